package app.bible;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.internal.ads.B0_2;
import com.google.android.gms.internal.ads.Ed;
import com.google.android.gms.internal.ads.Ga;
import com.google.android.gms.internal.ads.kQ;
import com.google.android.gms.internal.ads.rb;
import com.google.android.gms.internal.measurement.b2_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.AdMobActivity;
import com.ixtarel.santabiblia.BaseActivity;
import com.ixtarel.santabiblia.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.tasks2.BackgroundTask;
import app.callbacks.CallbackAction;
import app.callbacks.ProviderHolder;
import app.holders.TaskHolder;
import app.runnables.NativeAdAction;
import app.runnables.UiAction;
import app.tasks.TaskRunnable;

public class HomeFragment extends androidx.fragment.app.Q_2 {
    /**
     * These fields are static, like dismissProgressTask and uiHandler, so each new HomeFragment
     * replaces the dialog, action and handler seen by every reader, DatabaseCopyTask included.
     */
    public static ProgressDialog progressDialog;
    public static UiAction dismissProgressTask;
    public androidx.fragment.app.n_2 launcher;
    public static String appPackageName;
    public static String firstText = "";
    public static String secondText = "";
    public static boolean plainHomePageLink = false;
    public static boolean deferNotificationClearing = true;
    public static boolean appendHomePageQuery = true;
    /**
     * Set from BibleData.current in z, then used to reach the contentView, adView and adLoader it
     * carries.
     */
    public static BibleData bibleData = null;
    public static Handler uiHandler = null;
    public Looper mainLooper = null;
    public BibleDatabaseHelper databaseCopier = null;
    public FirebaseAnalytics analytics = null;
    public static r3.b_2 remoteConfig = null;
    public static SharedPreferences appPrefs = null;
    public LinkHelper linkHelper = null;
    public Ed adSettings = null;
    public SharedPreferences.Editor prefsEditor = null;
    public ListView list = null;
    public boolean hmsAvailable = false;
    public boolean gmsAvailable = false;
    /**
     * z sets this to true, so once z has run, M shows the banner only after a 5000 ms delay
     * instead of at once.
     */
    public boolean delayBanner = false;
    /**
     * Read from the testMode boolean resource in M. When true, checkUpdates fetches from the
     * server whatever the stored interval.
     */
    public boolean testMode = false;

    @Override // androidx.fragment.app.Q_2
    public final void w() {
        this.X = true;
        f.g activity = k();
        if (activity != null) {
            // Icons by menu position. MenuAdapter indexes icons with the same position as titles,
            // so this array needs at least as many entries as home_menu_titles. The three blanks
            // sit at positions 9 to 11, which MenuAdapter disables.
            int[] menuIcons = {R.mipmap.ic_menu_bible, R.mipmap.ic_menu_daily_verse, R.mipmap.ic_menu_music, R.mipmap.ic_menu_articles_site, R.mipmap.ic_menu_lyrics, R.mipmap.ic_menu_help, R.mipmap.ic_menu_article_of_the_day, R.mipmap.ic_menu_articles_list, R.mipmap.ic_menu_home_page, R.mipmap.ic_menu_blank, R.mipmap.ic_menu_blank, R.mipmap.ic_menu_blank};
            activity.setTitle(q(R.string.app_name));
            MenuAdapter adapter = new MenuAdapter();
            Context context = activity.getApplicationContext();
            adapter.context = context;
            adapter.titles = context.getResources().getStringArray(R.array.home_menu_titles);
            adapter.icons = menuIcons;
            adapter.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            X(adapter);
            ChapterFragment chapterFragment = new ChapterFragment();
            VerseOfDayFragment verseOfDayFragment = new VerseOfDayFragment();
            ArticlesFragment articlesFragment = new ArticlesFragment();
            // Uses list as assigned in M, so M must already have run.
            this.list.setBackgroundColor(p().getColor(R.color.readingBackgroundColor));
            // The three fragments are built once here and given to the listener, so every click on
            // their rows reuses the same instances.
            this.list.setOnItemClickListener(new NavigationItemClickListener(this, chapterFragment, verseOfDayFragment, articlesFragment));
            new Thread(new TaskRunnable(this, 10, verseOfDayFragment)).start();
        }
    }

