package app.dispatch;

import org.json.JSONObject;

import app.bible.HomeFragment;
import support.BaseActivity;

/**
 * Result of the daily site check: marks each site the check found changed as unread and redraws
 * the home list so its badge shows. The activity, kind and flag are not used.
 */
public final class UiTask implements Runnable {
    // Pairs of the check's JSON key and the preference MenuAdapter reads for the badge.
    private static final String[][] SITES = {{"musicsiteupdated", "musicSiteUnread"},
            {"articlessiteupdated", "articlesSiteUnread"}, {"lyricssiteupdated", "lyricsSiteUnread"},
            {"helpandsupportsiteupdated", "helpAndSupportSiteUnread"}};
    public final HomeFragment home;
    public final JSONObject updated;

    public UiTask(HomeFragment home, JSONObject updated, BaseActivity activity, int kind, boolean flag) {
        this.home = home;
        this.updated = updated;
    }

    @Override
    public void run() {
        for (String[] site : SITES) {
            if (updated.optBoolean(site[0])) home.prefsEditor.putBoolean(site[1], true);
        }
        home.prefsEditor.commit();
        home.list.invalidateViews();
    }
}
