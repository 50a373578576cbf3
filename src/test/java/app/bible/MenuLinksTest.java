/*
 * Tests of where each home-menu row leads: the in-app BrowserFragment or an external ACTION_VIEW
 * intent. The URL is built from fetched or seeded links plus an origen query parameter for GMS or
 * HMS. Tests start either with a fetch (startAndFetch) or with FETCHED set to now so seeded
 * preferences decide the links. tap builds a row through the adapter, clicks it and idles so the
 * fragment change happens. HomeFragment.deferNotificationClearing is static, so restoreFlag puts
 * it back to true after every test.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarel.santabiblia.BaseActivity;
import com.ixtarel.santabiblia.R;
import com.ixtarel.santabiblia.TestApp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuLinksTest {
    /**
     * Query parameter expected on links for a device with GMS; an HMS-only device gets
     * santabiblia_hms instead.
     */
    private static final String GMS = "origen=santabiblia_gms";
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private BaseActivity activity;

    @After
    public void restoreFlag() {
        HomeFragment.deferNotificationClearing = true;
    }

    // Starts the app and waits for the site update from the stand-in server (titles, links, badges).
    private void startAndFetch() {
        start();
        // The fetch time turns nonzero only once a fetch has finished and stored its results.
        TestApp.waitFor(() -> prefs.getLong("lastFetchedUpdatedSitesFromServerLongDate", 0) != 0);
    }

    // Waits for the first database copy too: a copy still running when the test's folder goes away crashes the run.
    private void start() {
        activity = TestApp.start();
        TestApp.waitFor(() -> !HomeFragment.progressDialog.isShowing() && ((HomeFragment) screen()).linkHelper != null);
    }

    // Starts the app with no fetch due, so the stored preferences decide the links.
    private void startWithStoredLinks() {
        prefs.edit().putLong("lastFetchedUpdatedSitesFromServerLongDate", System.currentTimeMillis()).commit();
        start();
    }

    private Object screen() {
        return activity.m().findFragmentById(R.id.frameContainer);
    }

    /**
     * getView with no convertView gives a fresh row bound to the current preferences; it is
     * returned so callers can check its layout.
     */
    private View tap(int position) {
        ListView list = activity.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        TestApp.idle();
        return row;
    }

    /**
     * Fails with a ClassCastException if the current screen is not the browser.
     */
    private String browserUrl() {
        return shadowOf(((BrowserFragment) screen()).webView).getLastLoadedUrl();
    }

    // Back from the browser to the home menu.
    private View backAndTap(int position) {
        activity.onBackPressed();
        TestApp.idle();
        // Guards the next tap: the row must be clicked on the home menu, not on a browser still on
        // screen.
        assertTrue(screen() instanceof HomeFragment);
        return tap(position);
    }

    @Test
    public void siteRowOpensInAppBrowserAndClearsBadgeOnceLoaded() {
        startAndFetch();
        // The fetch marks the music site unread, and only opening its row may change that.
        assertTrue(prefs.getBoolean("musicSiteUnread", false));

        // Row 2 is the music site; opening the browser alone keeps it unread.
        tap(2);
        BrowserFragment browser = (BrowserFragment) screen();
        String url = "http://musica.example/2026/12/12/himnos-clasicos-para-la-adoracion/?" + GMS;
        assertEquals(url, shadowOf(browser.webView).getLastLoadedUrl());
        assertTrue(prefs.getBoolean("musicSiteUnread", false));

        // Only the page-finished callback clears the unread flag, and no pending-notification key
        // is left behind.
        shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, url);
        assertFalse(prefs.getBoolean("musicSiteUnread", true));
        assertNull(prefs.getString("clearPendingNotification", null));
    }

    @Test
    public void articleOfTheDayRowOpensTodaysLinkAndHidesBadge() {
        startAndFetch();
        ListView list = activity.findViewById(android.R.id.list);
        // A fresh row view reads the preferences now; the badge shows because no article of the
        // day has been opened today.
        View badge = list.getAdapter().getView(6, null, list).findViewById(R.id.menu_item_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());

        tap(6);
        // The same entry the row's title comes from: the middle of the ten.
        assertEquals("http://articulos.example/2026/12/16/el-fruto-del-espiritu/?" + GMS, browserUrl());
        // The tap stores today's date, which hides the badge when the row is bound again.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getString("lastSavedDateArticleOfTheDayString", ""));
        badge = list.getAdapter().getView(6, null, list).findViewById(R.id.menu_item_badge);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void articlesRowListsStoredTitlesAndTapOpensLink() {
        startAndFetch();
        // Row 7 opens the articles list, expected to hold five rows, each with a title and an age
        // label such as Hoy or Hace 5 días.
        tap(7);
        ViewGroup rows = activity.findViewById(R.id.articles_list);
        assertEquals(5, rows.getChildCount());
        View first = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.article_title)).getText().toString();
            String age = ((TextView) row.findViewById(R.id.tv_days_ago)).getText().toString();
            if (title.equals("Esperanza en tiempos difíciles")) assertEquals("Hoy", age);
            if (title.equals("La oración que transforma el corazón")) {
                assertEquals("Hace 5 días", age);
                first = row;
            }
        }

        // Clicking the kept row opens its link in the browser with the GMS query.
        first.performClick();
        TestApp.idle();
        assertEquals("http://articulos.example/2026/12/11/la-oracion-que-transforma-el-corazon/?" + GMS, browserUrl());
    }

    @Test
    public void browserShowsProgressStopsReloadsAndShares() {
        startWithStoredLinks();
        // Row 5 is the help site; its page changes are driven by calling the shadow's chrome and
        // view clients directly.
        tap(5);
        BrowserFragment browser = (BrowserFragment) screen();
        WebView webView = browser.webView;
        // A progress of 40 shows the bar and 100 hides it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, browser.loadProgress.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, browser.loadProgress.getVisibility());

        // While loading the button stops; once loaded it reloads.
        browser.reloadButton.performClick();
        // Zero reloads while loading; the page-finished call below marks the page loaded, so the
        // next click reloads once.
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        browser.reloadButton.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        browser.Z.findViewById(R.id.share_button).performClick();
        // Sharing goes through a chooser whose wrapped send intent carries the page link as
        // EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://ayuda.example/", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withInAppLinksOffALinkGoesToAnExternalBrowser() {
        startWithStoredLinks();
        prefs.edit().putBoolean("helpAndSupportSiteUnread", true).commit();
        HomeFragment.deferNotificationClearing = false;

        // With the flag false, tapping row 5 starts an ACTION_VIEW intent, leaves the home screen
        // in place and clears the unread flag at once rather than on page load.
        tap(5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://ayuda.example/", intent.getDataString());
        assertTrue(screen() instanceof HomeFragment);
        assertFalse(prefs.getBoolean("helpAndSupportSiteUnread", true));
    }

    @Test
    public void storedLinksJoinTheQueryByTheirForm() {
        // Seeds one link of each form: with a query, with a path only, empty, and a home page.
        prefs.edit().putString("musicSiteLastPostLink", "http://musica.example/?p=5")
                .putString("articlesSiteLastPostLink", "http://articulos.example/p/5")
                .putString("lyricsSiteLastPostLink", "")
                .putString("homePageLink", "http://bibliaapp.example/inicio").commit();
        startWithStoredLinks();

        tap(2);
        // A link that already has a query gets the parameter after &.
        assertEquals("http://musica.example/?p=5&" + GMS, browserUrl());
        backAndTap(3);
        assertEquals("http://articulos.example/p/5?" + GMS, browserUrl());
        // An empty stored link falls back to the site's own URL.
        backAndTap(4);
        assertEquals("http://cantos.example/?" + GMS, browserUrl());
        // Row 8 shows only with a home-page link, which gets the query after "?".
        assertEquals(View.VISIBLE, backAndTap(8).findViewById(R.id.menu_item_layout).getVisibility());
        assertEquals("http://bibliaapp.example/inicio?" + GMS, browserUrl());
    }

    @Test
    public void onlyAnHmsDeviceWithoutGmsGetsTheHuaweiId() {
        // Two article-of-the-day links: the middle index is 2 / 2 = 1, so entry b is opened, and
        // its ?p=2 query takes &origen=santabiblia_hms.
        prefs.edit().putBoolean("isHmsAvailable", true).putBoolean("isGmsAvailable", false)
                .putString("articlesOfTheDaysLinks", "{\"a\":\"http://articulos.example/?p=1\",\"b\":\"http://articulos.example/?p=2\"}").commit();
        startWithStoredLinks();

        tap(2);
        assertEquals("http://musica.example/?origen=santabiblia_hms", browserUrl());
        backAndTap(6);
        assertEquals("http://articulos.example/?p=2&origen=santabiblia_hms", browserUrl());
    }
}
