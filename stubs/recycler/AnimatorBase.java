// Stand-in for androidx RecyclerView.ItemAnimator: the animation durations.
package recycler;

public abstract class AnimatorBase {
    public long removeDuration = 120, moveDuration = 250, changeDuration = 250;
}
