// Stand-in for androidx RecyclerView.Adapter.
package app.recycler;

import android.view.ViewGroup;

public abstract class ItemAdapter {
    public abstract int getItemCount();

    public abstract void onBindViewHolder(ItemHolder holder, int position);

    /**
     * Takes no view-type argument, unlike RecyclerView.Adapter.
     */
    public abstract ItemHolder onCreateViewHolder(ViewGroup parent);
}
