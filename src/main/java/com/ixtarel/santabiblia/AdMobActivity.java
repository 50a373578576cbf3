/*
 * Keeps one process-wide instance of an activity that finishes right after onCreate. BaseActivity
 * launches it only while instance is null, and a second construction in the same process throws
 * IllegalStateException.
 */
package com.ixtarel.santabiblia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public final class AdMobActivity extends Activity {
    public static AdMobActivity instance;

    public AdMobActivity() {
        super();
        if (AdMobActivity.instance != null)
        {
            throw new IllegalStateException("This activity should be created only once during the entire " +
                    "application life");
        }
        AdMobActivity.instance = this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("CHAT", "in onCreate - AdMobActivity");
        this.finish();
    }
}
