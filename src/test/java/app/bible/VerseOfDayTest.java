/*
 * Robolectric tests for the verse-of-the-day screen: each one starts the app through TestApp,
 * opens home row 1 and checks the verse view against what WebServer serves. A test can point
 * WebServer at a temporary data root built by root(), or at an empty folder where no service file
 * exists. restoreServer then calls the no-argument start after the test. The default
 * SharedPreferences hold lastSavedDate and versicleOfTheDay, which the screen writes. Tests read
 * these, or seed lastSavedDate and lastDataBaseVersion, to control whether the screen fetches,
 * reuses its cached verse or keeps the home screen's database copy.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.a_2;

import com.ixtarel.santabiblia.BaseActivity;
import com.ixtarel.santabiblia.R;
import com.ixtarel.santabiblia.TestApp;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webserver.WebServer;

@RunWith(RobolectricTestRunner.class)
public class VerseOfDayTest {
    /**
     * Each test gets new folders from this rule, so one test's data roots never reach another
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restoreServer() {
        // Tests call WebServer.start(path) to swap the data root, so this no-argument start runs
        // after every test and keeps a swapped root out of the next one.
        WebServer.start();
    }

    private static SharedPreferences prefs() {
        // The test reads the cache keys lastSavedDate and versicleOfTheDay from these preferences
        // after the app acts, so they are the ones the verse screen writes.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    // Taps home row 1 once the home screen's database copy is done (its dialog gone); waits for the
    // verse screen's own database (DatabaseInitTask 0), so no copy outlives the test.
    private static TextView openVerse(BaseActivity activity) {
        TestApp.waitFor(() -> !HomeFragment.progressDialog.isShowing());
        ListView list = activity.findViewById(android.R.id.list);
        // getView builds a fresh row view for position 1, and performItemClick delivers it with
        // position 1 and id 1, as a real tap on the second row would.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TestApp.idle();
        VerseOfDayFragment verse = (VerseOfDayFragment) activity.m().findFragmentById(R.id.frameContainer);
        // Returning only after both database levels are set means the verse screen's background
        // work has started and the test's later waits cover its end.
        TestApp.waitFor(() -> verse.database != null && verse.database.database != null);
        return verse.verseView;
    }

    private static String shown(TextView verse) {
        // An empty TextView means the result has not been posted yet; callers trim the returned
        // text because it may carry surrounding whitespace.
        TestApp.waitFor(() -> verse.getText().length() > 0);
        return verse.getText().toString();
    }

    private static View waitForChapterButton(BaseActivity activity) {
        View chapter = activity.findViewById(R.id.readChapterButton);
        TestApp.waitFor(() -> chapter.getVisibility() == View.VISIBLE);
        return chapter;
    }

    // A data root whose verse list holds the given lines; extra is a path under versiculo.example and its body.
    private Path root(String verses, String... extra) throws Exception {
        Path root = folder.newFolder().toPath();
        // Each verses.txt line is reference|text, optionally followed by |url, as the tests below
        // write it.
        Files.write(root.resolve("verses.txt"), verses.getBytes(StandardCharsets.UTF_8));
        // Without extra no service file is written, so only verses.txt exists under the root; when
        // present, only extra[0] (the path) and extra[1] (the body) are used.
        if (extra.length > 0) {
            Path file = root.resolve("versiculo.example").resolve(extra[0]);
            Files.createDirectories(file.getParent());
            Files.write(file, extra[1].getBytes(StandardCharsets.UTF_8));
        }
        return root;
    }

    @Test
    public void todaysVerseShowsIsCachedAndOpensItsChapter() throws Exception {
        BaseActivity activity = TestApp.start();
        List<String> lines = Files.readAllLines(Paths.get("stubs/webserver/data/verses.txt")).stream()
                .filter(l -> !l.isBlank() && !l.startsWith("#")).collect(Collectors.toList());
        // The expected verse is the line at floorMod(epoch day, line count); for example, day
        // 20000 with 7 lines gives 20000 - 7*2857 = 1, the second line. floorMod keeps the index
        // in 0..size-1. Split on '|', field 0 is the reference and field 1 the text.
        String[] today = lines.get((int) Math.floorMod(LocalDate.now().toEpochDay(), (long) lines.size())).split("\\|");

        String text = shown(openVerse(activity));
        // The screen shows the text first and the reference on the next line.
        assertEquals(today[1] + "\n" + today[0], text.trim());
        // The cache date is stored as an eight-digit yyyyMMdd integer, and 0 stands for a missing
        // key.
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), prefs().getInt("lastSavedDate", 0));

        // The native ad's view, in BibleData's placeholder, on this screen.
        assertEquals(activity.findViewById(R.id.experiencebackground), BibleData.current.contentView.getParent());
        // Exactly one child means the ad view was placed once and not added again when the screen
        // opened.
        assertEquals(1, BibleData.current.contentView.getChildCount());

        // The chapter button turns visible only after the book lookup, the screen's last
        // background step, so copy and share act on a finished screen.
        waitForChapterButton(activity);
        activity.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser, so the verse text sits in the intent wrapped under EXTRA_INTENT,
        // not in the chooser itself.
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Second open from the cache: a request would now fail.
        WebServer.start(folder.newFolder().toPath());
        // Dismiss goes back to the home list, and idle runs that transaction before openVerse taps
        // row 1 again.
        activity.findViewById(R.id.dismissButton).performClick();
        TestApp.idle();
        // The text is read right after openVerse, without shown()'s wait, and must still equal the
        // first result.
        assertEquals(text, openVerse(activity).getText().toString());

        waitForChapterButton(activity).performClick();
        // The title is the reference up to the colon, so "Juan 3:16" gives "Juan 3".
        String reference = today[0].substring(0, today[0].indexOf(':'));
        TestApp.waitFor(() -> reference.equals(String.valueOf(activity.getTitle())));
        assertTrue(activity.m().findFragmentById(R.id.frameContainer) instanceof ChapterFragment);
        // The chapter's load ends inside the test (the served text may differ in case only).
        TestApp.waitFor(() -> ((TextView) activity.findViewById(R.id.reader)).getText().toString()
                .toLowerCase().contains(today[1].toLowerCase()));
    }

    @Test
    public void eitherServiceAloneGivesTheVerse() throws Exception {
        BaseActivity activity = TestApp.start();
        // Only api/votd.json exists in this root, so the verse must come through that one service
        // with the other one failing.
        WebServer.start(root("Juan 3:16|De tal manera amó Dios al mundo|", "api/votd.json", "{}"));
        assertEquals("De tal manera amó Dios al mundo\nJuan 3:16", shown(openVerse(activity)).trim());

        waitForChapterButton(activity);
        // This root serves only votd.php, the other service, with a verse that differs from the
        // first one.
        WebServer.start(root("Juan 3:17|Porque no envió Dios|", "votd.php", "[]"));
        // Removing the cache date forces a fresh fetch; otherwise the second open could show the
        // cached Juan 3:16.
        prefs().edit().remove("lastSavedDate").commit();
        activity.findViewById(R.id.dismissButton).performClick();
        TestApp.idle();
        assertEquals("Porque no envió Dios\nJuan 3:17", shown(openVerse(activity)).trim());
        waitForChapterButton(activity);
    }

    @Test
    public void bothFailingShowsNotAvailableAndCachesNothing() throws Exception {
        BaseActivity activity = TestApp.start();
        WebServer.start(folder.newFolder().toPath());
        // An empty root has neither service file, so both requests fail.
        assertEquals(activity.getString(R.string.daily_verse_not_available), shown(openVerse(activity)));
        // A failed fetch must leave both cache keys unwritten, or the next open would show the
        // failure as today's verse.
        assertFalse(prefs().contains("lastSavedDate"));
        assertFalse(prefs().contains("versicleOfTheDay"));
    }

    @Test
    public void leavingBeforeItsDatabaseIsSetEndsCleanly() {
        BaseActivity activity = TestApp.start();
        // The database is up to date, so the verse screen keeps the copy the home screen made.
        prefs().edit().putInt("lastDataBaseVersion", activity.getResources().getInteger(R.integer.databaseVersion)).commit();
        VerseOfDayFragment verse = new VerseOfDayFragment();
        // DatabaseInitTask 0 waits on the fragment, so Back comes before it sets the database.
        synchronized (verse) {
            a_2 transaction = new a_2(activity.m());
            transaction.h(verse);
            transaction.c();
            transaction.e(false);
            activity.onBackPressed();
        }
        assertTrue(activity.m().findFragmentById(R.id.frameContainer) instanceof HomeFragment);
        // After the screen is gone, the task still sets the database, so its work ends inside this
        // test.
        TestApp.waitFor(() -> verse.database != null && verse.database.database != null);
    }

    @Test
    public void offlineShowsCheckInternet() {
        BaseActivity activity = TestApp.start();
        // A null active network makes the device look offline, and the message is expected without
        // any fetch.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(activity.getString(R.string.please_check_internet), openVerse(activity).getText().toString());
    }

    @Test
    public void bookNotInLivrosShowsOnlyTheArticleButton() throws Exception {
        BaseActivity activity = TestApp.start();
        // The third field gives an article URL for a book the screen handles with the article
        // button only.
        WebServer.start(root("Macabeos 2:3|Texto|http://articulos.example/macabeos/"));
        shown(openVerse(activity));
        View article = activity.findViewById(R.id.articleButton);
        TestApp.waitFor(() -> article.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.readChapterButton).getVisibility());

        article.performClick();
        TestApp.idle();
        BrowserFragment browser = (BrowserFragment) activity.m().findFragmentById(R.id.frameContainer);
        // The browser receives the served article URL with a query string appended after '?'.
        assertTrue(browser.z.getString("urlToVisit").startsWith("http://articulos.example/macabeos/?"));
    }
}
