// Stand-in for the ads overlay dialog: dismissOverlay closes it.
package overlay;

import android.app.Dialog;
import android.content.Context;

public class OverlayDialog extends Dialog {
    public OverlayDialog(Context context) { super(context); }

    public void dismissOverlay() { dismiss(); }
}
