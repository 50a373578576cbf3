/*
 * Runs one of four preference jobs for BookSelectorFragment on its own thread, chosen by action.
 * Action 0 loads the GMS flag and 1 logs a screen-view event. Action 2 turns the stored book index
 * into a list position in "tmpSelectedBookNumber", and any other value saves both lists' scroll
 * state. Jobs write through the fragment's shared prefsEditor and call commit(), which writes
 * synchronously on the worker thread.
 */
package app.bible;

import android.os.Bundle;
import android.view.View;

import com.ixtarel.santabiblia.R;

public final class PrefsTask implements Runnable {
    public final int action;
    public final BookSelectorFragment selector;

    public PrefsTask(BookSelectorFragment selector, int action) {
        this.action = action;
        this.selector = selector;
    }

    @Override
    public final void run() {
        BookSelectorFragment selector;
        switch (action) {
            case 1:
                selector = this.selector;
                if (selector.gmsAvailable) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_category", "screen");
                    bundle.putString("item_name", "BookChapterSelector");
                    selector.analytics.logEvent("view_item", bundle);
                }
                break;
            case 2:
                selector = this.selector;
                int book = selector.prefs.getInt("book", 0);
                // Skip the divider row that precedes the New Testament books
                if (book >= selector.p().getInteger(R.integer.newTestamentAbbRefCount) - 1) {
                    // With a resource value of 40, for example, book 39 becomes position 40 and
                    // book 10 stays 10, which matches the position check in BookListAdapter.
                    book = book + 1;
                }
                selector.prefsEditor.putInt("tmpSelectedBookNumber", book);
                selector.prefsEditor.commit();
                break;
            default:
                selector = this.selector;
                int topBooksListView = 0, topChaptersListView = 0,
                        indexBooksListView = selector.bookList.getFirstVisiblePosition();
                View firstBookRow = selector.bookList.getChildAt(0);
                // When the list has no child rows, the offset stays 0.
                if (firstBookRow != null) {
                    // The offset is measured from the top padding and is negative when the first
                    // row is partly scrolled off.
                    topBooksListView = firstBookRow.getTop() - selector.bookList.getPaddingTop();
                }
                selector.prefsEditor.putInt("indexBooksListView", indexBooksListView);
                selector.prefsEditor.putInt("topBooksListView", topBooksListView);
                int indexChaptersListView = selector.chapterList.getFirstVisiblePosition();
                View firstChapterRow = selector.chapterList.getChildAt(0);
                if (firstChapterRow != null) {
                    topChaptersListView = firstChapterRow.getTop() - selector.chapterList.getPaddingTop();
                }
                selector.prefsEditor.putInt("indexChaptersListView", indexChaptersListView);
                selector.prefsEditor.putInt("topChaptersListView", topChaptersListView);
                selector.prefsEditor.commit();
                break;
            // Although it is written after default, this case still matches action 0.
            case 0:
                selector = this.selector;
                selector.gmsAvailable = selector.prefs.getBoolean("isGmsAvailable", true);
                selector.prefs.getBoolean("isHmsAvailable", false);
                break;
        }
    }
}
