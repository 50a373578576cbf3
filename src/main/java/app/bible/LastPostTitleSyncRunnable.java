package app.bible;

import android.content.SharedPreferences;

/**
 * Updates the last post title display flags from the values stored from the remote config.
 *
 *
 * @see Runnable
 * @see SharedPreferences
 *
 */
public final class LastPostTitleSyncRunnable implements Runnable {
    public final HomeFragment owner;
    public final SharedPreferences preferences;
    /**
     * kind 0 syncs the lyrics flag, kind 1 the articles flag, and any other value the music flag.
     */
    public final int kind;

    @Override
    public void run(){
        switch(this.kind){
            case 0:
                HomeFragment owner = this.owner;

                SharedPreferences preferences = this.preferences;

                boolean displayLyricsSiteLastPostTitle = preferences.getBoolean("displayLyricsSiteLastPostTitle", true);
                boolean displayLyricsSiteLastPostTitleFromRemoteConfig = preferences.getBoolean("displayLyricsSiteLastPostTitleFromRemoteConfig", true);

                // The displayed flag is updated only when it differs from the remote-config copy,
                // so the commit and the list refresh happen only on a change. Both values default
                // to true when absent.
                if(displayLyricsSiteLastPostTitle != displayLyricsSiteLastPostTitleFromRemoteConfig){
                    owner.prefsEditor.putBoolean("displayLyricsSiteLastPostTitle", preferences.getBoolean("displayLyricsSiteLastPostTitleFromRemoteConfig", true));
                    owner.prefsEditor.commit();

                    //Refresh ListView to update last post title
                    owner.list.invalidateViews();
                }

                break;
            case 1:
                owner = this.owner;

                preferences = this.preferences;

                boolean displayArticlesSiteLastPostTitle = preferences.getBoolean("displayArticlesSiteLastPostTitle", true);
                boolean displayArticlesSiteLastPostTitleFromRemoteConfig = preferences.getBoolean("displayArticlesSiteLastPostTitleFromRemoteConfig", true);

                if(displayArticlesSiteLastPostTitle != displayArticlesSiteLastPostTitleFromRemoteConfig){
                    owner.prefsEditor.putBoolean("displayArticlesSiteLastPostTitle", preferences.getBoolean("displayArticlesSiteLastPostTitleFromRemoteConfig", true));
                    owner.prefsEditor.commit();

                    //Refresh ListView to update last post title
                    owner.list.invalidateViews();
                }

                break;
            default:
                // Every kind other than 0 and 1 lands here.
                owner = this.owner;

                preferences = this.preferences;

                boolean displayMusicSiteLastPostTitle = preferences.getBoolean("displayMusicSiteLastPostTitle", true);
                boolean displayMusicSiteLastPostTitleFromRemoteConfig = preferences.getBoolean("displayMusicSiteLastPostTitleFromRemoteConfig", true);

                if(displayMusicSiteLastPostTitle != displayMusicSiteLastPostTitleFromRemoteConfig){
                    owner.prefsEditor.putBoolean("displayMusicSiteLastPostTitle", preferences.getBoolean("displayMusicSiteLastPostTitleFromRemoteConfig", true));
                    owner.prefsEditor.commit();

                    //Refresh ListView to update last post title
                    owner.list.invalidateViews();
                }
        }
    }

    /**
     * Creates a new instance of this kind of Runnable.
     *
     * @param owner The caller fragment.
     * @param preferences The preferences to use.
     * @param kind Which site flag to update.
     */
    public LastPostTitleSyncRunnable(HomeFragment owner, SharedPreferences preferences, int kind){
        super();
        this.kind = kind;
        this.owner = owner;
        this.preferences = preferences;
    }
}
