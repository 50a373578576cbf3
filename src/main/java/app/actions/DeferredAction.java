/*
 * Runs one deferred job chosen by kind against a target object. Each case casts target to the type
 * it needs, so a target that doesn't match its kind throws ClassCastException. Kinds 17, 19 and 20
 * send a screen-view event through the shared helper, and any unmatched kind falls to the default.
 */
package app.actions;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.BaseActivity;

import app.bible.DatabaseCopyTask;
import app.bible.PrivacyPolicyFragment;
import app.bible.SearchKeyListener;
import app.bible.TextSizeFragment;
import app.bible.VerseOfDayFragment;
import app.verse.FetchTask;

/**
 * One job per kind: 16 sets BaseActivity's preferences, 17, 19 and 20 log a screen view, 18 runs
 * DatabaseCopyTask's callback, 21 lists the stored search results.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 16: {
                BaseActivity activity = (BaseActivity) target;
                // Reads the default shared preferences through the application context and stores
                // them on the activity for its later reads.
                activity.preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                break;
            }
            case 17: {
                VerseOfDayFragment fragment = (VerseOfDayFragment) target;
                // When hasGms is false, nothing is logged and analytics is not touched.
                if (fragment.hasGms) {
                    logScreen(fragment.analytics, "VerseOfDayFragment");
                }
                break;
            }
            case 18:
                ((DatabaseCopyTask) target).callback.run();
                break;
            case 19:
                // TextSizeFragment starts this only with GMS, which is when analytics exists.
                logScreen(((TextSizeFragment) target).analytics, "TextSizeFragment");
                break;
            case 20: {
                PrivacyPolicyFragment fragment = (PrivacyPolicyFragment) target;
                if (fragment.gmsAvailable) {
                    logScreen(fragment.analytics, "PrivacyPolicyFragment");
                }
                break;
            }
            // Any kind other than 16 to 20 lands here, for example 21, and target must then be a
            // FetchTask whose own target is a SearchKeyListener.
            default:
                ((SearchKeyListener) ((FetchTask) target).target).fragment.populateSearchResults();
        }
    }

    /**
     * Sends a view_item event with a bundle that tags the item as a screen and names it. For
     * example, "TextSizeFragment" gives item_category screen and item_name TextSizeFragment.
     */
    private static void logScreen(FirebaseAnalytics analytics, String screen) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "screen");
        bundle.putString("item_name", screen);
        analytics.logEvent("view_item", bundle);
    }
}
