/*
 * Tests of the chapter reader and the screens reached from its menu, all through one BaseActivity
 * that start() creates lazily and then waits out the first database copy's dialog. Menu actions go
 * through press, which builds a fresh RoboMenu, lets the activity fill it and selects an item by
 * id. Chapter loads end outside the test's own steps, so checks wait for the reader text to start
 * with a known verse. Static BibleData fields such as the interstitials and adView are compared by
 * identity to tell when an ad was shown and replaced.
 */
package app.bible;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtarel.santabiblia.BaseActivity;
import com.ixtarel.santabiblia.R;
import com.ixtarel.santabiblia.TestApp;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.ads.AdInterstitial;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Genesis 1:1; the reader shows it after its verse number, as 1 followed by this text.
     */
    static final String GEN_1_1 = "EN el principio crió Dios los cielos y la tierra.";

    BaseActivity activity;

    /** Starts the app once and waits for the first database copy (its progress dialog). */
    void start() {
        // JUnit makes a new test instance per test, so each test starts the app once and later
        // calls reuse it.
        if (activity == null) {
            activity = TestApp.start();
            TestApp.waitFor(() -> !HomeFragment.progressDialog.isShowing());
        }
    }

    /**
     * Does not idle: callers wait for the screen they expect.
     */
    void tapHomeRow(int row) {
        start();
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    void openReader(String expectedStart) {
        tapHomeRow(0);
        TestApp.waitFor(() -> text().startsWith(expectedStart));
    }

    String text() {
        TextView reader = activity.findViewById(R.id.reader);
        // Gives an empty string while no reader is on screen, so waits can poll before the chapter
        // screen exists.
        return reader == null ? "" : reader.getText().toString();
    }

    /** Presses an item of the options menu the current screen makes. */
    void press(int id) {
        // A new menu per press, so its items are the ones the current screen adds.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    /** Goes to the next chapter and waits for it: its load ends inside the test. */
    void next(String expectedStart) {
        press(R.id.action_next);
        TestApp.waitFor(() -> text().startsWith(expectedStart));
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readerOpensAtGenesisOneAndPagesWithinTheBook() {
        openReader("1 " + GEN_1_1);
        // The reader opens at Genesis 1 with no saved position.
        assertEquals("Génesis 1", activity.getTitle().toString());

        // Going back from chapter 1 keeps Genesis 1.
        press(R.id.action_back);
        TestApp.idle();
        assertEquals("Génesis 1", activity.getTitle().toString());
        // A default of 1 here but 0 below: the second check fails unless chapter 2 was written.
        assertEquals(1, prefs().getInt("chapter", 1));

        next("1 Y FUERON acabados");
        assertEquals("Génesis 2", activity.getTitle().toString());
        assertEquals(2, prefs().getInt("chapter", 0));
    }

    @Test
    public void savedPositionOfAnotherBookIsNotServedFromTheCache() {
        // Book index 18 opens Salmos and index 0 opens Génesis, so book indexes start at 0.
        prefs().edit().putInt("book", 18).putInt("chapter", 1).commit();
        openReader("1 BIENAVENTURADO");
        assertEquals("Salmos 1", activity.getTitle().toString());
        // Chapter 1 is cached, but of Salmos.
        prefs().edit().putInt("book", 0).commit();
        // Returns to the home menu so opening the reader again reads the edited book.
        activity.onBackPressed();
        openReader("1 " + GEN_1_1);
        assertEquals("Génesis 1", activity.getTitle().toString());
    }

    @Test
    public void everyThirdChapterChangeShowsTheNavigationInterstitial() {
        openReader("1 " + GEN_1_1);
        // Held to be compared by identity after each chapter change.
        AdInterstitial first = BibleData.navigationInterstitial;
        next("1 Y FUERON acabados");
        next("1 EMPERO la serpiente");
        // Two chapter changes keep the same interstitial; the third shows it and a new one takes
        // its place.
        assertSame(first, BibleData.navigationInterstitial);
        next("1 Y CONOCIÓ Adam");
        // Shown and dismissed: TaskRunner 18 has requested the next one.
        assertNotSame(first, BibleData.navigationInterstitial);
    }

    @Test
    public void readerMenuOpensItsScreensAndEveryThirdBookChoiceShowsTheInterstitial() {
        openReader("1 " + GEN_1_1);
        AdInterstitial first = BibleData.bookSelectorInterstitial;
        // Five menu items, each paired with the screen class it must open; only the book choices
        // count toward the interstitial.
        int[] items = {R.id.action_about, R.id.action_help, R.id.choose_book, R.id.choose_book, R.id.choose_book};
        Class<?>[] screens = {PrivacyPolicyFragment.class, HelpFragment.class,
                BookSelectorFragment.class, BookSelectorFragment.class, BookSelectorFragment.class};
        for (int i = 0; i < items.length; i++) {
            // Checked before each press, so the check before the third book choice still sees the
            // same ad and only the third choice replaces it.
            assertSame(first, BibleData.bookSelectorInterstitial);
            press(items[i]);
            TestApp.idle();
            assertSame(screens[i], activity.m().findFragmentById(R.id.frameContainer).getClass());
            activity.onBackPressed();
            // Each return must bring back the reader before the next item is pressed.
            TestApp.waitFor(() -> text().startsWith("1 " + GEN_1_1));
        }
        assertNotSame(first, BibleData.bookSelectorInterstitial);
    }

    @Test
    public void fabReadsVerseAfterVerseAndAChapterChangeStopsIt() throws InterruptedException {
        openReader("1 " + GEN_1_1);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine does not report init itself, so success is reported here before the
        // button is used.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ImageView fab = activity.findViewById(R.id.speech);

        fab.performClick();
        assertEquals(GEN_1_1, engine.getLastSpokenText());
        // The engine reports each utterance done on the main looper: all 31 verses, then the icon.
        TestApp.idle();
        // Genesis 1 has 31 verses, each spoken in turn as the previous one completes.
        assertEquals(31, engine.getSpokenTextList().size());
        assertTrue(engine.getSpokenTextList().get(1).startsWith("Y la tierra estaba desordenada"));
        assertEquals(R.drawable.ic_play, shadowOf(fab.getDrawable()).getCreatedFromResId());

        // The second click starts speaking again, and the chapter change must stop it.
        fab.performClick();
        press(R.id.action_next);
        // LoadingTask stops the engine from its own thread, before verse 1's completion arrives.
        for (int i = 0; i < 500 && !engine.isStopped(); i++) Thread.sleep(10);
        assertTrue(engine.isStopped());
        TestApp.idle();
        // 32 = the 31 verses above plus the first verse of the second run; nothing more is queued
        // after the stop.
        assertEquals(32, engine.getSpokenTextList().size());
        TestApp.waitFor(() -> text().startsWith("1 Y FUERON acabados"));
    }

    @Test
    public void seekBarSizeReachesTheReader() {
        openReader("1 " + GEN_1_1);
        press(R.id.action_settings);
        TextSizeFragment settings = (TextSizeFragment) activity.m().findFragmentById(R.id.frameContainer);
        // The editor must exist before the seek bar moves, or the new size would not be stored.
        TestApp.waitFor(() -> settings.prefsEditor != null);
        ((SeekBar) activity.findViewById(R.id.font_size_seekbar)).setProgress(30);
        activity.onBackPressed();
        TestApp.waitFor(() -> text().startsWith("1 " + GEN_1_1));
        TextView reader = activity.findViewById(R.id.reader);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, activity.getResources().getDisplayMetrics()),
                reader.getTextSize(), 0.01);
    }

    @Test
    public void readerOpensBeforeTheBannerAndLaterTakesIt() {
        BibleData.adView = null; // as in a fresh process: the home banner comes 5 s after start
        openReader("1 " + GEN_1_1);
        ViewGroup container = activity.findViewById(R.id.adContainerView);
        // At the first opening the banner does not exist yet, so the container stays empty.
        assertEquals(0, container.getChildCount());
        activity.onBackPressed();
        // Advancing the main looper by 5 s lets the home banner be created; the reopened reader
        // then holds that same view.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        openReader("1 " + GEN_1_1);
        container = activity.findViewById(R.id.adContainerView);
        assertSame(BibleData.adView, container.getChildAt(0));
    }

    @Test
    public void newerBundledVersionReplacesAStaleDatabaseWithASearchableCopy() {
        start();
        // An older copy without the verses: lastDataBaseVersion is still 0, so the verse of the
        // day screen deletes it and copies the raw parts again.
        File file = activity.getDatabasePath(BibleDatabaseHelper.DATABASE_NAME);
        file.delete();
        // Leaves an empty database file at the same path.
        SQLiteDatabase.openOrCreateDatabase(file, null).close();
        tapHomeRow(1);
        VerseOfDayFragment verse = (VerseOfDayFragment) activity.m().findFragmentById(R.id.frameContainer);
        TestApp.waitFor(() -> verse.database != null && verse.database.database != null);
        // The full-text table must answer a match for principio with 118 rows, which shows the
        // copy holds the verses.
        Cursor c = verse.database.database.rawQuery("select count(*) from versiculos_fts where versiculos_fts match ?", new String[]{"principio"});
        c.moveToFirst();
        assertEquals(118, c.getInt(0));
        c.close();
        // Lets the screen finish with this copy: the verse's book is looked up in it.
        View chapter = activity.findViewById(R.id.readChapterButton);
        TestApp.waitFor(() -> chapter.getVisibility() == View.VISIBLE);
    }
}
