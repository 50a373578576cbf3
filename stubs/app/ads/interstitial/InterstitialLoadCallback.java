// Stand-in for the Google Mobile Ads InterstitialAdLoadCallback.
package app.ads.interstitial;

import app.ads.AdLoadFailure;

public abstract class InterstitialLoadCallback {
    public abstract void onLoaded(Object ad);

    public abstract void onLoadFailed(AdLoadFailure error);
}
