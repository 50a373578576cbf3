// Stand-in for appcompat's ActionBar (WindowDecorActionBar): works on the window's framework ActionBar.
package appcompat;

import android.app.ActionBar;
import android.content.Context;

import support.ContentViewContainer;

public class ActionBarDelegate {
    public final Object decorToolbar;
    final ActionBar bar;

    public ActionBarDelegate(ActionBar bar) {
        this.bar = bar;
        decorToolbar = new ContentViewContainer(bar);
    }

    /**
     * Only forwards here, unlike appcompat, which also records when the mask holds home-as-up.
     */
    public void setDisplayOptions(int options, int mask) { bar.setDisplayOptions(options, mask); }

    public Context getThemedContext() { return bar.getThemedContext(); }
}
