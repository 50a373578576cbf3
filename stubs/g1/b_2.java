// Stand-in for the Google Mobile Ads AdListener (obfuscated g1.b_2): every callback does nothing unless overridden.
package g1;

public abstract class b_2 {
    // onAdClicked
    public void s() {
    }

    // onAdLoaded
    public void d() {
    }

    // onAdFailedToLoad
    public void b(app.ads.AdLoadFailure error) {
    }

    // onAdOpened
    public void e() {
    }

    // onAdClosed
    public void a() {
    }
}
