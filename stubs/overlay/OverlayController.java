// Stand-in for the ads overlay controller: the activity it may finish and whether a finish was asked.
package overlay;

import android.app.Activity;

public class OverlayController {
    public boolean finishRequested;
    public Activity activity;
}
