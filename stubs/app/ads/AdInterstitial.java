// Stand-in for the Google Mobile Ads InterstitialAd: loads succeed at once, show reports the ad dismissed at once.
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.ads.interstitial.InterstitialLoadCallback;
import app.bible.InterstitialDismissCallback;

public final class AdInterstitial {
    // How many interstitials were shown.
    public static int shown;
    private InterstitialDismissCallback contentCallback;

    public static void load(Context context, String adUnitId, InterstitialLoadCallback callback) {
        callback.onLoaded(new AdInterstitial());
    }

    public void setContentCallback(InterstitialDismissCallback callback) {
        contentCallback = callback;
    }

    public void show(Activity activity) {
        shown++;
        if (contentCallback != null) {
            contentCallback.onAdDismissedFullScreenContent();
        }
    }
}
