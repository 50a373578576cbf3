// Stand-in for androidx DefaultItemAnimator.MoveInfo.
package recycler;

public class MoveEntry {
    public RowHolder holder;
}
