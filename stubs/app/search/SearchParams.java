// Stand-in for the ads SDK's search-ad request parameters: query, publisher id, app version and extra parameters (a TreeMap).
package app.search;

public class SearchParams {
    public Object query, publisherId, appVersion, extraParams;
}
