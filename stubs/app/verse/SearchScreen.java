// Stand-in for the ads SDK's search-ad WebView holder (R8 merged its URL task into FetchTask mode 0): search parameters, base URL and WebView.
package app.verse;

import android.webkit.WebView;

import app.search.SearchParams;

public class SearchScreen {
    public SearchParams searchParams;
    public WebView webView;
    public String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }
}
