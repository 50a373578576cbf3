package com.google.ads.mediation;

import android.os.Handler;
import android.os.Looper;

import app.bible.InterstitialAdCallback;
import app.tasks3.TaskRunner;

/**
 * App logic (R8 placed it in this package): the full-screen content callback of a loaded
 * interstitial. Tag 1, 2, 3 = Search, Book selector, Navigation arrows; once the ad is dismissed
 * the next one of that slot is requested (TaskRunner 14, 16, 18).
 */
public final class d {
    // TaskRunner reaches the load callback through this field.
    public final InterstitialAdCallback d;
    public final int tag;

    public d(InterstitialAdCallback callback, int tag) {
        this.d = callback;
        this.tag = tag;
    }

    public void onAdDismissedFullScreenContent() {
        new Handler(Looper.getMainLooper()).post(new TaskRunner(12 + 2 * tag, this));
    }
}
