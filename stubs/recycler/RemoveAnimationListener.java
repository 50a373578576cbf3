// Stand-in for the remove-animation listener of androidx DefaultItemAnimator: at the end the row is opaque again and no longer animating.
package recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class RemoveAnimationListener extends AnimatorListenerAdapter {
    final PendingItemAnimator animator;
    final RowHolder holder;
    final ViewPropertyAnimator animation;
    final View view;

    public RemoveAnimationListener(PendingItemAnimator animator, RowHolder holder, ViewPropertyAnimator animation, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator a) {
        animation.setListener(null);
        view.setAlpha(1);
        animator.removeAnimations.remove(holder);
    }
}
