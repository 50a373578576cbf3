package app.bible;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ixtarel.santabiblia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import adclient.AdRequestConfig;
import ads.AdUnitHolder;
import app.ui.HostActivity;
import support.RequestConfigBuilder;

/** The app's link and banner helper. */
public final class LinkHelper {
    public final Activity activity;

    public LinkHelper(Activity activity) {
        this.activity = activity;
    }

    // Opens url in the in-app browser (with the pending unread key to clear once loaded) or in an external one.
    public final void openLink(String url, boolean inApp) {
        if (!inApp) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        Bundle arguments = new Bundle();
        arguments.putString("urlToVisit", url);
        arguments.putString("clearPendingNotification", prefs.getString("clearPendingNotification", null));
        BrowserFragment browser = new BrowserFragment();
        browser.z = arguments;
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(((HostActivity) activity).m());
        transaction.h(browser);
        transaction.c();
        transaction.e(false);
    }

    /**
     * Opens today's article: with server links, the stored link at the position the home menu takes
     * its title from, with the app id appended; otherwise (or with none stored) the articles site.
     */
    public final void openArticleOfTheDay(boolean inApp, boolean fromServerLinks) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        boolean hmsOnly = prefs.getBoolean("isHmsAvailable", false) && !prefs.getBoolean("isGmsAvailable", true);
        String url = activity.getString(R.string.articles_site_url) + "?" + activity.getString(hmsOnly ? R.string.articles_site_query_huawei : R.string.articles_site_query);
        if (fromServerLinks) {
            try {
                JSONObject links = new JSONObject(prefs.getString("articlesOfTheDaysLinks", ""));
                Iterator<String> keys = links.keys();
                for (int index = 0; keys.hasNext(); index++) {
                    String key = keys.next();
                    if (index == links.length() / 2) {
                        String link = links.getString(key);
                        url = link + (link.contains("?") ? "&" : "?") + activity.getString(hmsOnly ? R.string.ad_id_huawei : R.string.ad_id);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        prefs.edit().putString("lastSavedDateArticleOfTheDayString", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).apply();
        openLink(url, inApp);
    }

    // Loads a banner; AdLogListener 0 logs its events.
    public final void loadBanner(AdUnitHolder adView) {
        adView.setAdListener(new AdLogListener(0));
        adView.loadAd(new AdRequestConfig(new RequestConfigBuilder()));
    }
}
