package app.bible;

import android.app.Activity;

/** Home screen follow-ups: 1 loads the banner (posted 5 s after M), 2 checks for updates (each resume). */
public final class DeferredSetupTask implements Runnable {
    public final HomeFragment home;
    public final int kind;

    public DeferredSetupTask(HomeFragment home, int kind) {
        this.home = home;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            home.loadBanner();
            return;
        }
        // Started on its own thread; checkUpdates touches the list's views, so it runs on the UI thread.
        Activity activity = home.k();
        if (activity != null) {
            activity.runOnUiThread(home::checkUpdates);
        }
    }
}
