// Stand-in for the ads SDK's wrapper of an OnNativeAdLoadedListener (obfuscated rb; R8 merged it with other wrappers, hence the kind).
package com.google.android.gms.internal.ads;

import app.ads.NativeAd;

public final class rb {
    public final Object listener;

    public rb(int kind, Object listener) {
        this.listener = listener;
    }

    public void a(NativeAd ad) {
        ((NativeAd.OnNativeAdLoadedListener) listener).onNativeAdLoaded(ad);
    }
}
