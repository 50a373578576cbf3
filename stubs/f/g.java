// Stand-in for AppCompatActivity: l() is the action bar, kept on the window's own action bar above the content.
package f;

import appcompat.ActionBarDelegate;

public class g extends app.ui.HostActivity {
    ActionBarDelegate actionBar;

    public ActionBarDelegate l() {
        if (actionBar == null) actionBar = new ActionBarDelegate(getActionBar());
        return actionBar;
    }
}
