/*
 * Shows a book list and a chapter list for the data in BibleData.current. w() builds bookNames
 * with one divider string placed before the New Testament book, fills chapterNumbers for the
 * stored "book" preference, then populateListViews() attaches the adapters and listeners.
 * updateChapterCount resizes chapterNumbers in place for a newly chosen book, so the existing
 * chapterAdapter only needs notifyDataSetChanged. Scroll offsets and the selected list position
 * live in SharedPreferences and are written by PrefsTask threads. prefs and prefsEditor are set in
 * z() and read by the other methods, so z() has to run before them.
 */
package app.bible;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.R;

import app.layout.NavItemView;
import app.navigation.NavigationItemListener;
import app.ui.HostActivity;

import java.util.ArrayList;

public class BookSelectorFragment extends Fragment {
    public BibleData bibleData;
    /**
     * bookNames holds BookItem objects plus one divider String; chapterNumbers holds the labels
     * "1" to "n" and backs chapterAdapter, so it is edited in place rather than replaced.
     */
    public ArrayList bookNames, chapterNumbers;
    public ListView bookList, chapterList;
    public ColoredListAdapter chapterAdapter;
    public SharedPreferences prefs;
    public FirebaseAnalytics analytics;
    /**
     * While bookPicked is true, L() skips copying the book number into "tmpSelectedBookNumber";
     * I() resets it to false. gmsAvailable is written by PrefsTask action 0 on a worker thread.
     */
    public boolean bookPicked, gmsAvailable;
    public SharedPreferences.Editor prefsEditor;

