package app.bible;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtarel.santabiblia.R;

/**
 * BrowserFragment's WebViewClient: pageLoading is true while a page loads; once loaded the button
 * offers reload and the unread key passed in clearPendingNotification is cleared.
 */
public final class BrowserViewClient extends WebViewClient {
    public final BrowserFragment browser;

    public BrowserViewClient(BrowserFragment browser) {
        this.browser = browser;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        browser.pageLoading = true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        browser.pageLoading = false;
        browser.reloadButton.setImageResource(R.drawable.ic_replay_white_24dp);
        if (browser.unreadKeyToClear != null) {
            PreferenceManager.getDefaultSharedPreferences(view.getContext().getApplicationContext()).edit()
                    .putBoolean(browser.unreadKeyToClear, false).remove("clearPendingNotification").apply();
        }
    }
}
