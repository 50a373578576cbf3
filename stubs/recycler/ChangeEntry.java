// Stand-in for androidx DefaultItemAnimator.ChangeInfo.
package recycler;

public class ChangeEntry {
    public RowHolder holder;
}
