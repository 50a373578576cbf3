// Stand-in for androidx LinearLayoutManager: p orientation, t reverse layout, b1 stack from end; RecyclerView lays its rows out by them.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public int p;
    public boolean t;
    boolean stackFromEnd;
    RecyclerView owner;

    public LinearLayoutManager(int orientation) { p = orientation; }

    /** assertNotInLayoutOrScroll: rows are never laid out while this runs. */
    public void c(String message) {}

    /** requestLayout. */
    public void m0() {
        if (owner != null) owner.fill();
    }

    /** setStackFromEnd. */
    public void b1(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
        m0();
    }
}
