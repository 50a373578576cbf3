/*
 * Receives load results for interstitial ads and branches on adType. Types 0, 1 and 2 come from
 * the BibleData constructor. For them, a loaded ad is stored in the matching static BibleData
 * field and given an InterstitialDismissCallback numbered one higher. A failure clears that field,
 * logs the domain, code and message, and posts a TaskRunner retry after 130000 ms. The Bo
 * constructor fixes the type at 3, under which the ad and adUnitId, or the error text, are passed
 * to the owner's N3 or O3.
 */
package app.bible;

import android.os.Handler;

import com.google.android.gms.internal.ads.Bo;
import com.ixtarel.santabiblia.CustomApplication;

import java.util.Objects;

import app.ads.AdInterstitial;
import app.ads.AdLoadFailure;
import app.ads.interstitial.InterstitialLoadCallback;
import app.tasks3.TaskRunner;

public final class InterstitialAdCallback extends InterstitialLoadCallback {
    /**
     * Holds a BibleData or a Bo; the default branches cast it to Bo, so the first constructor must
     * get an adType of 0, 1 or 2.
     */
    public final Object owner;
    public final int adType;
    /**
     * Holds the CustomApplication for types 0 to 2 and the unit string for type 3; only the
     * default branch of onLoaded reads it.
     */
    public final Object adUnitId;
    public InterstitialAdCallback(BibleData owner, CustomApplication app, int adType) {
        this.adType = adType;
        this.owner = owner;
        this.adUnitId = app;
    }
    public InterstitialAdCallback(Bo owner, String adUnitId) {

        this.adType = 3;
        this.adUnitId = adUnitId;
        // A null owner throws NullPointerException here, before any field is assigned.
        Objects.requireNonNull(owner);
        this.owner = owner;
    }
    @Override
    public final void onLoaded(Object content) {
        switch(this.adType){
            case 0: {
                AdInterstitial interstitialAd = BibleData.searchInterstitial = (AdInterstitial) content;
                android.util.Log.v("Interstitial Ad", "Ad loaded. Search.");
                // Dismiss callback codes 1, 2 and 3 follow from ad types 0, 1 and 2.
                interstitialAd.setContentCallback(new InterstitialDismissCallback(this, 1));
                break;
            }
            case 1: {
                AdInterstitial interstitialAd = BibleData.bookSelectorInterstitial = (AdInterstitial) content;
                android.util.Log.v("Interstitial Ad", "Ad loaded. Book selector.");
                interstitialAd.setContentCallback(new InterstitialDismissCallback(this, 2));
                break;
            }
            case 2: {
                AdInterstitial interstitialAd = BibleData.navigationInterstitial = (AdInterstitial) content;
                android.util.Log.v("Interstitial Ad", "Ad loaded. NavigationArrows.");
                interstitialAd.setContentCallback(new InterstitialDismissCallback(this, 3));
                break;
            }
            default: {
                AdInterstitial interstitialAd = (AdInterstitial) content;
                ((Bo) this.owner).N3(interstitialAd, (String) this.adUnitId);
                break;
            }
        }
    }
    @Override
    public final void onLoadFailed(AdLoadFailure loadAdError) {
        switch(this.adType){
            case 0:
                // The slot is emptied before the retry is scheduled, so it holds no ad from an
                // earlier load until a later load succeeds.
                BibleData.searchInterstitial = null;
                String message = (String) loadAdError.message;
                String domain = (String) loadAdError.domain;
                Integer code = loadAdError.code;
                // Produces, for example, "Failed to load ad: domain: d, code: 3, message: m will
                // request new Search interstitial within 130000 milliseconds."; a null code prints
                // as "null".
                String messageToLog1 = "Failed to load ad: " + String.format("domain: %s, code: %d, message: %s", domain, code, message) + " will request new Search interstitial within " + "130000" + " milliseconds.";
                android.util.Log.v("Interstitial Ad", messageToLog1);
                // new Handler() binds to the calling thread's Looper, so this callback must arrive
                // on a thread that has one.
                new Handler().postDelayed(new TaskRunner(15, this), 130000);
                break;
            case 1:
                BibleData.bookSelectorInterstitial = null;
                String message1 = (String) loadAdError.message;
                String domain1 = (String) loadAdError.domain;
                Integer code1 = loadAdError.code;
                String messageToLog11 = "Failed to load ad: " + String.format("domain: %s, code: %d, message: %s", domain1, code1, message1) + " will request new Book selector interstitial within " + "130000" + " milliseconds.";
                android.util.Log.v("Interstitial Ad", messageToLog11);
                new Handler().postDelayed(new TaskRunner(17, this), 130000);
                break;
            case 2:
                BibleData.navigationInterstitial = null;
                String message2 = (String) loadAdError.message;
                String domain2 = (String) loadAdError.domain;
                Integer code2 = loadAdError.code;
                String messageToLog12 = "Failed to load ad: " + String.format("domain: %s, code: %d, message: %s", domain2, code2, message2) + " will request new NavigationArrows interstitial within " + "130000" + " milliseconds.";
                android.util.Log.v("Interstitial Ad", messageToLog12);
                new Handler().postDelayed(new TaskRunner(19, this), 130000);
                break;
            default:
                // The failure goes through Bo.R3 and the resulting string is passed to the owner's
                // O3.
                String alertMessage = Bo.R3(loadAdError);
                ((Bo) this.owner).O3(alertMessage);
                break;
        }
    }
}
