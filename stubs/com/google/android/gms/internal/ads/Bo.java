// Stand-in for the ads SDK class whose interstitial load callback R8 merged into InterstitialAdCallback (obfuscated Bo).
package com.google.android.gms.internal.ads;

import app.ads.AdInterstitial;
import app.ads.AdLoadFailure;

public abstract class Bo {
    public abstract void N3(AdInterstitial ad, String adUnitId);

    public abstract void O3(String message);

    public static String R3(AdLoadFailure error) {
        return String.format("domain: %s, code: %d, message: %s", error.domain, error.code, error.message);
    }
}
