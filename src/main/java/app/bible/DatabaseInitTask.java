/*
 * Background work for VerseOfDayFragment, chosen by mode and run while holding the fragment's
 * lock. Mode 0 reads the GMS and HMS flags, creates the LinkHelper, the analytics instance when
 * GMS is set and the database helper, and deletes the stored database before initializing it when
 * the bundled version is newer. Any other mode parses the book name from the reference on the last
 * line of verseView, looks up its id in the livros table, and posts a SearchResultTask to the main
 * thread with the reference, the id and whether the verse was unavailable.
 */
package app.bible;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.R;

public final class DatabaseInitTask implements Runnable {
    public final VerseOfDayFragment owner;
    public final f.g activity;
    public final int mode;
    public DatabaseInitTask(VerseOfDayFragment owner, f.g activity, int mode) {
        this.mode=mode;
        this.owner=owner;
        this.activity=activity;
    }
    @Override
    public final void run() {
        VerseOfDayFragment owner=this.owner;
        // Both modes lock the fragment, so mode 1 (started once the verse is shown) never runs
        // while mode 0 is still setting up the database.
        synchronized (owner) {
        switch (mode) {
            case 0:
            {
                owner.linkHelper=new LinkHelper(activity);
                owner.hasGms=owner.prefs.getBoolean("isGmsAvailable",true);
                owner.hasHms=owner.prefs.getBoolean("isHmsAvailable",false);
                if (owner.hasGms) {
                    owner.analytics=FirebaseAnalytics.getInstance(activity.getApplicationContext());
                }
                owner.database=new BibleDatabaseHelper(owner.R());
                // Defaults to 0, so the first run always deletes and records: stored 0 and bundled
                // 3 deletes the database and saves 3.
                int lastDataBaseVersion=owner.prefs.getInt("lastDataBaseVersion",0);
                int dataBaseVersion=activity.getApplicationContext().getResources().getInteger(R.integer.databaseVersion);
                // A newer bundled database version replaces the stored copy.
                if (dataBaseVersion>lastDataBaseVersion) {
                    activity.getApplicationContext().deleteDatabase(BibleDatabaseHelper.DATABASE_NAME);
                    owner.prefsEditor.putInt("lastDataBaseVersion",dataBaseVersion);
                    owner.prefsEditor.commit();
                }
                try {
                    owner.database.initializeDatabase();
                } catch (SQLException sqe) { sqe.printStackTrace(); }
                break;
            }
            default: {
                String result;
                TextView view=owner.verseView;
                // Counts as unavailable when the text equals the not-available string or is
                // literally "false".
                boolean isNotAvailable=view.getText().toString().equals(owner.q(R.string.daily_verse_not_available))||view.getText().toString().equals("false");
                result = view.getText().toString();
                String[] linesTest = result.split("\n");
                // Drops everything from the first colon, then splits at the last run of spaces:
                // "John 3:16" gives ["John", "3"] and "1 John 4:8" gives ["1 John", "4"].
                String[] verseReference = (linesTest[linesTest.length - 1].split(":"))[0].split("\\s+(?=\\S*+$)");
                BibleDatabaseHelper database=owner.database;
                String bookName=verseReference[0];
                // Stays 0 when no book name matches.
                int bookID=0;
                String query="select id from livros where nome like ?";
                // LIKE with % on both sides matches any book name that contains the parsed text,
                // and the first matching row is used.
                Cursor c = database.database.rawQuery(query,new String[]{"%"+bookName+"%"});
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    bookID=c.getInt(0);
                }
                c.close();
                new Handler(Looper.getMainLooper()).post(new SearchResultTask(owner, verseReference,bookID,activity,isNotAvailable));
                break;
            }
        }
        }
    }
}
