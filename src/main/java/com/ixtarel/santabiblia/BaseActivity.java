/*
 * Hosts the app's fragments and turns notification taps into screens. On creation it launches
 * AdMobActivity if that activity has never been built, starts a DeferredAction thread, and loads
 * the startup banner prepared by CustomApplication once per process. On a fresh start it also
 * places HomeFragment in frameContainer. Intents from MyFirebaseMessagingService reach
 * handleNotification from both onNewIntent and onPostResume. handleNotification strips the type
 * and key extras after acting, so the later call on the same intent finds nothing to do.
 */
package com.ixtarel.santabiblia;

import adclient.AdRequestConfig;
import adclient.AdRequestFactory;
import adclient.ClientSettings;

import adtasks.AdLoadTask;

import adutil.AdExecutors;
import adutil.AdLog;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import appcompat.ActionBarDelegate;
import appcompat.AppCompatSavedStateProvider;
import appcompat.BookSelectorFragment;

import app.bible.BibleData;
import app.bible.HomeFragment;
import app.bible.VerseOfDayFragment;

import com.google.android.gms.internal.ads.J9;
import com.google.android.gms.internal.ads.ja;
import app.bible.LinkHelper;

import app.actions.DeferredAction;

import f.g;

import g1.d;

import java.util.HashSet;

import support.ContentViewContainer;
import support.RequestConfigBuilder;

public class BaseActivity extends g {
    /**
     * Read by handleNotification for the article link options, so it must hold a SharedPreferences
     * before an "add" notification is handled.
     */
    public SharedPreferences preferences;
    /**
     * Holds the first BaseActivity constructed in the process; later constructions, such as a
     * recreation after a configuration change, leave it unchanged.
     */
    public static BaseActivity instance;

