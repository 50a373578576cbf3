// Stand-in for androidx BackStackRecord (FragmentTransaction): one add or replace, kept on the back stack after c().
package androidx.fragment.app;

import java.util.ArrayList;

public class a_2 {
    final FragmentManager manager;
    final ArrayList<Fragment> removed = new ArrayList<>();
    Fragment fragment;
    int container;
    boolean replace, back;

    public a_2(FragmentManager manager) { this.manager = manager; }

    /** replace(R.id.frameContainer, fragment). */
    public void h(Fragment fragment) { f(com.ixtarel.santabiblia.R.id.frameContainer, fragment, null, 2); }

    /** op 1 adds, op 2 replaces what the container holds. */
    public void f(int containerId, Fragment fragment, String tag, int op) {
        container = containerId;
        this.fragment = fragment;
        replace = op == 2;
    }

    public void c() { back = true; }

    public void e(boolean allowStateLoss) { manager.enqueue(this); }
}
