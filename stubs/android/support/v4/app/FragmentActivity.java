// Stand-in for the support-v4 FragmentActivity that the old screens' i() returns: e() is its fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    final FragmentManager fragments = new FragmentManager();

    public FragmentManager e() { return fragments; }
}
