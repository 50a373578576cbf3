/*
 * Runs one of several unrelated background jobs, chosen by taskType, with owner, payload and
 * callback cast to different types for each job. Type 0 hands a transport event to its registered
 * backend for scheduling; type 1 hands an executor to an emoji font loader; type 2 handles an
 * intent and always reports a null result; type 3 logs a personalization choice once per key. Type
 * 4 restores the saved reader position, types 5 and 6 fetch remote site-update data into shared
 * preferences, and any other type syncs one display setting. Type 5 runs type 7 inline on its own
 * thread, and posts UI work through runOnUiThread.
 */
package app.tasks2;

import app.tasks3.TaskRunner;

import app.provider.ProviderHolder;

import app.emoji.TaskHolder;

import app.transport.TransportEvent;
import app.transport.TransportTarget;

import app.common.ArmLogger;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.emoji2.text.l_2;
import androidx.emoji2.text.p_2;

import app.analytics.AnalyticsLogger;
import app.analytics.AnalyticsLoggerImpl;
import app.backend.Backend;
import app.backend.impl.DefaultBackend;
import support.BaseActivity;
import app.bible.BibleData;
import app.bible.ChapterFragment;
import app.bible.HomeFragment;
import app.bible.ReaderInitTask;
import app.bible.ToastExceptionRunnable;
import app.bible.ToastJsonExceptionRunnable;
import app.bible.VerseOfDayFragment;
import app.config.ConfigActivator;
import app.config.model.ConfigSnapshot;
import app.messaging.IntentTask;
import app.store.EventStore;

import com.google.android.gms.internal.measurement.H1_2;
import com.google.android.gms.internal.measurement.b2_2;
import com.ixtarel.santabiblia.R;

