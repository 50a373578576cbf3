/*
 * Handles clicks for the four browser buttons, with the branch picked by the action code given at
 * construction. Code 0 stops or reloads the page, 1 goes back, 2 goes forward, and any other value
 * shares the current URL through a chooser. Every branch acts on the webView of the given
 * BrowserFragment.
 */
package app.bible;

import android.content.Intent;
import android.view.View;

import com.ixtarel.santabiblia.R;

public final class BrowserClickListener implements View.OnClickListener {
    public final int action;
    public final BrowserFragment browser;

    public BrowserClickListener(BrowserFragment browser, int action) {
        this.action = action;
        this.browser = browser;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // w() sets pageLoading to true right after starting a load. While it is true, a
                // press stops loading and shows the replay icon; otherwise the page is reloaded.
                if (browser.pageLoading) {
                    // Stopping is skipped when k() returns null, and pageLoading keeps its value
                    // in that case.
                    if (browser.k() != null) {
                        browser.webView.stopLoading();
                        browser.reloadButton.setImageResource(R.drawable.ic_replay_white_24dp);
                    }
                } else if (browser.k() != null) {
                    browser.webView.reload();
                }
                break;
            default:
                // The default label sits before case 1, but Java still matches 1 and 2 to their
                // own cases, so only other codes, such as 3, reach here.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, browser.webView.getUrl());
                sendIntent.setType("text/plain");
                // A null title gives the chooser no heading text.
                browser.V(Intent.createChooser(sendIntent, null));
                return;
            case 1:
                // The canGoBack check makes a press with no history a no-op; the forward button
                // does the same with canGoForward.
                if (browser.webView.canGoBack()) {
                    browser.webView.goBack();
                }
                break;
            case 2:
                if (browser.webView.canGoForward()) {
                    browser.webView.goForward();
                    break;
                }
                break;
        }
    }
}