    public BaseActivity() {
        super();
        y.w.registerProvider("androidx:appcompat", new AppCompatSavedStateProvider(this));
        h(new BookSelectorFragment(this));
        if (BaseActivity.instance == null) {
            BaseActivity.instance = this;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("Startup debug", "Menu onCreate");
        super.onCreate(savedInstanceState);
        Log.d("Startup debug", "Menu onCreate 1");
        // AdMobActivity sets instance in its own constructor, so once it has been built this
        // launch is skipped; this check is what keeps its constructor from being reached a second
        // time through here.
        if (AdMobActivity.instance == null)
        {
            Log.i("CHAT", "starting the AdMobActivity");
            startAdMobActivity();
        }
        Log.d("Startup debug", "Menu onCreate 2");
        // Background startup work
        (new Thread(new DeferredAction(16, this))).start();
        // Built from the static instance, which is the first BaseActivity of the process and not
        // necessarily this one after a recreation.
        LinkHelper linkHelper = new LinkHelper(instance);
        // The startup banner is loaded only once
        if (!BibleData.startupBannerLoaded) {
            linkHelper.loadBanner(BibleData.startupBanner);
            // The flag is static, so recreating the activity does not load it again.
            BibleData.startupBannerLoaded = true;
        }
        setContentView(R.layout.content_base);
        FragmentManager fragmentManager = m();
        androidx.fragment.app.a_2 tx;
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            tx = new androidx.fragment.app.a_2(fragmentManager);
            tx.f(R.id.frameContainer, new HomeFragment(), null, 1);
            tx.e(false);
        }
        // Options are applied under a mask: the home-as-up bit is cleared, the custom-view bit is
        // set, and other bits stay.
        l().setDisplayOptions(0, ActionBar.DISPLAY_HOME_AS_UP);
        l().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        ActionBarDelegate actionBar = l();
        // Inflating with the toolbar as parent but attachToRoot false gives the view the toolbar's
        // layout params without adding it; setCustomView then attaches it.
        View toolBarLayout = LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.toolbar, ((ContentViewContainer) actionBar.decorToolbar).toolbar, false);
        ((ContentViewContainer) actionBar.decorToolbar).setCustomView(toolBarLayout);
    }

    private void startAdMobActivity() {
        Log.i("CHAT", "in startAdMobActivity");

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getApplicationContext(), AdMobActivity.class));
        startActivity(intent);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("notif debug: ", "Base activity received a new intent");
        // Replacing the stored intent lets the later onPostResume see this intent through
        // getIntent.
        setIntent(intent);
        handleNotification(intent);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        Log.d("notif debug: ", "onCreate Base will handle notification");
        // Covers a cold start from a notification tap, where the data arrives in the launch intent
        // rather than through onNewIntent.
        Intent intent = this.getIntent();
        handleNotification(intent);
    }

    @Override
    public final void setTitle(CharSequence title) {
        Log.d("Startup debug", "Menu setTitle");
        super.setTitle(title);
        // Requires the view with id tvHeader to be in the hierarchy, so titles can only be set
        // after onCreate has inflated the layouts.
        TextView titleTextView = findViewById(R.id.tvHeader);
        titleTextView.setText(title);
    }

    /**
     * Acts only on a non-null intent whose extras carry a non-null "type": "vdd" requests an ad
     * and shows VerseOfDayFragment, "add" opens the article of the day, and any other value is
     * just cleared.
     */
    public final void handleNotification(
            Intent intent) {
        if (intent != null)
        {
            Log.d(
                    "notif debug: ",
                    "Base activity will handle the notification"
            );
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Log.d(
                        "notif debug: ",
                        "Bundle is not null so Base activity will " +
                                "handle the notification"
                );
                String notificationType = extras.getString(
                        "type"
                );
                Log.d(
                        "notif debug: ",
                        "Base activity notificationType: " + notificationType
                );
                if (notificationType != null) {
                    if (notificationType.equals("vdd")) {
                        Fragment currentFragment =
                                m().findFragmentById(R.id.frameContainer);
                        // If the verse fragment is already in frameContainer, neither the ad
                        // request nor the transaction happens, though the extras are still cleared
                        // below.
                        if (!(currentFragment instanceof
                                VerseOfDayFragment)) {
                            // Request an ad before the verse of the day is opened
                            d adLoader = BibleData.adLoader;
                            RequestConfigBuilder configBuilder = new RequestConfigBuilder();
                            ((HashSet) configBuilder.testDevices).add("B3EEABB8EE11C2BE770B684D95219ECB");
                            AdRequestConfig adRequest = new AdRequestConfig(configBuilder);
                            Context context = adLoader.a;
                            J9.a(context);
                            loadAd:
                            {
                                // When both checked flags are true, the request goes to
                                // AdExecutors.background and the labeled break skips the direct
                                // load; otherwise the load runs on the calling thread.
                                if ((Boolean) ja.a.r()) {
                                    if ((Boolean) ClientSettings.instance.flags.getValue(J9.tc)) {
                                        AdExecutors.background.execute(new AdLoadTask(adLoader, 9, adRequest));
                                        break loadAd;
                                    }
                                }
                                // A RemoteException is only logged, so the verse fragment is still
                                // shown when the ad fails.
                                try {
                                    adLoader.b.a0(AdRequestFactory.create(context, adRequest));
                                } catch (RemoteException e) {
                                    AdLog.warn("Failed to load ad.", e);
                                }
                            }
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(m());
                            transaction.h(new VerseOfDayFragment());
                            transaction.c();
                            transaction.e(false);
                        }

                    } else if (notificationType.equals("add")) {
                        // Open the article of the day
                        Log.d("notif debug: ", "Base activity will open add");
                        // The preference defaults are true for opening links in the app and false
                        // for fetching updated sites, when those keys were never written.
                        LinkHelper linkHelper = new LinkHelper(
                                this);
                        linkHelper.openArticleOfTheDay(
                                preferences.getBoolean("openLinksInApp",
                                        true),
                                preferences.getBoolean("retrieveUpatedSitesFromServer",
                                        false));
                    }
                    // Removing the extras and storing the intent again keeps a later onPostResume
                    // or recreation from opening the same screen twice.
                    intent.removeExtra("type");
                    intent.removeExtra("key");
                    setIntent(intent);
                }
            }
        }
    }
}
