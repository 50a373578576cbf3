/*
 * Tests of the book selector and the search screen reached from the reader's choose_book item.
 * openSelector starts the app once per test, opens the reader from home row 0, waits until it
 * shows a chapter and then picks choose_book; later calls reuse the activity. openSearch switches
 * the selector's bottom navigation to search, and search types a query, sends Enter and waits for
 * results. Result rows are read as adapter item strings such as Jn 3:16 followed by the verse.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarel.santabiblia.BaseActivity;
import com.ixtarel.santabiblia.R;
import com.ixtarel.santabiblia.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.ads.AdInterstitial;

@RunWith(RobolectricTestRunner.class)
public class SelectorSearchTest {
    private BaseActivity activity;

    /**
     * Builds the row through the adapter and clicks it without idling, so callers wait for the
     * result.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Reads the header that shows the book and chapter, such as Juan 3.
     */
    private String title() {
        return ((TextView) activity.findViewById(R.id.tvHeader)).getText().toString();
    }

    /** Starts the app, opens the reader (home row 0), waits for its chapter and opens the selector from its menu. */
    private void openSelector() {
        if (activity == null) {
            activity = TestApp.start();
            // The first database copy's dialog keeps the home menu from taps until it is done.
            TestApp.waitFor(() -> !HomeFragment.progressDialog.isShowing());
            tap(activity.findViewById(android.R.id.list), 0);
        }
        // Also holds after returning from the selector, so every call reaches the reader before
        // picking choose_book.
        TestApp.waitFor(() -> activity.m().findFragmentById(R.id.frameContainer) instanceof ChapterFragment
                && ((TextView) activity.findViewById(R.id.reader)).length() > 0);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.choose_book));
        TestApp.idle();
    }

    /** Switches the selector's bottom navigation to search and waits for the search screen's database. */
    private SearchFragment openSearch() {
        // The menu's first child holds the item views; child 1 opens search.
        ViewGroup items = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottom_menu)).getChildAt(0);
        items.getChildAt(1).performClick();
        SearchFragment search = (SearchFragment) activity.m().findFragmentById(R.id.frameContainer);
        TestApp.waitFor(() -> search.bibleDb != null && search.bibleDb.database != null);
        return search;
    }

    private ListView search(String query) {
        SearchFragment search = openSearch();
        EditText input = activity.findViewById(R.id.search_input);
        input.setText(query);
        // Only a key-down Enter is sent, which is enough to start the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView results = activity.findViewById(R.id.results_list_view);
        // The adapter appears only with the results, and the hidden dialog marks the search as
        // finished.
        TestApp.waitFor(() -> results.getAdapter() != null && !search.progressDialog.isShowing());
        return results;
    }

    private String row(ListView list, int position) {
        return list.getAdapter().getItem(position).toString();
    }

    @Test
    public void selectorOpensTheChosenChapterInTheReader() {
        openSelector();
        ListView books = activity.findViewById(R.id.booksListView);
        ListView chapters = activity.findViewById(R.id.chaptersListView);
        // The book list has 67 rows; row 1 has 40 chapters and row 43, Juan, has 21.
        assertEquals(67, books.getCount());
        assertEquals("Juan", ((BookItem) books.getAdapter().getItem(43)).name);
        tap(books, 1);
        assertEquals(40, chapters.getCount());
        tap(books, 43);
        assertEquals(21, chapters.getCount());
        // Chapter row 2 is chapter 3, so the header must read Juan 3 and the text must name
        // Nicodemo.
        tap(chapters, 2);
        TestApp.waitFor(() -> title().equals("Juan 3"));
        TestApp.waitFor(() -> ((TextView) activity.findViewById(R.id.reader)).getText().toString().contains("Nicodemo"));
    }

    @Test
    public void selectorSwitchesTheLabelAtTheDividerAndKeepsItsScroll() {
        openSelector();
        ListView books = activity.findViewById(R.id.booksListView);
        TextView label = activity.findViewById(R.id.chapter_label_text);
        // Scrolling to row 50 switches the label to the New Testament one.
        books.setSelection(50);
        TestApp.idle();
        assertEquals(activity.getString(R.string.chaptersOfNewTestament), label.getText().toString());
        tap(books, 50);
        tap(activity.findViewById(R.id.chaptersListView), 0);
        // Reopening must restore the scroll: row 50 is still first, and scrolling up to row 10
        // brings back the plain label.
        openSelector();
        books = activity.findViewById(R.id.booksListView);
        label = activity.findViewById(R.id.chapter_label_text);
        assertEquals(50, books.getFirstVisiblePosition());
        books.setSelection(10);
        TestApp.idle();
        assertEquals(activity.getString(R.string.chapters), label.getText().toString());
    }

    @Test
    public void searchListsLabelledResultsAndATapOpensTheChapter() {
        openSelector();
        ListView results = search("amor");
        SearchFragment search = (SearchFragment) activity.m().findFragmentById(R.id.frameContainer);
        // More than 10 hits, and the dialog's last message reads the prefix followed by n de
        // total, with total equal to the result count.
        assertTrue(results.getCount() > 10);
        assertTrue(shadowOf(search.progressDialog).getMessage().toString()
                .matches(activity.getString(R.string.progress_prefix) + ": \\d+ de " + results.getCount()));
        for (int i = 0; i < results.getCount(); i++) {
            // Each row starts with an optional 1 to 3 and space, a book abbreviation and
            // chapter:verse, and contains the query without regard to case.
            assertTrue(row(results, i), row(results, i).matches("[1-3]?\\s?\\S+ \\d+:\\d+ .*"));
            assertTrue(row(results, i), row(results, i).toLowerCase().contains("amor"));
        }
        // Strips the reference so only the verse text is compared with the reader.
        String verse = row(results, 0).replaceFirst("^[1-3]?\\s?\\S+ \\d+:\\d+ ", "");
        // Codes are dash-separated with a one-based book number first, e.g. 43-3 gives
        // bookNames[42] and chapter 3.
        String[] code = search.searchResultCodes.get(0).toString().split("-");
        String chapter = BibleData.current.bookNames[Integer.parseInt(code[0]) - 1] + " " + code[1];
        // Opening a result is expected to show exactly one interstitial.
        int shown = AdInterstitial.shown;
        tap(results, 0);
        assertEquals(shown + 1, AdInterstitial.shown);
        TestApp.waitFor(() -> title().equals(chapter)
                && ((TextView) activity.findViewById(R.id.reader)).getText().toString().contains(verse));
    }

    @Test
    public void queryFoldsAccentsAndCaseAndAnUnmatchedQueryListsNothing() {
        openSelector();
        // Amó with a capital and an accent must still find Jn 3:16.
        ListView results = search("Amó");
        boolean found = false;
        for (int i = 0; i < results.getCount(); i++) {
            found |= row(results, i).startsWith("Jn 3:16 ");
        }
        assertTrue(found);
        activity.onBackPressed();
        openSelector();
        // The quote would break the SQL if the query were not bound as a parameter.
        assertEquals(0, search("zz'qx").getCount());
    }

    @Test
    public void searchScreenRestoresQueryAndResults() {
        openSelector();
        // Keeps the count so the restored screen can be compared with it after going back and
        // reopening.
        int count = search("amor").getCount();
        activity.onBackPressed();
        openSelector();
        openSearch();
        ListView results = activity.findViewById(R.id.results_list_view);
        assertEquals("amor", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
        assertEquals(count, results.getCount());
        // Makes sure the comparison above is not between two empty lists.
        assertFalse(count == 0);
    }
}
