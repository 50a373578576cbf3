// Stand-in for androidx StaggeredGridLayoutManager: it lays out no spans here, so checkForGaps (B0) finds none.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public boolean B0() { return false; }
}