    @Override // androidx.fragment.app.Q_2
    public final void z(Bundle bundle) {
        super.z(bundle);
        androidx.fragment.app.E_2 contract = new androidx.fragment.app.E_2(2);
        ProviderHolder providerHolder = new ProviderHolder(26);
        TaskHolder taskHolder = new TaskHolder(this);
        // Registration is allowed only while u is at most 1. Once u is higher, this throws before
        // anything is registered.
        if (this.u > 1) {
            throw new IllegalStateException("Fragment " + this + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        // launcher wraps the same AtomicReference passed to the q_2 registration, which is what
        // ties the two together.
        AtomicReference atomicReference = new AtomicReference();
        P(new androidx.fragment.app.q_2(this, taskHolder, atomicReference, contract, providerHolder));
        this.launcher = new androidx.fragment.app.n_2(atomicReference);
        bibleData = BibleData.current;
        this.delayBanner = true;
        f.g activity = k();
        if (activity != null) {
            ProgressDialog dialog = new ProgressDialog(activity);
            progressDialog = dialog;
            dialog.setTitle(R.string.database_setup_title);
            progressDialog.setMessage(activity.getString(R.string.database_setup_message));
            progressDialog.setCancelable(true);
            dismissProgressTask = new UiAction(2);
            this.mainLooper = activity.getMainLooper();
            // The handler is bound to the activity's main looper, so actions posted through
            // uiHandler from any thread run on the UI thread.
            uiHandler = new Handler(this.mainLooper);
            this.analytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
            this.databaseCopier = new BibleDatabaseHelper(activity);
            remoteConfig = ((r3.i_2) P2.g.c().b(r3.i_2.class)).c();
            B0_2 settingsBuilder = new B0_2();
            settingsBuilder.u = 3600L;
            B0_2 settings = new B0_2();
            settings.u = settingsBuilder.u;
            r3.b_2 config = remoteConfig;
            config.getClass();
            b2_2.c(new o3.g(config, 1, settings), config.c);
            r3.b_2 defaultsConfig = remoteConfig;
            Context context = defaultsConfig.a;
            // Collects defaults by entry key. A repeated key keeps the value of the later entry,
            // because put replaces the earlier one.
            HashMap hashMap = new HashMap();
            // Reads the defaults XML as <entry> elements holding <key> and <value> text.
            try {
                Resources resources = context.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                    int eventType = xml.getEventType();
                    // tagName holds the most recently opened tag and is cleared at every end tag,
                    // so text between elements is never taken as a key or value.
                    String tagName = null;
                    String key = null;
                    String value = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tagName = xml.getName();
                        } else if (eventType != XmlPullParser.END_TAG) {
                            if (eventType == XmlPullParser.TEXT && tagName != null) {
                                int tagIndex = -1;
                                int hashCode = tagName.hashCode();
                                // Each hash test is backed by an equals check, so only tags named
                                // exactly key or value set tagIndex. Text inside any other tag
                                // logs a warning.
                                if (hashCode != 106079) {
                                    if (hashCode == 111972721 && tagName.equals("value")) {
                                        tagIndex = 1;
                                    }
                                } else if (tagName.equals("key")) {
                                    tagIndex = 0;
                                }
                                if (tagIndex == 0) {
                                    key = xml.getText();
                                } else if (tagIndex != 1) {
                                    Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                } else {
                                    value = xml.getText();
                                }
                            }
                        } else {
                            // When an entry closes, the pair is stored only if both halves were
                            // seen, and both are then cleared. For example, an entry with a key
                            // but no value logs a warning and adds nothing, and the next entry
                            // cannot inherit that key.
                            if (xml.getName().equals("entry")) {
                                if (key == null || value == null) {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                } else {
                                    hashMap.put(key, value);
                                }
                                key = null;
                                value = null;
                            }
                            tagName = null;
                        }
                        eventType = xml.next();
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // After a parse error, the entries read so far stay in hashMap and are still
                // applied below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
            try {
                kQ containerBuilder = s3.c_2.c();
                // The parsed map becomes the JSON of the container built from s3.c_2.c().
                containerBuilder.b = new JSONObject(hashMap);
                s3.c_2 defaultsContainer = containerBuilder.a();
                defaultsConfig.f.d(defaultsContainer).l(X2.j_2.INSTANCE, new ProviderHolder(24));
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                b2_2.k(null);
            }
            new Thread(new TaskRunnable(this, 11, activity)).start();
        }
        // The frame is created only once and kept in the shared BibleData, so later instances
        // reuse it. It is built from BaseActivity.instance, not from the local activity.
        if (bibleData.contentView == null) {
            FrameLayout frameLayout = new FrameLayout(BaseActivity.instance);
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            params.setMargins(0, 0, 0, 0);
            frameLayout.setLayoutParams(params);
            bibleData.contentView = frameLayout;
        }
        // Configures the daily verse native ad loader step by step. A RemoteException while adding
        // the listener or the options is logged, and the build goes on without that step.
        g1.c_2 adLoaderBuilder = new g1.c_2(activity, q(R.string.daily_verse_native_ad_unit_id));
        app.tasks3.F_2 adLoaderDelegate = adLoaderBuilder.b;
        NativeAdAction nativeAdAction = new NativeAdAction(this, 11, activity);
        try {
            adLoaderDelegate.X0(new rb(1, nativeAdAction));
        } catch (RemoteException e) {
            adutil.AdLog.error("Failed to add google native ad listener", e);
        }
        adLoaderBuilder.b(new AdLogListener(1));
        try {
            adLoaderDelegate.S0(new Ga(4, false, -1, false, 1, null, false, 0, 0, false, 0));
        } catch (RemoteException e) {
            adutil.AdLog.error("Failed to specify native ad options", e);
        }
        g1.d loader = adLoaderBuilder.a();
        bibleData.getClass();
        // Stored statically on BibleData, replacing any loader from an earlier instance.
        BibleData.adLoader = loader;
    }

    @Override // androidx.fragment.app.Q_2
    public final View B(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
    }

    @Override // androidx.fragment.app.Q_2
    public final void I() {
        this.X = true;
        if (k() != null) {
            // Creates a new DatabaseCopyTask on each call, because an AsyncTask instance can be
            // executed only once. It is skipped when k() returns null.
            new DatabaseCopyTask(k(), new CallbackAction(16, this), this.databaseCopier).execute(new Void[0]);
        }
        new Thread(new DeferredSetupTask(this, 2)).start();
    }

    @Override // androidx.fragment.app.Q_2
    public final void M() {
        W();
        W();
        this.list = u0;
        this.testMode = p().getBoolean(R.bool.testMode);
        // No banner on a device with HMS and without GMS.
        if (this.hmsAvailable && !this.gmsAvailable) {
            return;
        }
        if (this.delayBanner) {
            // new Handler() uses the looper of the calling thread, and DeferredSetupTask mode 1
            // runs after 5000 ms.
            new Handler().postDelayed(new DeferredSetupTask(this, 1), 5000L);
        } else {
            loadBanner();
        }
    }

    /**
     * Shows the banner only when displayHomeBanner is true or unset. The banner view is created
     * once and kept in BibleData.adView, so it outlives this fragment instance.
     */
    public final void loadBanner() {
        if (appPrefs.getBoolean("displayHomeBanner", true)) {
            f.g activity = k();
            if (activity != null) {
                FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.adContainerView);
                if (frameLayout != null && activity.getApplicationContext() != null) {
                    bibleData.getClass();
                    if (BibleData.adView == null) {
                        AdMobActivity adMobActivity = AdMobActivity.instance;
                        bibleData.getClass();
                        ads.AdUnitHolder bannerView = new ads.AdUnitHolder(adMobActivity);
                        BibleData.adView = bannerView;
                        bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                        this.linkHelper.loadBanner(BibleData.adView);
                    }
                    // A View can have only one parent, and addView throws if it already has one.
                    // The shared banner is therefore detached from whatever container held it
                    // before it is added here.
                    frameLayout.removeAllViews();
                    bibleData.getClass();
                    ViewGroup viewGroup = (ViewGroup) BibleData.adView.getParent();
                    if (viewGroup != null) {
                        bibleData.getClass();
                        viewGroup.removeView(BibleData.adView);
                    }
                    bibleData.getClass();
                    frameLayout.addView(BibleData.adView);
                }
            }
        }
    }

    // Shows the unread badges and starts a refresh of the site data when it is due.
    public final void checkUpdates() {
        Context context = k();
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            Date date = new Date();
            // Today's date as a yyyyMMdd integer, the same form as lastSavedDate. The default 0
            // never matches, so the badge shows until a date is saved.
            int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(date));
            // getChildAt counts the rows currently shown, so indexes 1 and 6 reach menu positions
            // 1 and 6 only while the first row is at the top.
            View verseRow = this.list.getChildAt(1);
            if (verseRow != null) {
                ImageView badge = (ImageView) verseRow.findViewById(R.id.menu_item_badge);
                // This method only turns badges on. Hiding them is left to MenuAdapter.getView.
                if (today != prefs.getInt("lastSavedDate", 0)) {
                    badge.setVisibility(View.VISIBLE);
                }
            }
            View articleRow = this.list.getChildAt(6);
            String todayString = new SimpleDateFormat("yyyy-MM-dd").format(date);
            if (articleRow != null) {
                ImageView badge = (ImageView) articleRow.findViewById(R.id.menu_item_badge);
                if (!prefs.getString("lastSavedDateArticleOfTheDayString", "2017-04-17").equals(todayString)) {
                    badge.setVisibility(View.VISIBLE);
                }
            }
            boolean fromServer = prefs.getBoolean("retrieveUpatedSitesFromServer", true);
            // Without server refresh, three LastPostTitleSyncRunnable instances (modes 1, 2 and 0,
            // in that order) are posted to the UI thread, each only if k() still returns an
            // activity at that point.
            if (!fromServer) {
                Activity activity = k();
                if (activity != null) {
                    activity.runOnUiThread(new LastPostTitleSyncRunnable(this, prefs, 1));
                }
                Activity activity1 = k();
                if (activity1 != null) {
                    activity1.runOnUiThread(new LastPostTitleSyncRunnable(this, prefs, 2));
                }
                Activity activity2 = k();
                if (activity2 != null) {
                    activity2.runOnUiThread(new LastPostTitleSyncRunnable(this, prefs, 0));
                }
            }
            if (fromServer) {
                long interval = prefs.getLong("updatedSitesFetchTimeIntervalInSeconds", 3600L);
                // The interval is in seconds and the elapsed time in milliseconds, and integer
                // division truncates. For example, 3,600,999 ms becomes 3600 s, which does not
                // exceed the default 3600, while 3,601,000 ms does. With no stored fetch time, the
                // default 0 makes elapsed equal the whole clock value, so the first call fetches.
                long elapsed = System.currentTimeMillis() - prefs.getLong("lastFetchedUpdatedSitesFromServerLongDate", 0L);
                if (this.testMode || elapsed / 1000L > interval) {
                    AsyncTask.execute(new BackgroundTask(this, prefs, context, 5));
                }
            } else if (!prefs.getString("lastSavedDateUpdatedSitesString", "2019-07-01").equals(todayString)) {
                AsyncTask.execute(new BackgroundTask(this, todayString, context, 6));
            }
        }
    }
}
