// Stand-in for the Google Mobile Ads LoadAdError (also obfuscated g1.k_2).
package app.ads;

public final class AdLoadFailure {
    public int code;
    public String message;
    public String domain;
}
