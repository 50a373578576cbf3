/*
 * Shows chapter labels in the platform's single-line checked row layout and recolors each row's
 * text with the secondaryText color. updateChapterCount edits the same list object it is given and
 * then calls notifyDataSetChanged.
 */
package app.bible;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixtarel.santabiblia.R;

import java.util.ArrayList;

public final class ColoredListAdapter extends ArrayAdapter {
    public final BookSelectorFragment selector;

    public ColoredListAdapter(BookSelectorFragment selector, Context context, ArrayList list) {
        super(context, android.R.layout.simple_list_item_checked, list);
        this.selector = selector;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // The superclass builds or recycles the row, so the color is set again on every call
        // rather than only when a row is first created.
        TextView textView = (TextView) super.getView(position, view, parent);
        textView.setTextColor(selector.p().getColor(R.color.secondaryText));
        return textView;
    }
}
