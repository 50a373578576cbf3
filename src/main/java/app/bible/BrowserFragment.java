/*
 * Hosts an in-app WebView that opens a URL passed in the fragment's arguments. z() reads the GMS
 * flag and the "urlToVisit" and "clearPendingNotification" arguments. M() wires the reload, back,
 * forward and share buttons to BrowserClickListener codes 0 to 3 and resets the progress bar. w()
 * enables JavaScript, sets the chrome and view clients and starts the load, and C() tears the
 * WebView down. pageLoading is shared with BrowserClickListener, which reads it to choose between
 * stopping and reloading.
 */
package app.bible;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.R;

public class BrowserFragment extends Fragment {
    public FirebaseAnalytics analytics;
    public String pageUrl, unreadKeyToClear;
    /**
     * Boxed and null until w() starts a load and sets it to true.
     */
    public Boolean pageLoading;
    public WebView webView;
    public ProgressBar loadProgress;
    public ImageButton reloadButton;
    public boolean gmsAvailable;

    @Override
    public final View B(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_browser, viewGroup, false);
    }

    @Override
    public final void C() {
        X = true;
        // Child views are removed first; once destroy() has run, the webView must not be used
        // again.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public final void I() {
        X = true;
        // analytics is created only when gmsAvailable is true, so this same check keeps it from
        // being used while null.
        if (gmsAvailable) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("item_category", "screen");
            bundle1.putString("item_name", "InAppBrowser");
            analytics.logEvent("view_item", bundle1);
        }
    }

    @Override
    public final void M() {
        Button prevButton = (Button) Z.findViewById(R.id.previous_page_button);
        Button nextButton = (Button) Z.findViewById(R.id.next_page_button);
        ImageButton shareButton = (ImageButton) Z.findViewById(R.id.share_button);
        reloadButton = (ImageButton) Z.findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(new BrowserClickListener(this, 0));
        prevButton.setOnClickListener(new BrowserClickListener(this, 1));
        nextButton.setOnClickListener(new BrowserClickListener(this, 2));
        // Code 3 has no case of its own in BrowserClickListener and falls to its share branch.
        shareButton.setOnClickListener(new BrowserClickListener(this, 3));
        loadProgress = (ProgressBar) Z.findViewById(R.id.load_progress_bar);
        // Each new view starts with an empty bar on a 0 to 100 scale.
        loadProgress.setMax(100);
        loadProgress.setProgress(0);
    }

    @Override
    public final void w() {
        X = true;
        Activity activity = k();
        if (activity != null) {

            activity.setTitle("");
            webView = (WebView) Z.findViewById(R.id.web_view);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Both clients are set before loadUrl so that they receive this first load.
            webView.setWebChromeClient(new BrowserChromeClient(this));
            webView.setWebViewClient(new BrowserViewClient(this));
            webView.loadUrl(pageUrl);
            // Set only after loadUrl has been called, which is the state BrowserClickListener
            // tests to decide between stop and reload.
            pageLoading = true;
        }
    }

    @Override
    public final void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        Context context = k();
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // Defaults to true when the flag was never stored; the HMS flag read on the next line
            // is discarded.
            gmsAvailable = prefs.getBoolean("isGmsAvailable", true);
            prefs.getBoolean("isHmsAvailable", false);
            if (gmsAvailable) {
                analytics = FirebaseAnalytics.getInstance(m());
            }
            // this.z must be non-null here or getString throws. A missing key leaves pageUrl or
            // unreadKeyToClear null.
            Bundle bundle = this.z;
            pageUrl = bundle.getString("urlToVisit");
            unreadKeyToClear = bundle.getString("clearPendingNotification");
        }
    }
}
