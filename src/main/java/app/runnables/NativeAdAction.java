package app.runnables;

import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.NativeAd;
import app.bible.BibleData;
import app.bible.HomeFragment;

/** Native ad listener of the home screen's loader: shows the loaded ad (its headline) in BibleData's content view. */
public final class NativeAdAction implements NativeAd.OnNativeAdLoadedListener {
    public final HomeFragment fragment;
    public final int kind;
    public final f.g activity;

    public NativeAdAction(HomeFragment fragment, int kind, f.g activity) {
        this.fragment = fragment;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        FrameLayout layout = BibleData.current.contentView;
        TextView headline = new TextView(layout.getContext());
        headline.setText(ad.getHeadline());
        layout.removeAllViews();
        layout.addView(headline);
    }
}
