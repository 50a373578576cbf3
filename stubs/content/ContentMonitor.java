// Stand-in for the ads SDK's content monitor that starts the content-hash thread.
package content;

import com.google.android.gms.internal.ads.Y7;

public abstract class ContentMonitor {
    public boolean enabled;
    public final Object lock = new Object();
    public Y7 fetchTask;

    public abstract boolean isPaused();

    public abstract boolean isInBackground();
}
