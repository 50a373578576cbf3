// Stand-in for Material BottomSheetBehavior.StateSettlingTracker: continueSettlingToState posts the settle step (TaskRunner kind 2) once.
package sheet;

import android.view.View;

import app.tasks3.TaskRunner;

public class SettleRunnable {
    public boolean posted;
    public Object behavior;
    public int targetState;
    public View view;

    public void continueSettlingToState(int state) {
        targetState = state;
        if (!posted) {
            view.postOnAnimation(new TaskRunner(2, this));
            posted = true;
        }
    }
}
