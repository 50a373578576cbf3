// Stand-in for androidx Fragment: the lifecycle callbacks under their letters, called by FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** X called flag, V has options menu, Z view, z arguments, u state, M_3 host. */
    public boolean X, V;
    public View Z;
    public Bundle z;
    public int u = -1;
    public FragmentManager M_3;
    boolean added;
    int container;

    public void z(Bundle savedInstanceState) { X = true; }
    public View B(LayoutInflater inflater, ViewGroup container) { return null; }
    public void M() {}
    public void w() { X = true; }
    public void K() { X = true; }
    public void I() { X = true; }
    public void H() { X = true; }
    public void L() { X = true; }
    public void D() { X = true; }
    public void C() { X = true; }
    public void A(Menu menu, MenuInflater inflater) {}
    public boolean G(MenuItem item) { return false; }

    /** registerOnPreAttachListener: runs at once, z() being called only once attached. */
    public void P(q_2 listener) { listener.onPreAttached(); }

    public f.g k() { return M_3 == null ? null : (f.g) M_3.y; }
    public Context m() { return k(); }
    public Context R() {
        Context context = m();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }
    public Resources p() { return R().getResources(); }
    public String q(int id) { return p().getString(id); }
    public void V(Intent intent) { R().startActivity(intent); }
    public boolean t() { return added; }
    /** isHidden: no transaction here hides a fragment. */
    public boolean u() { return false; }
}
