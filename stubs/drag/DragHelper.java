// Stand-in for androidx ViewDragHelper: continueSettling moves the captured view along its scroller and says whether it still settles.
package drag;

import android.view.View;
import android.widget.OverScroller;

public class DragHelper {
    public OverScroller scroller;
    public View captured;

    public boolean continueSettling() {
        boolean settling = scroller.computeScrollOffset();
        captured.offsetTopAndBottom(scroller.getCurrY() - captured.getTop());
        return settling;
    }
}
