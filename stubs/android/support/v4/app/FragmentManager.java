// Stand-in for the support-v4 FragmentManager of the old screens: a() begins a transaction.
package android.support.v4.app;

public class FragmentManager {
    public s a() { return new s(); }
}
