// Stand-in for androidx DividerItemDecoration: the theme's list divider, drawn by RecyclerView between rows.
package app.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class DividerDecoration {
    public final Drawable divider;

    public DividerDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }
}
