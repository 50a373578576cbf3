// Stand-in for FirebaseApp (obfuscated P2.g): the default app over the application context; its only component is Remote Config.
package P2;

import android.app.ActivityThread;
import android.content.Context;

public final class g {
    private static g instance;
    public final Context context;
    private r3.i_2 remoteConfig;

    private g(Context context) {
        this.context = context;
    }

    // getInstance
    public static synchronized g c() {
        if (instance == null) {
            instance = new g(ActivityThread.currentApplication());
        }
        return instance;
    }

    // get(component class)
    public synchronized Object b(Class type) {
        if (remoteConfig == null) {
            remoteConfig = new r3.i_2(context);
        }
        return remoteConfig;
    }
}
