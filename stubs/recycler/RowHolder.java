// Stand-in for androidx RecyclerView.ViewHolder: the row's view.
package recycler;

import android.view.View;

public abstract class RowHolder {
    public final View itemView;

    public RowHolder(View itemView) { this.itemView = itemView; }
}
