/*
 * Checks one invalidation pass of TaskRunner over an in-memory SQLite modification log. The pass
 * should report to an observer only the table names whose ids are flagged as changed. The test
 * wires a DatabaseHost whose connection and query go to the same database, and an
 * InvalidationMonitor with a refresh pending. It registers one ObserverEntry that collects the
 * names it is told about.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import query.RawQuery;
import roomdb.DatabaseHost;
import roomdb.InvalidationMonitor;
import roomdb.ObserverEntry;
import sqlite.DatabaseConnection;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Test
    public void anInvalidationRunTellsTheObserverWhichOfItsTablesChanged() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table room_table_modification_log(table_id integer, invalidated integer)");
        // Table id 0 is flagged as changed and id 1 is not.
        db.execSQL("insert into room_table_modification_log values (0, 1), (1, 0)");
        DatabaseConnection connection = new DatabaseConnection();
        connection.database = db;
        DatabaseHost host = new DatabaseHost() {
            @Override
            public Cursor query(RawQuery query) {
                // The RawQuery argument is ignored: every query returns the ids of flagged rows,
                // here only 0.
                return db.rawQuery("select table_id from room_table_modification_log where invalidated = 1", null);
            }
        };
        host.openHelper = () -> connection;
        InvalidationMonitor monitor = new InvalidationMonitor() {
            @Override
            public boolean ensureInitialized() {
                return true;
            }
        };
        monitor.database = host;
        monitor.pendingRefresh.set(true);
        // This statement clears every flag in the log.
        monitor.cleanupStatement = db.compileStatement("update room_table_modification_log set invalidated = 0");
        Set<String> changed = new HashSet<>();
        monitor.observers = Map.<Object, ObserverEntry>of("observer",
                new ObserverEntry(new int[]{0, 1}, new String[]{"livros", "versiculos_fts"}, changed::addAll)).entrySet();

        new TaskRunner(10, monitor).run();
        // Only id 0 was flagged, so only its paired name, livros, must arrive.
        assertEquals(Set.of("livros"), changed);
    }
}
