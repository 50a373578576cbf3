// Stand-in for androidx.sqlite's framework database wrapper: transactions on the wrapped SQLiteDatabase.
package sqlite;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseConnection {
    public SQLiteDatabase database;

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }
}
