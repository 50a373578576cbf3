/*
 * Switches the chapter label as the book list scrolls. Once the index of the first visible row
 * reaches newTestamentAbbRefCount - 1, the label shows the New Testament string, and otherwise the
 * general chapters string. The activity is captured once at construction, so if it was null then,
 * the listener does nothing from then on.
 */
package app.bible;

import android.widget.AbsListView;
import android.widget.TextView;

import app.ui.HostActivity;

import com.ixtarel.santabiblia.R;

public final class ChapterScrollListener implements AbsListView.OnScrollListener {
    public final HostActivity activity;
    public final BookSelectorFragment selector;
    public ChapterScrollListener(BookSelectorFragment selector) {
        this.selector = selector;
        this.activity = selector.k();
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity != null) {
            TextView chapterLabelText = (TextView) activity.findViewById(R.id.chapter_label_text);
            // The threshold equals the divider's list position in bookNames; with a value of 40,
            // for example, the label switches once row 39, the divider, reaches the top.
            if (firstVisibleItem >= selector.p().getInteger(R.integer.newTestamentAbbRefCount) - 1) {
                chapterLabelText.setText(activity.getResources().getString(R.string.chaptersOfNewTestament));
            } else {
                chapterLabelText.setText(activity.getResources().getString(R.string.chapters));
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
