/*
 * Robolectric tests of the home menu list. Each test seeds the app's default preferences, starts
 * the app through TestApp.start and reads row titles and badge visibility straight from the
 * ListView's children. Site fetches from WebServer run on AsyncTask's executor, so tests either
 * poll with TestApp.waitFor or queue a marker task with drainBackground before checking
 * preferences. A FETCHED value of now means no fetch is due at start, while zero or an old value
 * lets checkUpdates fetch. restoreServer restarts the default server after every test, because one
 * test points it at a temporary folder.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarel.santabiblia.BaseActivity;
import com.ixtarel.santabiblia.R;
import com.ixtarel.santabiblia.TestApp;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webserver.WebServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Preference key for the epoch millis of the last site-update fetch; tests compare it before
     * and after checkUpdates to tell whether a fetch ran.
     */
    private static final String FETCHED = "lastFetchedUpdatedSitesFromServerLongDate";
    /**
     * Gives each test a fresh directory, deleted afterwards, which
     * failedFetchOnlyRecordsTheFetchTime serves as the server root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private BaseActivity activity;
    private ListView list;

    /**
     * Runs after every test, so later tests see the default site documents again even if a test
     * served its own folder.
     */
    @After
    public void restoreServer() {
        WebServer.start();
    }

    @Test
    public void startShowsTheSiteLastPostTitleAndBadge() {
        // FETCHED is not seeded here, so a fetch is due at start; the wait ends once row 3 shows
        // the fetched post title, and the badge is then expected on that row.
        start();
        TestApp.waitFor(() -> "Esperanza en tiempos difíciles".equals(title(3)));
        assertEquals(View.VISIBLE, badge(3));
    }

    @Test
    public void dateBadgesHideOnceTodayIsSaved() {
        // Row 1's badge follows lastSavedDate, an int such as 20261216 for yyyyMMdd. Row 6's
        // follows the article-of-the-day date string. Today in one key and an old date in the
        // other hides one badge and shows the other, and swapping the two values swaps the result.
        prefs.edit().putLong(FETCHED, System.currentTimeMillis())
                .putInt("lastSavedDate", Integer.parseInt(today("yyyyMMdd")))
                .putString("lastSavedDateArticleOfTheDayString", "2020-01-01").commit();
        start();
        assertEquals(View.GONE, badge(1));
        assertEquals(View.VISIBLE, badge(6));

        prefs.edit().putInt("lastSavedDate", 20200101)
                .putString("lastSavedDateArticleOfTheDayString", today("yyyy-MM-dd")).commit();
        // Rebinds the rows without restarting, so the adapter reads the edited preferences again.
        refresh();
        assertEquals(View.VISIBLE, badge(1));
        assertEquals(View.GONE, badge(6));
    }

    @Test
    public void articleOfTheDayTitleIsTheOneAtHalfTheKeysAndANewOneShowsTheBadgeOnce() {
        // Four title entries a to d: the row is expected to show the one at index 4 / 2 = 2, T2.
        // The stored date is already today, yet the first binding still shows the badge and the
        // next binding hides it.
        prefs.edit().putLong(FETCHED, System.currentTimeMillis())
                .putString("lastSavedDateArticleOfTheDayString", today("yyyy-MM-dd"))
                .putString("articlesOfTheDaysTitles", "{\"a\":\"T0\",\"b\":\"T1\",\"c\":\"T2\",\"d\":\"T3\"}").commit();
        start();
        assertEquals(activity.getString(R.string.article_of_the_day) + ": T2", title(6));
        assertEquals(View.VISIBLE, badge(6));

        refresh();
        assertEquals(View.GONE, badge(6));
    }

    @Test
    public void fetchWaitsForTheIntervalInSeconds() throws Exception {
        // Fetched 50 s ago with an interval of 100 s: 50 < 100, so no fetch may run; FETCHED stays
        // unchanged and no music title gets stored.
        long fetched = System.currentTimeMillis() - 50_000;
        prefs.edit().putLong("updatedSitesFetchTimeIntervalInSeconds", 100).putLong(FETCHED, fetched).commit();
        HomeFragment home = start();
        home.checkUpdates();
        // Ensures any fetch checkUpdates queued has finished, so the unchanged values mean no
        // fetch ran, not just that it had not finished yet.
        drainBackground();
        assertEquals(fetched, prefs.getLong(FETCHED, 0));
        assertFalse(prefs.contains("musicSiteLastPostTitle"));

        // Now 150 s have passed, more than the 100 s interval, so the fetch runs and stores the
        // music site's last post title.
        prefs.edit().putLong(FETCHED, System.currentTimeMillis() - 150_000).commit();
        home.checkUpdates();
        TestApp.waitFor(() -> prefs.getLong(FETCHED, 0) > fetched);
        assertEquals("Himnos clásicos para la adoración", prefs.getString("musicSiteLastPostTitle", null));
    }

    @Test
    public void failedFetchOnlyRecordsTheFetchTime() throws Exception {
        // A fresh fetch time keeps start from fetching before the server is switched.
        prefs.edit().putLong(FETCHED, System.currentTimeMillis()).commit();
        HomeFragment home = start();
        // The folder gets a host directory holding a truncated JSON document, so parsing it must
        // fail.
        Path site = Files.createDirectories(folder.getRoot().toPath().resolve("espejo.example"));
        Path document = Files.writeString(site.resolve("latestsiteupdatesArticulos.json"), "{\"articlesofthedaytitles\": [");
        WebServer.start(folder.getRoot().toPath());
        // Lets any work queued by start finish before the snapshot, so it cannot change
        // preferences during the comparison.
        drainBackground();
        // The snapshot leaves out FETCHED, the only key a failed fetch is expected to change.
        Map<String, Object> before = new HashMap<>(prefs.getAll());
        before.remove(FETCHED);

        // First attempt parses the malformed document, second gets a 404 after the file is
        // deleted; both must leave every other preference and row 3's default title untouched.
        for (int attempt = 0; attempt < 2; attempt++) {
            // Zero makes a fetch due and lets the wait below detect the new timestamp.
            prefs.edit().putLong(FETCHED, 0).commit();
            home.checkUpdates();
            TestApp.waitFor(() -> prefs.getLong(FETCHED, 0) > 0);
            // Runs the main-thread work the failed fetch posted, such as the toast, before
            // checking.
            TestApp.idle();
            Map<String, Object> after = new HashMap<>(prefs.getAll());
            after.remove(FETCHED);
            assertEquals(before, after);
            assertEquals(activity.getResources().getStringArray(R.array.home_menu_titles)[3], title(3));
            if (attempt == 0) {
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith("JSONException 6"));
            }
            Files.deleteIfExists(document); // then the server answers 404
        }
    }

    @Test
    public void dailyCheckMarksOnlyTheChangedSites() {
        // retrieveUpatedSitesFromServer (spelled as stored) is set to false so start runs the
        // daily check against these stored site dates. The test expects badges on rows 3 and 5
        // only and today saved as the check date.
        prefs.edit().putBoolean("retrieveUpatedSitesFromServer", false)
                .putString("lastUpdatedMusicSite", "2026-12-12").putString("lastUpdatedLyricsSite", "2026-12-14")
                .putString("lastUpdatedArticlesSites", "2026-12-01").commit();
        start();
        TestApp.waitFor(() -> badge(3) == View.VISIBLE);
        assertEquals(View.VISIBLE, badge(5));
        assertEquals(View.GONE, badge(2));
        assertEquals(View.GONE, badge(4));
        assertEquals(today("yyyy-MM-dd"), prefs.getString("lastSavedDateUpdatedSitesString", null));
    }

    /**
     * Caches the list for title and badge, and returns the fragment in frameContainer cast to
     * HomeFragment.
     */
    private HomeFragment start() {
        activity = TestApp.start();
        list = activity.findViewById(android.R.id.list);
        return (HomeFragment) activity.m().findFragmentById(R.id.frameContainer);
    }

    /**
     * invalidateViews makes the list rebind every row; idle runs the resulting layout pass on the
     * main looper.
     */
    private void refresh() {
        list.invalidateViews();
        TestApp.idle();
    }

    // AsyncTask.execute runs its tasks in order: once this one has run, the fetches before it are done.
    private static void drainBackground() throws InterruptedException {
        // The 20 s bound makes a stuck fetch fail the test instead of hanging it.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Then runs what those fetches posted to the main thread.
        TestApp.idle();
    }

    /**
     * Formats the current date in the default time zone, e.g. yyyyMMdd gives 20261216, which
     * callers parse to an int.
     */
    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * getChildAt counts only laid-out children, so a row index equals its position only while the
     * list is scrolled to the top.
     */
    private String title(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.menu_item_title)).getText().toString();
    }

    private int badge(int row) {
        return list.getChildAt(row).findViewById(R.id.menu_item_badge).getVisibility();
    }
}
