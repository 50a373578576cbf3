/*
 * Runs one of two jobs for SearchFragment, chosen by mode. Mode 0 saves the results list's scroll
 * position into the fragment's preference editor. Every other mode logs a screen view event. Both
 * read the fragment's fields directly, so those fields must be set before run is called.
 */
package app.bible;

import android.os.Bundle;
import android.view.View;

public final class SearchStateTask implements Runnable {
    private final int mode;
    private final SearchFragment target;

    public SearchStateTask(final SearchFragment fragment, final int mode) {
        this.mode = mode;
        target = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                SearchFragment fragment = target;
                int index = fragment.resultsList.getFirstVisiblePosition();
                fragment.prefsEditor.putInt("listFirstVisiblePosition", index);

                View child = fragment.resultsList.getChildAt(0);
                // Offset of the first visible row from the list's padded top edge. A row top of
                // -30 with top padding 8 gives -38, and an empty list gives 0.
                int topChildPadding = child != null ? child.getTop() - fragment.resultsList.getPaddingTop() : 0;
                fragment.prefsEditor.putInt("searchResultsListViewDisplacement", topChildPadding);

                // commit writes synchronously, so both values are stored by the time run returns.
                fragment.prefsEditor.commit();

                break;
            }

            default: {
                SearchFragment fragment = target;

                // Analytics exists only with GMS, so the view event is logged only then.
                if (!fragment.gmsAvailable) return;

                Bundle bundle = new Bundle();
                bundle.putString("item_category", "screen");
                bundle.putString("item_name", "SearchFragment");

                fragment.analytics.logEvent("view_item", bundle);
            }
        }
    }
}
