// Stand-in for Room's RoomDatabase: close lock, open helper, WAL flag and raw queries.
package roomdb;

import android.database.Cursor;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class DatabaseHost {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public OpenHelper openHelper;
    public boolean walEnabled;

    public abstract Cursor query(query.RawQuery query);

    public interface OpenHelper {
        sqlite.DatabaseConnection getWritableDatabase();
    }
}
