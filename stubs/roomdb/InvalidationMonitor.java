// Stand-in for Room's InvalidationTracker (its refresh runnable is TaskRunner kind 10).
package roomdb;

import android.database.sqlite.SQLiteStatement;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InvalidationMonitor {
    public DatabaseHost database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean();
    public Iterable<Map.Entry<Object, ObserverEntry>> observers;
    public SQLiteStatement cleanupStatement;

    public abstract boolean ensureInitialized();
}
