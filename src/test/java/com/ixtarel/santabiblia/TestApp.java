package com.ixtarel.santabiblia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.bible.HomeFragment;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import webserver.WebServer;

/**
 * Starts the app as its host would: the manifest's application, BaseActivity and, once, the
 * AdMobActivity it launches.
 */
public final class TestApp {
    public static BaseActivity start() {
        return start(null);
    }

    public static BaseActivity start(Intent intent) {
        WebServer.start();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && AdMobActivity.instance == null) {
            Robolectric.buildActivity(AdMobActivity.class, next).setup();
        }
        idle();
        // The first copy of the database must end inside the test that started it.
        waitFor(() -> !HomeFragment.progressDialog.isShowing());
        return activity;
    }

    /** Waits until the verse of the day has looked up its book, the last of its background work. */
    public static void awaitVerseOfDay(BaseActivity activity) {
        waitFor(() -> activity.findViewById(R.id.readChapterButton) != null
                && activity.findViewById(R.id.readChapterButton).getVisibility() == View.VISIBLE);
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: background threads post their results there. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
