// Stand-in for appcompat's ToolbarWidgetWrapper (DecorToolbar): the custom view goes into the action bar; toolbar (the inflate root) stays null, the bar giving the view its layout params.
package support;

import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;

public class ContentViewContainer {
    public ViewGroup toolbar;
    final ActionBar bar;

    public ContentViewContainer(ActionBar bar) { this.bar = bar; }

    public void setCustomView(View view) { bar.setCustomView(view); }
}
