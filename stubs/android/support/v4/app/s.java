// Stand-in for the support-v4 FragmentTransaction of the old screens: records a replace; nothing in the program hosts the old screens, so commit has no container to act on.
package android.support.v4.app;

public class s {
    int container;
    k fragment;
    boolean addToBackStack;

    public void b(int containerId, k fragment) {
        container = containerId;
        this.fragment = fragment;
    }

    public void a(String name) { addToBackStack = true; }

    public void a() {}
}
