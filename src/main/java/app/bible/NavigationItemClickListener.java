/*
 * Turns a tap on a drawer row into one action chosen by the row's position. Rows that show a
 * screen only pick a fragment, which is shown after the switch through a new transaction on the
 * fragment manager taken from home.k(). The link rows first hide the row's badge and commit an
 * unread-state change through home.prefsEditor, then build a URL and pass it to home.linkHelper,
 * unless the home page link is empty. Several choices read static state shared through
 * HomeFragment: appPrefs, deferNotificationClearing, appendHomePageQuery and plainHomePageLink.
 */
package app.bible;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.J9;
import com.google.android.gms.internal.ads.ja;
import com.ixtarel.santabiblia.R;

import java.util.HashSet;

import adclient.AdRequestConfig;
import adclient.AdRequestFactory;
import adclient.ClientSettings;
import adtasks.AdLoadTask;
import adutil.AdExecutors;
import adutil.AdLog;
import support.RequestConfigBuilder;

/**
 * Handles drawer taps by position. Positions 0, 1 and 7 show a fragment, and the others open links
 * or do nothing.
 */
public final class NavigationItemClickListener implements AdapterView.OnItemClickListener{
    /**
     * Supplies the preferences editor, the link helper, the two availability flags that choose the
     * query variant, and the value from which the fragment manager is taken.
     */
    public final HomeFragment home;
    public final ChapterFragment chapterFragment;
    public final VerseOfDayFragment verseOfDayFragment;
    public final ArticlesFragment articlesFragment;

