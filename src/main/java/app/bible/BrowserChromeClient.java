package app.bible;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** BrowserFragment's WebChromeClient: the load progress bar, hidden once the page is complete. */
public final class BrowserChromeClient extends WebChromeClient {
    public final BrowserFragment browser;

    public BrowserChromeClient(BrowserFragment browser) {
        this.browser = browser;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        browser.loadProgress.setProgress(progress);
        browser.loadProgress.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }
}
