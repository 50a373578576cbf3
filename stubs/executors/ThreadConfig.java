// Stand-in for Firebase concurrent's thread factory settings: priority and strict-mode policy.
package executors;

import android.os.StrictMode;

public final class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy policy;
}
