package app.bible;

import android.view.View;
import android.widget.AdapterView;

import com.ixtarel.santabiblia.R;

import app.ui.HostActivity;

/**
 * Clicks of BookSelectorFragment's lists. Kind 0 (book list): marks the row, switches the chapter
 * list to that book. The chapter list: saves book (zero-based) and chapter (1-based) and returns to
 * the reader.
 */
public final class BookItemClickListener implements AdapterView.OnItemClickListener {
    public final BookSelectorFragment fragment;
    public final int kind;
    public final HostActivity activity;

    public BookItemClickListener(BookSelectorFragment fragment, int kind, HostActivity activity) {
        this.fragment = fragment;
        this.kind = kind;
        this.activity = activity;
    }

    public BookItemClickListener(BookSelectorFragment fragment) {
        this(fragment, 1, null);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookSelectorFragment fragment = this.fragment;
        // Rows after the New Testament divider are one past their book index.
        int dividerRow = fragment.p().getInteger(R.integer.newTestamentAbbRefCount) - 1;
        if (kind == 0) {
            // Keeps L() from copying the saved book over the row chosen here.
            fragment.bookPicked = true;
            fragment.prefsEditor.putInt("tmpSelectedBookNumber", position).apply();
            fragment.bookList.invalidateViews();
            BookSelectorFragment.updateChapterCount(fragment, position < dividerRow ? position + 1 : position);
        } else {
            int row = fragment.prefs.getInt("tmpSelectedBookNumber", 0);
            fragment.prefsEditor.putInt("book", row > dividerRow ? row - 1 : row);
            fragment.prefsEditor.putInt("chapter", position + 1);
            fragment.prefsEditor.commit();
            // The reader put the selector on the back stack; it reloads book and chapter on start.
            fragment.k().m().popBackStack();
        }
    }
}