    /**
     * The four references are kept for the listener's life, so each tap on rows 0, 1 or 7 shows
     * the same fragment object again rather than a new one.
     */
    public NavigationItemClickListener(HomeFragment home, ChapterFragment chapterFragment, VerseOfDayFragment verseOfDayFragment, ArticlesFragment articlesFragment){
        this.home = home;
        this.chapterFragment = chapterFragment;
        this.verseOfDayFragment = verseOfDayFragment;
        this.articlesFragment = articlesFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Set new Fragment to be displayed
        // Handle presses on the Navigation Drawer Options elements
        androidx.fragment.app.Fragment fragment = null;

        // Looked up on every tap. The link rows call setVisibility on it with no null check, so
        // each row view must contain menu_item_badge.
        ImageView indicatorIcon = (ImageView) view.findViewById(R.id.menu_item_badge);

        switch (position) {
            case 0:
                // Handle presses on the Bible reader element
                fragment = chapterFragment;

                break;
            case 1:
                // Handle presses on the Verse of the Day element
                g1.d adLoader = BibleData.adLoader;

                // Create ad request.
                RequestConfigBuilder adBuilder = new RequestConfigBuilder();
                ((HashSet) adBuilder.testDevices).add("B3EEABB8EE11C2BE770B684D95219ECB");
                // The native ad starts loading, and verseOfDayFragment is shown whether or not the
                // load succeeds. A RemoteException is only logged.
                AdRequestConfig adRequest = new AdRequestConfig(adBuilder);

                // Begin loading the native ad.
                Context adContext = adLoader.a;
                J9.a(adContext);
                // The load goes to the background executor only when both flags are true. In any
                // other case the request is built and sent on the thread that delivered the tap.
                // Both values are cast to Boolean and unboxed, so each must hold a non-null
                // Boolean.
                if((Boolean) ja.a.r() && (Boolean) ClientSettings.instance.flags.getValue(J9.tc)){
                    AdExecutors.background.execute(new AdLoadTask(adLoader, 9, adRequest));
                }
                else{
                    try {
                        adLoader.b.a0(AdRequestFactory.create(adContext, adRequest));
                    } catch (RemoteException e) {
                        AdLog.warn("Failed to load ad.", e);
                    }
                }

                fragment = verseOfDayFragment;

                break;
            case 2:
                // Handle presses on the Music site element
                indicatorIcon.setVisibility(View.GONE);

                // When clearing is deferred, the unread flag is left as it is and only its key
                // name is stored under clearPendingNotification. Otherwise the flag is set to
                // false. Either write is committed before the link below is opened. Rows 3, 4, 5,
                // 6 and 8 repeat this with their own keys.
                if(HomeFragment.deferNotificationClearing){
                    home.prefsEditor.putString("clearPendingNotification", "musicSiteUnread");
                    home.prefsEditor.commit();
                }
                else{
                    home.prefsEditor.putBoolean("musicSiteUnread", false);
                    home.prefsEditor.commit();
                }

                //Default URL with its query string
                String musicSiteUrl = home.q(R.string.music_site_url) + "?" + ((home.hmsAvailable && !home.gmsAvailable) ? home.q(R.string.music_site_query_huawei) : home.q(R.string.music_site_query));
                // The stored last post link replaces the default only when both preferences are
                // true, and each counts as true when absent. With either one false, the default
                // URL built above is opened.
                if(HomeFragment.appPrefs.getBoolean("displayMusicSiteLastPostTitle", true) && HomeFragment.appPrefs.getBoolean("retrieveUpatedSitesFromServer", true)){
                    String redirectLink = HomeFragment.appPrefs.getString("musicSiteLastPostLink", "");

                    // A missing key reads as the empty default, so when no link is stored the
                    // default URL is kept.
                    if(redirectLink != null && !redirectLink.isEmpty()){
                        // A link with a query string gets "&" + query. For example, ".../?p=5"
                        // becomes ".../?p=5&" + query, while any other link gets "?" + query.
                        if(redirectLink.contains("?")){
                            musicSiteUrl = redirectLink + "&" + ((home.hmsAvailable && !home.gmsAvailable) ? home.q(R.string.music_site_query_huawei) : home.q(R.string.music_site_query));
                        }
                        else{
                            musicSiteUrl = redirectLink + "?" + ((home.hmsAvailable && !home.gmsAvailable) ? home.q(R.string.music_site_query_huawei) : home.q(R.string.music_site_query));
                        }
                    }
                }

                //Open the music website, keeping the query string
                home.linkHelper.openLink(musicSiteUrl, Boolean.valueOf(HomeFragment.deferNotificationClearing));

                // Keeping fragment null skips the transaction after the switch, because this row
                // only opens a link.
                fragment = null;

                break;
            case 3:
                // Handle presses on the Articles site element
                indicatorIcon.setVisibility(View.GONE);

                if(HomeFragment.deferNotificationClearing){
                    home.prefsEditor.putString("clearPendingNotification", "articlesSiteUnread");
                    home.prefsEditor.commit();
                }
                else{
                    home.prefsEditor.putBoolean("articlesSiteUnread", false);
                    home.prefsEditor.commit();
                }

                //Default URL with its query string
                String articlesSiteUrl = home.q(R.string.articles_site_url) + "?" + ((home.hmsAvailable && !home.gmsAvailable) ? home.q(R.string.articles_site_query_huawei) : home.q(R.string.articles_site_query));
                // Same rule as the music row, read from the articles keys and query strings.
                if(HomeFragment.appPrefs.getBoolean("displayArticlesSiteLastPostTitle", true) && HomeFragment.appPrefs.getBoolean("retrieveUpatedSitesFromServer", true)){
                    String redirectLink = HomeFragment.appPrefs.getString("articlesSiteLastPostLink", "");

                    if(redirectLink != null && !redirectLink.isEmpty()){
                        if(redirectLink.contains("?")){
                            articlesSiteUrl = redirectLink + "&" + ((home.hmsAvailable && !home.gmsAvailable) ? home.q(R.string.articles_site_query_huawei) : home.q(R.string.articles_site_query));
                        }
                        else{
                            articlesSiteUrl = redirectLink + "?" + ((home.hmsAvailable && !home.gmsAvailable) ? home.q(R.string.articles_site_query_huawei) : home.q(R.string.articles_site_query));
                        }
                    }
                }

                //Open the articles website, keeping the query string
                home.linkHelper.openLink(articlesSiteUrl, Boolean.valueOf(HomeFragment.deferNotificationClearing));

                fragment = null;

                break;
            case 4:
                // Handle presses on the Lyrics site element
                indicatorIcon.setVisibility(View.GONE);

                if(HomeFragment.deferNotificationClearing){
                    home.prefsEditor.putString("clearPendingNotification", "lyricsSiteUnread");
                    home.prefsEditor.commit();
                }
                else{
                    home.prefsEditor.putBoolean("lyricsSiteUnread", false);
                    home.prefsEditor.commit();
                }

                //Default URL with its query string
                String lyricsSiteUrl = home.q(R.string.lyrics_site_url) + "?" + ((home.hmsAvailable && !home.gmsAvailable) ? home.q(R.string.lyrics_site_query_huawei) : home.q(R.string.lyrics_site_query));
                // Same rule as the music row, read from the lyrics keys and query strings.
                if(HomeFragment.appPrefs.getBoolean("displayLyricsSiteLastPostTitle", true) && HomeFragment.appPrefs.getBoolean("retrieveUpatedSitesFromServer", true)){
                    String redirectLink = HomeFragment.appPrefs.getString("lyricsSiteLastPostLink", "");

                    if(redirectLink != null && !redirectLink.isEmpty()){
                        if(redirectLink.contains("?")){
                            lyricsSiteUrl = redirectLink + "&" + ((home.hmsAvailable && !home.gmsAvailable) ? home.q(R.string.lyrics_site_query_huawei) : home.q(R.string.lyrics_site_query));
                        }
                        else{
                            lyricsSiteUrl = redirectLink + "?" + ((home.hmsAvailable && !home.gmsAvailable) ? home.q(R.string.lyrics_site_query_huawei) : home.q(R.string.lyrics_site_query));
                        }
                    }
                }

                //Open the lyrics website, keeping the query string
                home.linkHelper.openLink(lyricsSiteUrl, Boolean.valueOf(HomeFragment.deferNotificationClearing));

                fragment = null;

                break;
            case 5:
                // Handle presses on the Help And Support element
                indicatorIcon.setVisibility(View.GONE);

                // Unlike rows 2 to 4, this row opens the fixed help URL with no query string and
                // no stored redirect.
                if(HomeFragment.deferNotificationClearing){
                    home.prefsEditor.putString("clearPendingNotification", "helpAndSupportSiteUnread");
                    home.prefsEditor.commit();
                }
                else{
                    home.prefsEditor.putBoolean("helpAndSupportSiteUnread", false);
                    home.prefsEditor.commit();
                }

                //Open the Help And Support website
                home.linkHelper.openLink(home.q(R.string.help_and_support_site_url), Boolean.valueOf(HomeFragment.deferNotificationClearing));

                fragment = null;

                break;
            case 6:
                // Handle presses on the Article of the Day element
                indicatorIcon.setVisibility(View.GONE);

                if(HomeFragment.deferNotificationClearing){
                    home.prefsEditor.putString("clearPendingNotification", "dailyArticleUnread");
                    home.prefsEditor.commit();
                }
                else{
                    home.prefsEditor.putBoolean("dailyArticleUnread", false);
                    home.prefsEditor.commit();
                }

                //Open the article of the day
                home.linkHelper.openArticleOfTheDay(HomeFragment.deferNotificationClearing, (HomeFragment.appPrefs.getBoolean("retrieveUpatedSitesFromServer", true) & HomeFragment.appPrefs.getBoolean("retrieveArticleOfTheDayLinksFromJSON", true)));

                fragment = null;

                break;
            case 7:
                // Handle presses on the element at position 7
                fragment = articlesFragment;

                break;
            case 8:
                // Handle presses on the Home Page element
                indicatorIcon.setVisibility(View.GONE);

                if(HomeFragment.deferNotificationClearing){
                    home.prefsEditor.putString("clearPendingNotification", "homePageLinkUnread");
                    home.prefsEditor.commit();
                }
                else{
                    home.prefsEditor.putBoolean("homePageLinkUnread", false);
                    home.prefsEditor.commit();
                }

                // The link comes only from preferences, and an absent key reads as empty.
                String homePageLink = HomeFragment.appPrefs.getString("homePageLink", "");

                // With no link stored, the switch is left here. The badge and unread state have
                // already been changed, but nothing is opened. Fragment is still null from its
                // initialization, so no transaction follows.
                if(homePageLink.equals("")){
                    break;
                }

                // There are three outcomes. If appendHomePageQuery is true and plainHomePageLink
                // is false, the link plus "?" and the query is opened. If both are false, the bare
                // link is opened with the deferral flag. If plainHomePageLink is true, the last
                // branch runs whatever appendHomePageQuery holds. For example, append true and
                // plain true give the bare link with Boolean.FALSE.
                if(HomeFragment.appendHomePageQuery && !HomeFragment.plainHomePageLink){
                    String suffix = home.q(((home.hmsAvailable && !home.gmsAvailable) ? R.string.home_page_link_query_huawei : R.string.home_page_link_query));

                    //Adds query parameters to the home page link
                    String newURL = homePageLink + "?" + suffix;

                    home.linkHelper.openLink(newURL, Boolean.valueOf(HomeFragment.deferNotificationClearing));
                }
                else if(!HomeFragment.appendHomePageQuery && !HomeFragment.plainHomePageLink){
                    home.linkHelper.openLink(homePageLink, Boolean.valueOf(HomeFragment.deferNotificationClearing));
                }
                else{
                    home.linkHelper.openLink(homePageLink, Boolean.FALSE);
                }

                fragment = null;

                break;
            // Any position above 8, or below 0, does nothing and leaves fragment null.
            default:
                break;
        }

        // Display the selected fragment
        if(fragment != null){
            // When this value is null, the chosen fragment is not shown. For row 1 the ad load has
            // already started by then.
            f.g activityGlobal = home.k();

            if(activityGlobal != null){
                androidx.fragment.app.FragmentManager fragmentManager = activityGlobal.m();

                // A new transaction object is built for each tap, and none is kept between taps.
                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                fragmentTransaction.h(fragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
            }
        }
    }
}
