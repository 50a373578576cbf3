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
 * or do nothing. Go by the field types, not their names: mainActivity holds a HomeFragment,
 * homeFragment a ChapterFragment, adFragment a VerseOfDayFragment and settingsFragment an
 * ArticlesFragment.
 */
public final class NavigationItemClickListener implements AdapterView.OnItemClickListener{
    public final HomeFragment mainActivity;
    public final ChapterFragment homeFragment;
    public final VerseOfDayFragment adFragment;
    public final ArticlesFragment settingsFragment;

    public NavigationItemClickListener(HomeFragment mainActivity, ChapterFragment homeFragment, VerseOfDayFragment adFragment, ArticlesFragment settingsFragment){
        this.mainActivity = mainActivity;;
        this.homeFragment = homeFragment;
        this.adFragment = adFragment;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Set new Fragment to be displayed
        // Handle presses on the Navigation Drawer Options elements
        androidx.fragment.app.Fragment fragment = null;

        // Only the link cases use the icon, hiding it to mark the item as read. The icon must
        // exist in the rows at positions 2 to 6 and 8.
        ImageView indicatorIcon = (ImageView) view.findViewById(R.id.menu_item_badge);

        switch (position) {
            case 0:
                // Handle presses on the Home element
                fragment = homeFragment;

                break;
            case 1:
                // Handle presses on the Ad element
                g1.d interstitialAd = BibleData.adLoader;

                // Create ad request.
                RequestConfigBuilder adBuilder = new RequestConfigBuilder();
                ((HashSet) adBuilder.testDevices).add("B3EEABB8EE11C2BE770B684D95219ECB");
                // The interstitial starts loading, and adFragment is shown whether or not the load
                // succeeds. A RemoteException is only logged.
                AdRequestConfig adRequest = new AdRequestConfig(adBuilder);

                // Begin loading your interstitial.
                Context adContext = interstitialAd.a;
                J9.a(adContext);
                if((Boolean) ja.a.r() && (Boolean) ClientSettings.instance.flags.getValue(J9.tc)){
                    AdExecutors.background.execute(new AdLoadTask(interstitialAd, 9, adRequest));
                }
                else{
                    try {
                        interstitialAd.b.a0(AdRequestFactory.create(adContext, adRequest));
                    } catch (RemoteException e) {
                        AdLog.warn("Failed to load ad.", e);
                    }
                }

                fragment = adFragment;

                break;
            case 2:
                // Handle presses on the Music site element
                indicatorIcon.setVisibility(View.GONE);

                // While deferNotificationClearing is set, the unread key is saved to be cleared
                // later instead of being cleared now. Only one pending key is stored, so a later
                // tap replaces an earlier one.
                if(HomeFragment.deferNotificationClearing){
                    mainActivity.prefsEditor.putString("clearPendingNotification", "musicSiteUnread");
                    mainActivity.prefsEditor.commit();
                }
                else{
                    mainActivity.prefsEditor.putBoolean("musicSiteUnread", false);
                    mainActivity.prefsEditor.commit();
                }

                //Default URL with its query string
                String newURL1 = mainActivity.q(R.string.music_site_url) + "?" + ((mainActivity.hmsAvailable && !mainActivity.gmsAvailable) ? mainActivity.q(R.string.music_site_query_huawei) : mainActivity.q(R.string.music_site_query));
                // The last-post link replaces the default only when both flags are on (both
                // default true) and the stored link is not empty.
                if(HomeFragment.appPrefs.getBoolean("displayMusicSiteLastPostTitle", true) && HomeFragment.appPrefs.getBoolean("retrieveUpatedSitesFromServer", true)){
                    String redirectLink = HomeFragment.appPrefs.getString("musicSiteLastPostLink", "");

                    if(redirectLink != null && !redirectLink.isEmpty()){
                        // A link with a query string gets "&" + query. For example, ".../?p=5"
                        // becomes ".../?p=5&" + query, while any other link gets "?" + query.
                        if(redirectLink.contains("?")){
                            newURL1 = redirectLink + "&" + ((mainActivity.hmsAvailable && !mainActivity.gmsAvailable) ? mainActivity.q(R.string.music_site_query_huawei) : mainActivity.q(R.string.music_site_query));
                        }
                        else{
                            newURL1 = redirectLink + "?" + ((mainActivity.hmsAvailable && !mainActivity.gmsAvailable) ? mainActivity.q(R.string.music_site_query_huawei) : mainActivity.q(R.string.music_site_query));
                        }
                    }
                }

                //Open the music website, keeping the query string
                mainActivity.linkHelper.openLink(newURL1, Boolean.valueOf(HomeFragment.deferNotificationClearing));

                fragment = null;

                break;
            case 3:
                // Handle presses on the Articles site element
                indicatorIcon.setVisibility(View.GONE);

                if(HomeFragment.deferNotificationClearing){
                    mainActivity.prefsEditor.putString("clearPendingNotification", "articlesSiteUnread");
                    mainActivity.prefsEditor.commit();
                }
                else{
                    mainActivity.prefsEditor.putBoolean("articlesSiteUnread", false);
                    mainActivity.prefsEditor.commit();
                }

                //Default URL with its query string
                String newURL2 = mainActivity.q(R.string.articles_site_url) + "?" + ((mainActivity.hmsAvailable && !mainActivity.gmsAvailable) ? mainActivity.q(R.string.articles_site_query_huawei) : mainActivity.q(R.string.articles_site_query));
                if(HomeFragment.appPrefs.getBoolean("displayArticlesSiteLastPostTitle", true) && HomeFragment.appPrefs.getBoolean("retrieveUpatedSitesFromServer", true)){
                    String redirectLink = HomeFragment.appPrefs.getString("articlesSiteLastPostLink", "");

                    if(redirectLink != null && !redirectLink.isEmpty()){
                        if(redirectLink.contains("?")){
                            newURL2 = redirectLink + "&" + ((mainActivity.hmsAvailable && !mainActivity.gmsAvailable) ? mainActivity.q(R.string.articles_site_query_huawei) : mainActivity.q(R.string.articles_site_query));
                        }
                        else{
                            newURL2 = redirectLink + "?" + ((mainActivity.hmsAvailable && !mainActivity.gmsAvailable) ? mainActivity.q(R.string.articles_site_query_huawei) : mainActivity.q(R.string.articles_site_query));
                        }
                    }
                }

                //Open the articles website, keeping the query string
                mainActivity.linkHelper.openLink(newURL2, Boolean.valueOf(HomeFragment.deferNotificationClearing));

                fragment = null;

                break;
            case 4:
                // Handle presses on the Lyrics site element
                indicatorIcon.setVisibility(View.GONE);

                if(HomeFragment.deferNotificationClearing){
                    mainActivity.prefsEditor.putString("clearPendingNotification", "lyricsSiteUnread");
                    mainActivity.prefsEditor.commit();
                }
                else{
                    mainActivity.prefsEditor.putBoolean("lyricsSiteUnread", false);
                    mainActivity.prefsEditor.commit();
                }

                //Default URL with its query string
                String newURL3 = mainActivity.q(R.string.lyrics_site_url) + "?" + ((mainActivity.hmsAvailable && !mainActivity.gmsAvailable) ? mainActivity.q(R.string.lyrics_site_query_huawei) : mainActivity.q(R.string.lyrics_site_query));
                if(HomeFragment.appPrefs.getBoolean("displayLyricsSiteLastPostTitle", true) && HomeFragment.appPrefs.getBoolean("retrieveUpatedSitesFromServer", true)){
                    String redirectLink = HomeFragment.appPrefs.getString("lyricsSiteLastPostLink", "");

                    if(redirectLink != null && !redirectLink.isEmpty()){
                        if(redirectLink.contains("?")){
                            newURL3 = redirectLink + "&" + ((mainActivity.hmsAvailable && !mainActivity.gmsAvailable) ? mainActivity.q(R.string.lyrics_site_query_huawei) : mainActivity.q(R.string.lyrics_site_query));
                        }
                        else{
                            newURL3 = redirectLink + "?" + ((mainActivity.hmsAvailable && !mainActivity.gmsAvailable) ? mainActivity.q(R.string.lyrics_site_query_huawei) : mainActivity.q(R.string.lyrics_site_query));
                        }
                    }
                }

                //Open the lyrics website, keeping the query string
                mainActivity.linkHelper.openLink(newURL3, Boolean.valueOf(HomeFragment.deferNotificationClearing));

                fragment = null;

                break;
            case 5:
                // Handle presses on the Help And Support element
                indicatorIcon.setVisibility(View.GONE);

                if(HomeFragment.deferNotificationClearing){
                    mainActivity.prefsEditor.putString("clearPendingNotification", "helpAndSupportSiteUnread");
                    mainActivity.prefsEditor.commit();
                }
                else{
                    mainActivity.prefsEditor.putBoolean("helpAndSupportSiteUnread", false);
                    mainActivity.prefsEditor.commit();
                }

                //Open the Help And Support website
                mainActivity.linkHelper.openLink(mainActivity.q(R.string.help_and_support_site_url), Boolean.valueOf(HomeFragment.deferNotificationClearing));

                fragment = null;

                break;
            case 6:
                // Handle presses on the Article of the Day element
                indicatorIcon.setVisibility(View.GONE);

                if(HomeFragment.deferNotificationClearing){
                    mainActivity.prefsEditor.putString("clearPendingNotification", "dailyArticleUnread");
                    mainActivity.prefsEditor.commit();
                }
                else{
                    mainActivity.prefsEditor.putBoolean("dailyArticleUnread", false);
                    mainActivity.prefsEditor.commit();
                }

                //Open the article of the day
                mainActivity.linkHelper.openArticleOfTheDay(HomeFragment.deferNotificationClearing, (HomeFragment.appPrefs.getBoolean("retrieveUpatedSitesFromServer", true) & HomeFragment.appPrefs.getBoolean("retrieveArticleOfTheDayLinksFromJSON", true)));

                fragment = null;

                break;
            case 7:
                // Handle presses on the element at position 7
                fragment = settingsFragment;

                break;
            case 8:
                // Handle presses on the Home Page element
                indicatorIcon.setVisibility(View.GONE);

                if(HomeFragment.deferNotificationClearing){
                    mainActivity.prefsEditor.putString("clearPendingNotification", "homePageLinkUnread");
                    mainActivity.prefsEditor.commit();
                }
                else{
                    mainActivity.prefsEditor.putBoolean("homePageLinkUnread", false);
                    mainActivity.prefsEditor.commit();
                }

                // An empty or missing link ends the case at the break, with fragment still null.
                // The icon has already been hidden and the flag cleared by then.
                String homePageFacebook = HomeFragment.appPrefs.getString("homePageLink", "");

                if(homePageFacebook.equals("")){
                    break;
                }

                // With plainHomePageLink set, the link opens without a query and with FALSE,
                // whatever the value of deferNotificationClearing.
                if(HomeFragment.appendHomePageQuery && !HomeFragment.plainHomePageLink){
                    String suffix = mainActivity.q(((mainActivity.hmsAvailable && !mainActivity.gmsAvailable) ? R.string.home_page_link_query_huawei : R.string.home_page_link_query));

                    //Adds query parameters to the home page link
                    String newURL = homePageFacebook + "?" + suffix;

                    mainActivity.linkHelper.openLink(newURL, Boolean.valueOf(HomeFragment.deferNotificationClearing));
                }
                else if(!HomeFragment.appendHomePageQuery && !HomeFragment.plainHomePageLink){
                    String newURL = homePageFacebook;

                    mainActivity.linkHelper.openLink(newURL, Boolean.valueOf(HomeFragment.deferNotificationClearing));
                }
                else{
                    String newURL = homePageFacebook;

                    mainActivity.linkHelper.openLink(newURL, Boolean.FALSE);
                }

                fragment = null;

                break;
            default:
                break;
        }

        // Display the selected fragment
        if(fragment != null){
            // The fragment is swapped only when the activity returned here is not null. Otherwise
            // the tap on positions 0, 1 and 7 changes nothing on screen.
            f.g activityGlobal = mainActivity.k();

            if(activityGlobal != null){
                androidx.fragment.app.FragmentManager fragmentManager = activityGlobal.m();

                androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                fragmentTransaction.h(fragment);
                fragmentTransaction.c();
                fragmentTransaction.e(false);
            }
        }
    }
}
