// Stand-in for androidx FragmentManager: runs a_2 transactions on the host's views, keeps the back stack, moves the added fragments with the host's lifecycle, asks them for options menus, and saves and restores its fragments and back stack with the host's state.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.ui.HostActivity;

import java.util.ArrayList;

/**
 * Transactions run on the main thread, one at a time, and each added fragment is moved to the
 * host's state.
 */
public class FragmentManager {
    public final HostActivity y;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<a_2> backStack = new ArrayList<>();
    /** Committed transactions, null standing for a pop; run once the host has started. */
    final ArrayList<a_2> pending = new ArrayList<>();
    /** Host state in the fragment numbers: 1 created, 4 stopped, 5 started, 7 resumed, -1 destroyed. */
    int state = 1;
    boolean started, running;

    public FragmentManager(HostActivity host) { y = host; }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).container == id) return added.get(i);
        }
        return null;
    }

    public void popBackStack() { enqueue(null); }

    void enqueue(a_2 transaction) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> enqueue(transaction));
            return;
        }
        pending.add(transaction);
        // Runs at once once the host has started, unlike androidx, where commit() only schedules
        // the transaction for a later main-thread pass.
        execPending();
    }

    void execPending() {
        if (!started || running) return;
        running = true;
        while (!pending.isEmpty()) {
            a_2 t = pending.remove(0);
            if (t == null) {
                pop();
                continue;
            }
            if (t.replace) {
                for (Fragment f : new ArrayList<>(added)) {
                    if (f.container == t.container) {
                        // On the back stack it stays created; only its view goes.
                        remove(f, t.back ? 1 : -1);
                        t.removed.add(f);
                    }
                }
            }
            add(t.fragment, t.container);
            if (t.back) backStack.add(t);
        }
        running = false;
    }

    /** Undoes the last recorded transaction: the container gets back what it replaced. */
    public boolean pop() {
        if (backStack.isEmpty()) return false;
        a_2 t = backStack.remove(backStack.size() - 1);
        for (Fragment f : new ArrayList<>(added)) {
            if (f.container == t.container) remove(f, -1);
        }
        for (Fragment f : t.removed) add(f, t.container);
        return true;
    }

    void add(Fragment f, int container) {
        ViewGroup parent = y.findViewById(container);
        f.M_3 = this;
        f.container = container;
        f.added = true;
        added.add(f);
        if (f.u < 1) {
            f.u = 1;
            f.z(null);
        }
        View view = f.Z = f.B(y.getLayoutInflater(), parent);
        f.u = 2;
        if (view != null) {
            parent.addView(view);
            f.M();
        }
        f.u = 4;
        f.w();
        move(f, state);
        if (f.V) y.invalidateOptionsMenu();
    }

    void remove(Fragment f, int to) {
        move(f, to);
        added.remove(f);
        f.added = false;
        if (f.V) y.invalidateOptionsMenu();
    }

    void move(Fragment f, int to) {
        if (to >= 5 && f.u < 5) {
            f.u = 5;
            f.K();
        }
        if (to >= 7 && f.u < 7) {
            f.u = 7;
            f.I();
        }
        if (to < 7 && f.u == 7) {
            f.u = 5;
            f.H();
        }
        if (to < 5 && f.u == 5) {
            f.u = 4;
            f.L();
        }
        if (to < 4 && f.u == 4) {
            f.u = 1;
            f.D();
            if (f.Z != null && f.Z.getParent() != null) ((ViewGroup) f.Z.getParent()).removeView(f.Z);
        }
        if (to < 1 && f.u == 1) {
            f.u = -1;
            f.C();
        }
    }

    /** Called by the host activity at onStart (5), onResume (7), onPause (5), onStop (4), onDestroy (-1). */
    public void dispatch(int to) {
        state = to;
        if (to >= 5 && !started) {
            started = true;
            execPending();
        }
        for (Fragment f : new ArrayList<>(added)) move(f, to);
    }

    /** The added fragments and those the back stack brings back: class, container and arguments; then the back stack. */
    public Bundle saveState() {
        // Only class, container and arguments are kept, unlike androidx, which also saves each
        // fragment's own saved-state and view state, so restored fragments get onCreate with null.
        ArrayList<Fragment> known = new ArrayList<>(added);
        for (a_2 t : backStack) {
            for (Fragment f : t.removed) if (!known.contains(f)) known.add(f);
        }
        Bundle state = new Bundle();
        state.putInt("added", added.size());
        state.putInt("fragments", known.size());
        for (int i = 0; i < known.size(); i++) {
            state.putString("class" + i, known.get(i).getClass().getName());
            state.putInt("container" + i, known.get(i).container);
            state.putBundle("arguments" + i, known.get(i).z);
        }
        state.putInt("backStack", backStack.size());
        for (int i = 0; i < backStack.size(); i++) {
            int[] removed = new int[backStack.get(i).removed.size()];
            for (int j = 0; j < removed.length; j++) removed[j] = known.indexOf(backStack.get(i).removed.get(j));
            state.putInt("backStackContainer" + i, backStack.get(i).container);
            state.putIntArray("removed" + i, removed);
        }
        return state;
    }

    /** New instances of the saved fragments: the added ones are added once the host starts. */
    public void restoreState(Bundle state) {
        ArrayList<Fragment> known = new ArrayList<>();
        for (int i = 0; i < state.getInt("fragments"); i++) {
            try {
                Fragment f = (Fragment) Class.forName(state.getString("class" + i)).getDeclaredConstructor().newInstance();
                f.z = state.getBundle("arguments" + i);
                f.container = state.getInt("container" + i);
                known.add(f);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = 0; i < state.getInt("added"); i++) {
            a_2 t = new a_2(this);
            t.f(known.get(i).container, known.get(i), null, 1);
            pending.add(t);
        }
        for (int i = 0; i < state.getInt("backStack"); i++) {
            a_2 t = new a_2(this);
            t.container = state.getInt("backStackContainer" + i);
            for (int j : state.getIntArray("removed" + i)) t.removed.add(known.get(j));
            backStack.add(t);
        }
    }

    public boolean createMenu(Menu menu, MenuInflater inflater) {
        boolean shown = false;
        for (Fragment f : added) {
            if (f.V && !f.u()) {
                f.A(menu, inflater);
                shown = true;
            }
        }
        return shown;
    }

    public boolean selectItem(MenuItem item) {
        for (Fragment f : new ArrayList<>(added)) {
            if (f.V && !f.u() && f.G(item)) return true;
        }
        return false;
    }
}
