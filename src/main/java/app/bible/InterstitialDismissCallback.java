package app.bible;

import android.os.Handler;
import android.os.Looper;

import app.tasks3.TaskRunner;

/**
 * The full-screen content callback of a loaded
 * interstitial. Tag 1, 2, 3 = Search, Book selector, Navigation arrows; once the ad is dismissed
 * the next one of that slot is requested (TaskRunner 14, 16, 18).
 */
public final class InterstitialDismissCallback {
    // TaskRunner reaches the load callback through this field.
    public final InterstitialAdCallback callback;
    public final int tag;

    public InterstitialDismissCallback(InterstitialAdCallback callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    public void onAdDismissedFullScreenContent() {
        new Handler(Looper.getMainLooper()).post(new TaskRunner(12 + 2 * tag, this));
    }
}