import app.result.Callback;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.UiTask;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; owner, payload and callback only make sense when they match the
     * types that branch casts them to.
     */
    public final int taskType;
    public final Object owner;
    public final Object payload;
    public final Object callback;

    // Compares the remote update dates of the sites with the stored ones and reports which sites changed.
    private void checkSiteUpdates() {
        // The owner must be a HomeFragment; this method is reached only through taskType 6.
        HomeFragment fragment = (HomeFragment) this.owner;
        fragment.getClass();
        // The four flags stay false unless the matching remote date differs from the stored one,
        // so any network or parse failure reports every site as unchanged.
        boolean articlesUpdated = false;
        boolean helpUpdated = false;
        boolean musicUpdated = false;
        boolean lyricsUpdated = false;

        try {
            URL url = new URL("https://updates.example/latestupdatedsites.json");

            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("User-Agent", fragment.q(R.string.user_agent));
                connection.setRequestMethod("GET");
                connection.connect();
                // A non-200 response posts a UI runnable and skips parsing, leaving every flag
                // false and every stored date untouched.
                if (connection.getResponseCode() != 200) {
                    BaseActivity activity = fragment.k();
                    if (activity != null) {
                        activity.runOnUiThread(new androidx.activity.d(activity, 1));
                    }
                } else {
                    BufferedInputStream stream = new BufferedInputStream(connection.getInputStream());
                    fragment.linkHelper.getClass();
                    String body = VerseOfDayFragment.readStream(stream);

                    try {
                        JSONObject json = new JSONObject(body);
                        // All four remote dates are read before any comparison, so one missing key
                        // throws and no stored date is changed.
                        String articlesDate = json.getString(fragment.q(R.string.articles_json_key));
                        String musicDate = json.getString(fragment.q(R.string.music_json_key));
                        String lyricsDate = json.getString(fragment.q(R.string.lyrics_json_key));
                        String helpDate = json.getString(fragment.q(R.string.help_and_support_json_key));
                        // A site with no stored date falls back to the same constant default, so
                        // on a first run each site counts as updated unless its remote date equals
                        // that default.
                        String savedArticlesDate = HomeFragment.appPrefs.getString("lastUpdatedArticlesSites", "2019-07-01");
                        String savedMusicDate = HomeFragment.appPrefs.getString("lastUpdatedMusicSite", "2019-07-01");
                        String savedLyricsDate = HomeFragment.appPrefs.getString("lastUpdatedLyricsSite", "2019-07-01");
                        String savedHelpDate = HomeFragment.appPrefs.getString("lastUpdatedHelpAndSupportSite", "2019-07-01");
                        // Example: stored "A" and remote "B" set the flag and store "B", so the
                        // next run with the same remote data reports no change for that site.
                        if (!articlesDate.equals(savedArticlesDate)) {
                            articlesUpdated = true;
                            fragment.prefsEditor.putString("lastUpdatedArticlesSites", articlesDate);
                            fragment.prefsEditor.commit();
                        }

                        if (!musicDate.equals(savedMusicDate)) {
                            musicUpdated = true;
                            fragment.prefsEditor.putString("lastUpdatedMusicSite", musicDate);
                            fragment.prefsEditor.commit();
                        }

                        if (!lyricsDate.equals(savedLyricsDate)) {
                            lyricsUpdated = true;
                            fragment.prefsEditor.putString("lastUpdatedLyricsSite", lyricsDate);
                            fragment.prefsEditor.commit();
                        }

                        if (!helpDate.equals(savedHelpDate)) {
                            helpUpdated = true;
                            fragment.prefsEditor.putString("lastUpdatedHelpAndSupportSite", helpDate);
                            fragment.prefsEditor.commit();
                        }
                    } catch (JSONException e) {
                        // A malformed body leaves all four flags false; the error is shown on the
                        // activity if k() returns one.
                        System.out.println("Error: " + e.getMessage());
                        e.printStackTrace();
                        Activity activity = fragment.k();
                        if (activity != null) {
                            activity.runOnUiThread(new ToastJsonExceptionRunnable((f.g) activity, e, 20));
                        }
                    }
                }
            } catch (Exception e) {
                // This inner handler covers connecting and reading; the outer one below covers URL
                // construction, and each passes a different integer to ToastExceptionRunnable.
                System.out.println("Error conectando: " + e.getMessage());
                e.printStackTrace();
                BaseActivity activity = fragment.k();
                if (activity != null) {
                    activity.runOnUiThread(new ToastExceptionRunnable((f.g) activity, e, 0));
                }
            }
        } catch (Exception e) {
            System.out.println("Error: " + e.getMessage());
            e.printStackTrace();
            BaseActivity activity = fragment.k();
            if (activity != null) {
                activity.runOnUiThread(new ToastExceptionRunnable((f.g) activity, e, 1));
            }
        }

        // The result object is built even after a failure, so the UI task always gets all four
        // keys.
        JSONObject json = new JSONObject();
        try {
            json.put("musicsiteupdated", musicUpdated);
            json.put("articlessiteupdated", articlesUpdated);
            json.put("lyricssiteupdated", lyricsUpdated);
            json.put("helpandsupportsiteupdated", helpUpdated);
        } catch (JSONException e) {
            e.printStackTrace();
            BaseActivity activity = fragment.k();
            if (activity != null) {
                activity.runOnUiThread(new ToastJsonExceptionRunnable((f.g) activity, e, 0));
            }
        }

        // Only when k() returns an activity is the payload, which must be a String, saved as the
        // last saved date and the result posted to the UI thread; callback must be a BaseActivity.
        Activity activity = fragment.k();
        if (activity != null) {
            fragment.prefsEditor.putString("lastSavedDateUpdatedSitesString", (String) this.payload);
            fragment.prefsEditor.commit();
            activity.runOnUiThread(new UiTask(fragment, json, (BaseActivity) this.callback, 24, false));
        }
    }

    /**
     * Builds a type-0 task: the scheduler becomes owner, the target payload and the event
     * callback.
     */
    public BackgroundTask(EventScheduler scheduler, TransportTarget target, ProviderHolder provider, TransportEvent event) {
        this.taskType = 0;
        this.owner = scheduler;
        this.payload = target;
        this.callback = event;
    }

    @Override
    public final void run() {
        switch(this.taskType) {
        case 0:
            TransportTarget target = (TransportTarget)this.payload;
            String backendName = target.backendName;
            TransportEvent event = (TransportEvent)this.callback;
            EventScheduler scheduler = (EventScheduler)this.owner;
            scheduler.getClass();
            Logger logger = EventScheduler.logger;
            try {
                // The backend is looked up by the target's backend name; a null result means it
                // isn't registered, so only a warning is logged and nothing is scheduled.
                Backend backend = scheduler.backends.find(backendName);
                if (backend == null) {
                    String message = String.format("Transport backend '%s' is not registered", new Object[]{backendName});
                    logger.warning(message);
                    new IllegalArgumentException(message);
                } else {
                    // The backend must be a DefaultBackend; its decorated copy of the event, not
                    // the original, is scheduled inside the scheduler's guard critical section.
                    TransportEvent decorated = ((DefaultBackend)backend).decorate(event);
                    ((EventStore) scheduler.guard).runCriticalSection(new SchedulingTask(scheduler, target, decorated, 0));
                }
            } catch (Exception e) {
                // Any exception from lookup or scheduling is logged and swallowed, so a type-0 run
                // never throws.
                logger.warning(String.format("Error scheduling event %s", new Object[]{e.getMessage()}));
            }
            break;
        case 1:
            // Type 1 needs a TaskHolder owner, a b2_2 payload and a ThreadPoolExecutor callback.
            TaskHolder loader = (TaskHolder)this.owner;
            b2_2 loaderCallback = (b2_2)this.payload;
            ThreadPoolExecutor executor = (ThreadPoolExecutor)this.callback;
            loader.getClass();

            try {
                // A null config from H1_2.h becomes a RuntimeException, caught below like any
                // other failure.
                androidx.emoji2.text.h config = H1_2.h(loader.context);
                if (config != null) {
                    p_2 repoLoader = (p_2) config.b;
                    // The executor is stored under the lock on repoLoader.x before config.b.e is
                    // called with the same executor.
                    synchronized(repoLoader.x) {
                        repoLoader.z = executor;
                    }

                    config.b.e(new l_2(loaderCallback, executor));
                } else {
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                }
            } catch (Throwable e) {
                // Every failure, the missing provider included, is passed to loaderCallback.q and
                // the executor is shut down, so it is not left running after an error.
                loaderCallback.q(e);
                executor.shutdown();
            }
            break;
        case 2:
            Intent intent = (Intent)this.payload;
            Callback resultCallback = (Callback)this.callback;
            IntentTask intentTask = (IntentTask)this.owner;
            intentTask.getClass();

            // The finally block reports a null result even when handleIntent throws; the exception
            // still leaves run afterwards.
            try {
                intentTask.handleIntent(intent);
            } finally {
                resultCallback.onResult(null);
            }
            break;
        case 3:
            ConfigActivator activator = (ConfigActivator)this.owner;
            String key = (String)this.payload;
            ConfigSnapshot snapshot = (ConfigSnapshot)this.callback;
            // Type 3 needs a ConfigActivator owner, a String key as payload and a ConfigSnapshot
            // callback.
            ArmLogger armLogger = activator.armLogger;
            AnalyticsLogger analytics = (AnalyticsLogger) armLogger.analyticsSupplier.get();
            // The branch ends without logging if there is no analytics logger, the metadata or
            // config set is empty, the key has no metadata, or its choiceId is empty.
            if (analytics != null) {
                JSONObject metadata = snapshot.personalizationMetadata;
                if (metadata.length() >= 1) {
                    JSONObject configs = snapshot.configs;
                    if (configs.length() >= 1) {
                        JSONObject armMetadata = metadata.optJSONObject(key);
                        if (armMetadata != null) {
                            String choiceId = armMetadata.optString("choiceId");
                            if (!choiceId.isEmpty()) {
                                // Each choice is logged only once per key.
                                synchronized(armLogger.loggedChoiceIds) {
                                    // Example: key "k" first seen with choice "c1" is logged; a
                                    // second run with "c1" returns here from run; a later "c2"
                                    // replaces "c1" and is logged again.
                                    if (choiceId.equals(armLogger.loggedChoiceIds.get(key))) {
                                        return;
                                    }

                                    // Checking and recording under the same lock means two
                                    // concurrent tasks with the same key and choice log it only
                                    // once.
                                    armLogger.loggedChoiceIds.put(key, choiceId);
                                }

                                // The arm value comes from configs under the same key; armIndex is
                                // -1 when the metadata has none.
                                Bundle assignment = new Bundle();
                                assignment.putString("arm_key", key);
                                assignment.putString("arm_value", configs.optString(key));
                                assignment.putString("personalization_id", armMetadata.optString("personalizationId"));
                                assignment.putInt("arm_index", armMetadata.optInt("armIndex", -1));
                                assignment.putString("group", armMetadata.optString("group"));
                                AnalyticsLoggerImpl analyticsImpl = (AnalyticsLoggerImpl)analytics;
                                // Two events are logged, the assignment first and then the bare
                                // choice id.
                                analyticsImpl.logEvent("fp", assignment, "personalization_assignment");
                                Bundle choice = new Bundle();
                                choice.putString("_fpid", choiceId);
                                analyticsImpl.logEvent("fp", choice, "_fpc");
                            }
                        }
                    }
                }
            }
            break;
        case 4:
            ChapterFragment chapterFragment = (ChapterFragment)this.owner;
            chapterFragment.getClass();
            BaseActivity readerActivity = (BaseActivity)this.payload;
            // Type 4 reads the saved book and chapter, defaulting to book 0, chapter 1 when none
            // is stored.
            SharedPreferences readerPrefs = PreferenceManager.getDefaultSharedPreferences(readerActivity.getApplicationContext());
            chapterFragment.bookIndex = readerPrefs.getInt("book", 0);
            chapterFragment.chapterNumber = readerPrefs.getInt("chapter", 1);
            // A negative saved book index resets the position to book 0, chapter 1.
            if (chapterFragment.bookIndex < 0) {
                chapterFragment.bookIndex = 0;
                chapterFragment.chapterNumber = 1;
            }

            // The cache is used only when the restored position matches what data already holds;
            // e.g. saved book 3, chapter 5 against data at book 3, chapter 6 turns it off.
            chapterFragment.useCache = true;
            BibleData bibleData = chapterFragment.data;
            if (chapterFragment.bookIndex != bibleData.book || chapterFragment.chapterNumber != bibleData.chapter) {
                chapterFragment.useCache = false;
            }

            // Posted only after bookIndex, chapterNumber and useCache are set, so the init task on
            // the main thread reads the final values.
            chapterFragment.mainHandler.post((ReaderInitTask)this.callback);
            break;
        case 5:
            HomeFragment homeFragment = (HomeFragment)this.owner;
            homeFragment.getClass();
            SharedPreferences prefs = (SharedPreferences)this.payload;
            BaseActivity hostActivity = (BaseActivity)this.callback;

            try {
                URL sitesUrl;
                // The mirror file is used unless the preference is explicitly false.
                boolean fromMirror = prefs.getBoolean("downloadJSONFileFromMirrorSite", true);
                if (fromMirror) {
                    // testMode selects the -test.json file in both URL forms.
                    sitesUrl = new URL(homeFragment.q(R.string.json_mirror_site_url) + "latestsiteupdates" + homeFragment.q(R.string.articles_json_key) + (homeFragment.testMode ? "-test.json" : ".json"));
                } else {
                    sitesUrl = new URL(homeFragment.q(R.string.articles_site_url) + (homeFragment.testMode ? "latestsiteupdates-test.json" : "latestsiteupdates.json"));
                }

                try {
                    HttpURLConnection sitesConnection = (HttpURLConnection)sitesUrl.openConnection();
                    sitesConnection.setRequestProperty("User-Agent", homeFragment.q(R.string.user_agent));
                    sitesConnection.setRequestMethod("GET");
                    sitesConnection.connect();
                    int responseCode = sitesConnection.getResponseCode();
                    // A non-200 response is only logged, with no toast, but the fetch time below
                    // is still recorded.
                    if (responseCode == 200) {
                        BufferedInputStream sitesStream = new BufferedInputStream(sitesConnection.getInputStream());
                        homeFragment.linkHelper.getClass();
                        String sitesBody = VerseOfDayFragment.readStream(sitesStream);

                        try {
                            // A one-element array so the task run below, which runs the default
                            // case, can also set the flag. It runs on this thread, so the flag is
                            // set before the refresh check reads it.
                            boolean[] changed = new boolean[]{false};
                            JSONObject sites = new JSONObject(sitesBody);
                            // A missing section throws JSONException and skips the remaining
                            // steps, while values already committed stay stored.
                            JSONObject titles = sites.getJSONObject("articlesofthedaytitles");
                            JSONObject links = sites.getJSONObject("articlesofthedaylinks");
                            homeFragment.prefsEditor.putString("articlesOfTheDaysTitles", titles.toString());
                            homeFragment.prefsEditor.putString("articlesOfTheDaysLinks", links.toString());
                            homeFragment.prefsEditor.commit();
                            Activity activity = homeFragment.k();
                            if (activity != null) {
                                // Runs the default case on this thread, and only when k() returns
                                // an activity; its setting sync may set changed[0].
                                new BackgroundTask(homeFragment, prefs, changed, 7).run();
                            }

                            // For each site, a new date is stored, the site marked unread and the
                            // changed flag set.
                            String date = sites.getJSONObject(homeFragment.q(R.string.articles_json_key)).getString("date");
                            String savedDate = HomeFragment.appPrefs.getString("lastUpdatedArticlesSites", "2019-07-01");
                            if (!date.equals(savedDate)) {
                                homeFragment.prefsEditor.putString("lastUpdatedArticlesSites", date);
                                homeFragment.prefsEditor.putBoolean("articlesSiteUnread", true);
                                homeFragment.prefsEditor.commit();
                                changed[0] = true;
                            }

                            // With this remote flag at its default of true, the title and link are
                            // copied and changed set even when they are the same, so with default
                            // flags a successful parse always leads to the UI refresh.
                            if (prefs.getBoolean("displayArticlesSiteLastPostTitleFromRemoteConfig", true)) {
                                JSONObject site = sites.getJSONObject(homeFragment.q(R.string.articles_json_key));
                                homeFragment.prefsEditor.putString("articlesSiteLastPostTitle", site.getString("title"));
                                homeFragment.prefsEditor.putString("articlesSiteLastPostLink", site.getString("link"));
                                homeFragment.prefsEditor.commit();
                                changed[0] = true;
                            }

                            date = sites.getJSONObject(homeFragment.q(R.string.music_json_key)).getString("date");
                            savedDate = HomeFragment.appPrefs.getString("lastUpdatedMusicSite", "2019-07-01");
                            if (!date.equals(savedDate)) {
                                homeFragment.prefsEditor.putString("lastUpdatedMusicSite", date);
                                homeFragment.prefsEditor.putBoolean("musicSiteUnread", true);
                                homeFragment.prefsEditor.commit();
                                changed[0] = true;
                            }

                            if (prefs.getBoolean("displayMusicSiteLastPostTitleFromRemoteConfig", true)) {
                                JSONObject site = sites.getJSONObject(homeFragment.q(R.string.music_json_key));
                                homeFragment.prefsEditor.putString("musicSiteLastPostTitle", site.getString("title"));
                                homeFragment.prefsEditor.putString("musicSiteLastPostLink", site.getString("link"));
                                homeFragment.prefsEditor.commit();
                                changed[0] = true;
                            }

                            date = sites.getJSONObject(homeFragment.q(R.string.lyrics_json_key)).getString("date");
                            savedDate = HomeFragment.appPrefs.getString("lastUpdatedLyricsSite", "2019-07-01");
                            if (!date.equals(savedDate)) {
                                homeFragment.prefsEditor.putString("lastUpdatedLyricsSite", date);
                                homeFragment.prefsEditor.putBoolean("lyricsSiteUnread", true);
                                homeFragment.prefsEditor.commit();
                                changed[0] = true;
                            }

                            if (prefs.getBoolean("displayLyricsSiteLastPostTitleFromRemoteConfig", true)) {
                                JSONObject site = sites.getJSONObject(homeFragment.q(R.string.lyrics_json_key));
                                homeFragment.prefsEditor.putString("lyricsSiteLastPostTitle", site.getString("title"));
                                homeFragment.prefsEditor.putString("lyricsSiteLastPostLink", site.getString("link"));
                                homeFragment.prefsEditor.commit();
                                changed[0] = true;
                            }

                            date = sites.getJSONObject(homeFragment.q(R.string.help_and_support_json_key)).getString("date");
                            savedDate = HomeFragment.appPrefs.getString("lastUpdatedHelpAndSupportSite", "2019-07-01");
                            if (!date.equals(savedDate)) {
                                homeFragment.prefsEditor.putString("lastUpdatedHelpAndSupportSite", date);
                                homeFragment.prefsEditor.putBoolean("helpAndSupportSiteUnread", true);
                                homeFragment.prefsEditor.commit();
                                changed[0] = true;
                            }

                            // The refresh is posted only if something changed and k() returned an
                            // activity.
                            if (changed[0] && activity != null) {
                                activity.runOnUiThread(new TaskRunner(13, homeFragment));
                            }
                        } catch (JSONException e) {
                            System.out.println("Error: " + e.getMessage());
                            e.printStackTrace();
                            // JSON errors are shown on the callback activity, which is used
                            // whatever k() returns.
                            hostActivity.runOnUiThread(new ToastJsonExceptionRunnable((f.g) hostActivity, e, 1));
                        }
                    } else {
                        Log.v("Some error", "Some error");
                    }
                } catch (Exception e) {
                    System.out.println("Error conectando: " + e.getMessage());
                    e.printStackTrace();
                    hostActivity.runOnUiThread(new ToastExceptionRunnable((f.g) hostActivity, e, 2));
                }
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
                e.printStackTrace();
                hostActivity.runOnUiThread(new ToastExceptionRunnable((f.g) hostActivity, e, 3));
            }

            // Recorded after every attempt, successful or not, since every exception is caught
            // above.
            long fetchedAt = System.currentTimeMillis();
            homeFragment.prefsEditor.putLong("lastFetchedUpdatedSitesFromServerLongDate", fetchedAt);
            homeFragment.prefsEditor.commit();
            break;
        case 6:
            // Type 6 is handled by checkSiteUpdates, which needs a HomeFragment owner, a String
            // payload and a BaseActivity callback.
            this.checkSiteUpdates();
            break;
        default:
            // Reached by taskType 7, which case 5 runs, and by any other unmatched value;
            // callback must then be a boolean[].
            HomeFragment home = (HomeFragment)this.owner;
            home.getClass();
            SharedPreferences settings = (SharedPreferences)this.payload;
            // The local display setting follows the remote-config value; e.g. local true and
            // remote false stores false and sets the caller's flag, while equal values write
            // nothing.
            boolean showTitle = settings.getBoolean("displayArticleOfTheDayTitle", true);
            boolean remoteShowTitle = settings.getBoolean("displayArticleOfTheDayTitleFromRemoteConfig", true);
            if (showTitle != remoteShowTitle) {
                home.prefsEditor.putBoolean("displayArticleOfTheDayTitle", settings.getBoolean("displayArticleOfTheDayTitleFromRemoteConfig", true));
                home.prefsEditor.commit();
                ((boolean[])this.callback)[0] = true;
            }
        }

    }

    /**
     * General constructor; note that taskType comes last here but selects the branch in run.
     */
    public BackgroundTask(Object owner, Object payload, Object callback, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
    }
}
