// Stand-in for an androidx.activity lambda group that R8 merged with the app's runnable for a failed site-update request; what that runnable did is unknown and no job needs it, so it changes nothing.
package androidx.activity;

import android.app.Activity;

public class d implements Runnable {
    final Activity activity;
    final int kind;

    public d(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {}
}
