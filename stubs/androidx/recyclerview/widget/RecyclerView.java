// Stand-in for androidx RecyclerView: a LinearLayout holding one row per adapter item, all bound at once, in the LinearLayoutManager's order, with the decoration's divider between rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.recycler.DividerDecoration;
import app.recycler.ItemAdapter;
import app.recycler.ItemHolder;

public class RecyclerView extends LinearLayout {
    public recycler.AnimatorBase f0;
    public boolean D0;
    ItemAdapter adapter;
    LinearLayoutManager layout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ItemAdapter getAdapter() { return adapter; }

    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        this.layout = layout;
        layout.owner = this;
        setOrientation(layout.p);
        fill();
    }

    /** addItemDecoration. */
    public void g(DividerDecoration decoration) {
        setDividerDrawable(decoration.divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /** The adapter position of a row of this view, -1 for other holders. */
    public int F(ItemHolder holder) { return holder.ownerRecyclerView == this ? holder.position : -1; }

    void fill() {
        removeAllViews();
        boolean reverse = layout != null && layout.t;
        setGravity(layout != null && reverse != layout.stackFromEnd ? Gravity.BOTTOM : Gravity.TOP);
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ItemHolder holder = adapter.onCreateViewHolder(this);
            holder.ownerAdapter = adapter;
            holder.ownerRecyclerView = this;
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView, reverse ? 0 : getChildCount());
        }
    }
}
