// Stand-in for androidx RecyclerView's FastScroller: its show/hide animation state and animator.
package recycler;

import android.animation.ValueAnimator;

public class ScrollbarFader {
    public int animationState;
    public ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);
}
