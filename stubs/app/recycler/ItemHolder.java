// Stand-in for androidx RecyclerView.ViewHolder as the app's adapter uses it: the adapter and RecyclerView that bound it, and its position there.
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder extends recycler.RowHolder {
    public ItemAdapter ownerAdapter;
    public RecyclerView ownerRecyclerView;
    public int position = -1;

    public ItemHolder(View itemView) { super(itemView); }
}
