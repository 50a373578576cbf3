// Stand-in for the Google Mobile Ads NativeAd and its OnNativeAdLoadedListener: a plain ad with a headline.
package app.ads;

public final class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }
}
