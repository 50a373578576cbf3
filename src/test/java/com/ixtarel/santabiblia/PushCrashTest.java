/*
 * Robolectric tests for the app's push messaging and crash handling. They deliver intents to
 * MyFirebaseMessagingService as Android would start it, and open BaseActivity with the intents a
 * notification tap would carry. Checks cover topic subscription by time zone, the notifications
 * and analytics event a verse message produces, and the screen and ad each tap opens. A last pair
 * checks the crash handler in a separate JVM, which runs the nested Crash test, and checks that
 * the toast thread ends. clearTheNativeAd empties the shared ad placeholder before each test, so
 * adShown only sees an ad loaded by the current test.
 */
package com.ixtarel.santabiblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.media.AudioAttributes;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bible.BibleData;
import app.bible.BrowserFragment;
import app.bible.HomeFragment;
import app.bible.VerseOfDayFragment;
import app.tasks.TaskRunnable;

import appcore.AppInstance;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushCrashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Delivers an intent to the service as Android starts it.
    private void deliver(Intent intent) {
        // startCommand runs onStartCommand with flags 0 and start id 1, and idle then runs
        // whatever the service posted to the main looper.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        TestApp.idle();
    }

    private Intent message(String type) {
        // Extras imitate a data message from the mainTopic-5 topic; type decides whether anything
        // is posted.
        return new Intent(app, MyFirebaseMessagingService.class).putExtra("from", "/topics/mainTopic-5")
                .putExtra("type", type).putExtra("title", "Versículo del día").putExtra("body", "Juan 3:16");
    }

    // The intent a notification tap delivers.
    private Intent tap(String type) {
        return new Intent(app, BaseActivity.class).putExtra("type", type).putExtra("key", "Juan 3:16");
    }

    private static String adShown() {
        TextView headline = (TextView) BibleData.current.contentView.getChildAt(0);
        // With no child in the placeholder, getChildAt(0) is null and so is the result; otherwise
        // the result is the headline's text.
        return headline == null ? null : headline.getText().toString();
    }

    @Before
    public void clearTheNativeAd() {
        if (BibleData.current.contentView != null) BibleData.current.contentView.removeAllViews();
    }

    @Test
    public void aNewTokenSubscribesToTheTopicOfTheTimeZone() {
        List<String> topics = FirebaseMessaging.getInstance(AppInstance.getDefault()).topics;
        // Clearing first makes the check below see only this delivery's subscriptions.
        topics.clear();
        TimeZone saved = TimeZone.getDefault();
        // The raw offset is -5 * 3600 * 1000 = -18,000,000 ms, that is UTC-5, so the topic suffix
        // should be -5; the saved zone is restored even if delivery throws.
        TimeZone.setDefault(new SimpleTimeZone(-5 * 3600 * 1000, "UTC-5"));
        try {
            deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t"));
        } finally {
            TimeZone.setDefault(saved);
        }
        assertEquals(List.of("mainTopic-5"), topics);
    }

    @Test
    public void aVerseMessagePostsItsNotificationAndASummaryAndOneWithoutTypeNothing() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        deliver(message(null));
        // A message without type posts nothing.
        assertEquals(0, shadowOf(manager).size());

        deliver(message("vdd"));
        String channel = app.getString(R.string.default_notification_channel_verse_id);
        assertEquals(AudioAttributes.USAGE_NOTIFICATION, manager.getNotificationChannel(channel).getAudioAttributes().getUsage());
        // Two notifications: the verse itself and its group summary, both checked in the loop.
        assertEquals(2, shadowOf(manager).size());
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            assertEquals(channel, n.getChannelId());
            assertEquals(R.drawable.bible_icon_notif, n.getSmallIcon().getResId());
            assertEquals("Versículo del día", n.extras.getString(Notification.EXTRA_TITLE));
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(BaseActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("vdd", tap.getStringExtra("type"));
            // The summary carries FLAG_GROUP_SUMMARY and has no body to check, so the text and
            // auto-cancel checks apply only to the verse notification.
            boolean summary = (n.flags & Notification.FLAG_GROUP_SUMMARY) != 0;
            if (!summary) {
                assertEquals("Juan 3:16", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
                assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            }
            assertEquals("sb2_versiculo_dia", n.getGroup());
        }
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(app).events;
        // Only the most recent event is checked, so earlier events from other work do not matter.
        assertEquals("notification_receive_vdd", events.get(events.size() - 1).first);
    }

    @Test
    public void startingFromAVerseNotificationShowsTheVerseOfTheDay() {
        // The app has run before: its database is there and up to date.
        TestApp.start();
        // A first start creates the database, and storing the current version marks it as up to
        // date before the start from the tap.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("lastDataBaseVersion", app.getResources().getInteger(R.integer.databaseVersion)).commit();
        BaseActivity activity = TestApp.start(tap("vdd"));
        TestApp.waitFor(() -> activity.m().findFragmentById(R.id.frameContainer) instanceof VerseOfDayFragment);
        TestApp.awaitVerseOfDay(activity);
        assertEquals("Anuncio", adShown());
        // The tap's extras are removed once used, so a later recreation will not open the verse
        // screen again.
        assertNull(activity.getIntent().getStringExtra("type"));
        assertNull(activity.getIntent().getStringExtra("key"));
    }

    @Test
    public void verseTapsOnTheRunningAppShowTheVerseOfTheDayOnce() {
        BaseActivity activity = TestApp.start();
        BibleData.current.contentView.removeAllViews();
        activity.onNewIntent(tap("vdd"));
        TestApp.idle();
        assertTrue(activity.m().findFragmentById(R.id.frameContainer) instanceof VerseOfDayFragment);
        TestApp.awaitVerseOfDay(activity);
        assertEquals("Anuncio", adShown());
        assertNull(activity.getIntent().getStringExtra("key"));

        // The second tap on the same screen must not load another ad, and Back must lead straight
        // home, so the verse screen was shown only once.
        BibleData.current.contentView.removeAllViews();
        activity.onNewIntent(tap("vdd"));
        TestApp.idle();
        assertNull(adShown());
        activity.onBackPressed();
        TestApp.idle();
        assertTrue(activity.m().findFragmentById(R.id.frameContainer) instanceof HomeFragment);
    }

    @Test
    public void anArticleTapOpensTheArticleOfTheDay() {
        BaseActivity activity = TestApp.start();
        // The tap is handled only after the activity's preferences field is set, so the test waits
        // for it.
        TestApp.waitFor(() -> activity.preferences != null);
        activity.onNewIntent(tap("add"));
        TestApp.idle();
        Fragment shown = activity.m().findFragmentById(R.id.frameContainer);
        assertTrue(shown instanceof BrowserFragment);
        assertTrue(((BrowserFragment) shown).z.getString("urlToVisit").startsWith(app.getString(2131886131)));
        assertNull(activity.getIntent().getStringExtra("type"));
    }

    @Test
    public void theCrashHandlerCopiesTheMessageToastsItAndExitsWithStatus2() throws Exception {
        // The child runs the same java binary as this JVM, with the same class path.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // crashChild lets Crash run in the child only, and JUnitCore runs it as a plain main
        // class, with stdout and stderr merged into one stream.
        Process child = new ProcessBuilder(java, "-DcrashChild=true", "-Drobolectric.usePreinstrumentedJars=false",
                "-cp", System.getProperty("java.class.path"), JUnitCore.class.getName(), Crash.class.getName())
                .redirectErrorStream(true).start();
        String output = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // waitFor returns false if the child is still running after two minutes, which fails the
        // test instead of hanging it.
        assertTrue(child.waitFor(2, TimeUnit.MINUTES));
        assertTrue(output, output.contains("clip: Falla de prueba") && output.contains("toast: Falla de prueba"));
        // The status must be 2, so the child ended through the crash handler, before the 30-second
        // sleep in Crash would end.
        assertEquals(output, 2, child.exitValue());
    }

    @Test
    public void theToastThreadEndsWhenItsToastIsOver() throws Exception {
        Thread toast = new Thread(new TaskRunnable(app, 9, "Falla de prueba"));
        toast.start();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Moving the clock 4 seconds forward ends the toast's display time, so the thread that
        // showed it can finish.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        toast.join(10000);
        assertFalse(toast.isAlive());
    }

    /** Run in the child JVM only: an uncaught exception on a thread of the started app. */
    @RunWith(RobolectricTestRunner.class)
    public static class Crash {
        @Test
        public void crash() throws Exception {
            // Without -DcrashChild=true the test is skipped, so the normal run never starts the
            // crashing thread in this JVM.
            Assume.assumeTrue(Boolean.getBoolean("crashChild"));
            new Thread(() -> {
                throw new IllegalStateException("Falla de prueba");
            }).start();
            ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
            // Both the copied message and the toast must exist before their texts are printed for
            // the parent to read.
            TestApp.waitFor(() -> clipboard.hasPrimaryClip() && ShadowToast.getLatestToast() != null);
            System.out.println("clip: " + clipboard.getPrimaryClip().getItemAt(0).getText());
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            Thread.sleep(30000);
        }
    }
}
