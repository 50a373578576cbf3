package com.ixtarel.santabiblia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import webserver.WebServer;

/** Starts the app as its host would: the manifest's application, BaseActivity and, once, the AdMobActivity it launches. */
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
        return activity;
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
    }
}
