/*
 * Runs once per process before any activity is created. It installs CrashHandler as the default
 * uncaught-exception handler, asks the shared BibleData to request three interstitials, and builds
 * the startup banner holder. BaseActivity loads that banner unless BibleData.startupBannerLoaded
 * is already set.
 */
package com.ixtarel.santabiblia;

import android.app.Application;
import android.util.Log;

import ads.AdUnitHolder;

import app.bible.BibleData;
import app.bible.CrashHandler;

public class CustomApplication extends Application {
    public BibleData bibleData;
    public static final int defaultValue = 0;

    @Override
    public final void onCreate() {
        Log.d("Startup debug", "Startup CustomApplication onCreate");
        super.onCreate();

        //Handle all exceptions
        Thread.setDefaultUncaughtExceptionHandler(new
                CrashHandler(CustomApplication.this));

        bibleData = BibleData.current;
        bibleData.requestSearchInterstitial(this);
        bibleData.requestBookSelectorInterstitial(this);
        bibleData.requestNavigationArrowsInterstitial(this);
        // Must be assigned here, before BaseActivity.onCreate reads BibleData.startupBanner.
        BibleData.startupBanner = new AdUnitHolder(this);
        BibleData.startupBanner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        Log.d("Startup debug", "Startup CustomApplication onCreate end");
    }
}
