// Stand-in for androidx FragmentActivity: owns the FragmentManager (m()), moves its fragments with the activity's lifecycle, keeps them in its saved state, takes options menus from them and pops the back stack on Back.
package app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

/**
 * Unlike androidx FragmentActivity, whose onCreate also dispatches its fragments' create state,
 * onCreate in this stub only restores saved fragments and dispatches nothing.
 */
public class HostActivity extends support.BaseActivity {
    final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager m() { return fragments; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) fragments.restoreState(savedInstanceState.getBundle("fragments"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("fragments", fragments.saveState());
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatch(7);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(5);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(4);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(-1);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return fragments.createMenu(menu, getMenuInflater()) | super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return fragments.selectItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!fragments.pop()) super.onBackPressed();
    }
}