    public static void updateChapterCount(BookSelectorFragment bookSelectorFragment, int position) {
        if (bookSelectorFragment.k() != null) {
            BibleData bibleData2 = bookSelectorFragment.bibleData;
            // The list position minus one is used as an index into chapterCounts, and indexes out
            // of range fall back to 0; for example, position 0 gives -1, which becomes 0.
            int adjustedPosition = position - 1;
            int[] chapterCounts = bibleData2.chapterCounts;
            if (adjustedPosition >= chapterCounts.length || adjustedPosition < 0) {
                adjustedPosition = 0;
            }

            int numberOfChaptersToAdd = chapterCounts[adjustedPosition];
            // Example: with 50 labels showing and a 40-chapter book, the difference is -10 and the
            // last ten labels are removed, leaving "1" to "40"; switching back to 50 chapters
            // appends "41" to "50", because each new label is the list size plus one.
            int chaptersToAdd = numberOfChaptersToAdd - bookSelectorFragment.chapterNumbers.size();
            if (chaptersToAdd > 0) {
                while (chaptersToAdd > 0) {
                    ArrayList arrayList = bookSelectorFragment.chapterNumbers;
                    arrayList.add(Integer.toString(arrayList.size() + 1));
                    chaptersToAdd--;
                }
                // The adapter is notified only when the list actually changed size.
                bookSelectorFragment.chapterAdapter.notifyDataSetChanged();
            } else if (chaptersToAdd < 0) {
                while (chaptersToAdd < 0) {
                    ArrayList arrayList = bookSelectorFragment.chapterNumbers;
                    arrayList.remove(arrayList.size() - 1);
                    chaptersToAdd++;
                }
                bookSelectorFragment.chapterAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final View B(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_book_chapter_selector, viewGroup, false);
    }

    @Override
    public final void I() {
        X = true;
        if (k() != null) {
            bookPicked = false;
            // Restores the pair saved by PrefsTask's default action: the index of the first
            // visible row and its pixel offset from the top padding.
            bookList.setSelectionFromTop(prefs.getInt("indexBooksListView", 0), prefs.getInt("topBooksListView", 0));
            chapterList.setSelectionFromTop(prefs.getInt("indexChaptersListView", 0), prefs.getInt("topChaptersListView", 0));
            // Action 1 logs a screen-view analytics event when gmsAvailable is set.
            new Thread(new PrefsTask(this, 1)).start();
        }

    }

    @Override
    public final void K() {
        X = true;
    }

    @Override
    public final void L() {
        X = true;
        // The book copy depends on bookPicked; the scroll save always runs.
        if (!bookPicked) {
            // Action 2 copies "book" into "tmpSelectedBookNumber", moved one place past the
            // divider row.
            new Thread(new PrefsTask(this, 2)).start();
        }
        // Action 3 reaches PrefsTask's default branch, which saves both lists' scroll state.
        new Thread(new PrefsTask(this, 3)).start();
    }

    @Override
    public final void M() {
        Activity activity = k();
        if (activity != null) {
            // populateListViews, I() and PrefsTask all use these two views without checking them
            // for null.
            bookList = (ListView) activity.findViewById(R.id.booksListView);
            chapterList = (ListView) activity.findViewById(R.id.chaptersListView);
        }
    }

    public final void populateListViews() {
        HostActivity activity = k();
        if (activity != null) {
            ListView listView = bookList;
            ArrayList arrayList = bookNames;
            BookListAdapter bookListAdapter = new BookListAdapter();
            bookListAdapter.items = arrayList;
            Context context = activity.getBaseContext();
            bookListAdapter.inflater = LayoutInflater.from(context);
            // The book adapter reads its own copy of the default preferences to decide which row
            // to check.
            bookListAdapter.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            listView.setAdapter(bookListAdapter);
            bookList.setTextFilterEnabled(true);
            bookList.setBackgroundColor(Color.WHITE);
            bookList.setCacheColorHint(Color.TRANSPARENT);
            bookList.setOnItemClickListener(new BookItemClickListener(this, 0, activity));
            bookList.setOnScrollListener(new ChapterScrollListener(this));

            // "chapter" is 1-based, with a default of 1, hence the minus one when checking the
            // row.
            int chapterNumber = prefs.getInt("chapter", 1);
            ColoredListAdapter chapterArrayAdapt = new ColoredListAdapter(this, activity.getApplicationContext(),
                    chapterNumbers);
            chapterList.setAdapter(chapterAdapter = chapterArrayAdapt);

            // The check runs only when the chapter fits in the list; for example, chapter 5 with
            // only 3 rows leaves nothing checked.
            if (chapterNumber <= chapterList.getCount()) {
                chapterList.setItemChecked(chapterNumber - 1, true);
            }

            chapterList.setOnItemClickListener(new BookItemClickListener(this));
        }
        Log.d("Debug selector speed", "Populated listview");

    }

    @Override
    public final void w() {
        X = true;
        Activity activity = k();
        if (activity != null) {
            activity.setTitle(R.string.BookChapterSelector);
            bibleData = BibleData.current;
            bookNames = new ArrayList();
            // The divider goes in before the book at 0-based index newTestamentStartsAt - 1; with
            // a value of 40, for example, it sits at list position 39 and book 39 moves to
            // position 40.
            int newTestamentStartsAt = p().getInteger(R.integer.newTestamentAbbRefCount);
            String[] names = bibleData.bookNames;
            int position = 0;
            for (String item : names) {
                if (position == newTestamentStartsAt - 1) {
                    // A plain string marks the divider row before the New Testament
                    bookNames.add(q(R.string.chaptersOfNewTestament));
                }
                BookItem bookItem = new BookItem();
                bookItem.name = item;
                bookNames.add(bookItem);
                position++;
            }
            // "book" is a 0-based index into chapterCounts; values out of range fall back to the
            // first book.
            int bookNumber = prefs.getInt("book", 0);
            int[] chapterCounts = bibleData.chapterCounts;
            if (bookNumber >= chapterCounts.length || bookNumber < 0) {
                bookNumber = 0;
            }
            int chapterTotal = chapterCounts[bookNumber];
            chapterNumbers = new ArrayList<String>();
            for (int i = 1; i <= chapterTotal; i++) {
                String chapter = Integer.toString(i);
                chapterNumbers.add(chapter);
            }

            // Failures while populating are printed and swallowed, so the bottom navigation
            // listener below is still set.
            try {
                populateListViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BottomNavigationView bottomNavigationView = (BottomNavigationView) activity.findViewById(R.id.bottom_menu);
            NavItemView defaultNavigationItem = (NavItemView) bottomNavigationView.getChildAt(0);
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new NavigationItemListener(15, this));
        }
    }

    @Override
    public final void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(k().getApplicationContext());
        prefsEditor = prefs.edit();
        analytics = FirebaseAnalytics.getInstance(m());
        // Action 0 reads the "isGmsAvailable" flag, defaulting to true, on a separate thread.
        new Thread(new PrefsTask(this, 0)).start();
    }
}
