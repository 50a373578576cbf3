// Stand-in for the batch runnables of androidx DefaultItemAnimator (kind 0 moves, 1 changes, 2 additions): puts the batch's rows in their final place without animating and drops the batch.
package recycler;

import android.view.View;

import java.util.ArrayList;

public class PendingBatchRunner implements Runnable {
    final PendingItemAnimator animator;
    final ArrayList batch;
    final int kind;

    public PendingBatchRunner(PendingItemAnimator animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object entry : batch) {
            View view = (kind == 0 ? ((MoveEntry) entry).holder : kind == 1 ? ((ChangeEntry) entry).holder : (RowHolder) entry).itemView;
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setAlpha(1);
        }
        batch.clear();
        (kind == 0 ? animator.movesList : kind == 1 ? animator.changesList : animator.additionsList).remove(batch);
    }
}
