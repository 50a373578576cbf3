/*
 * Work for a ChapterFragment, chosen by mode. Mode 0, run on the thread z starts, creates the
 * TextToSpeech engine with the fragment as its init listener, the preferences and editor, the GMS
 * flag and the initialized database. Any other mode acts only when t() is true, u() is false and
 * owner.Z is non-null, attached to a window and visible. It then loads the chapter, sets the
 * activity title to book name and chapter, and sets maxChapter from the book's chapter count.
 */
package app.bible;

import android.database.SQLException;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;

public final class ReaderInitTask implements Runnable {
    public final ChapterFragment owner;
    public final f.g activity;
    public final int mode;
    public ReaderInitTask(ChapterFragment owner, f.g activity, int mode) {
        this.mode=mode;
        this.owner=owner;
        this.activity=activity;
    }
    @Override
    public final void run() {
        ChapterFragment owner=this.owner;
        switch (mode) {
            case 0: {
                f.g activity=this.activity;
                owner.tts=new TextToSpeech(activity.getApplicationContext(),owner);
                owner.prefs=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                owner.prefsEditor=owner.prefs.edit();
                owner.hasGms=owner.prefs.getBoolean("isGmsAvailable",true);
                owner.prefs.getBoolean("isHmsAvailable",false);
                BibleDatabaseHelper database=owner.database=new BibleDatabaseHelper(activity);
                try {
                    database.initializeDatabase();
                } catch (SQLException sqe) { sqe.printStackTrace(); } break;
            }
            default: {
                if (owner.t()) {
                    if (!owner.u()) {
                        View v;
                        if ((v=owner.Z)!=null&&v.getWindowToken()!=null&&v.getVisibility()==View.VISIBLE) {
                            // The load starts before the title is set; when it is not cached, the
                            // text arrives later through the main handler.
                            owner.loadChapter(owner.useCache);
                            BibleData data=owner.data;
                            int bookIndex=owner.bookIndex;
                            // A bookIndex below 0 or not below chapterCounts.length falls back to
                            // book 0, and the same bound is used to index bookNames, so bookNames
                            // must be at least as long as chapterCounts.
                            if (bookIndex >= data.chapterCounts.length || bookIndex < 0) {
                                bookIndex = 0;
                            }
                            String title = data.bookNames[bookIndex] + " " + owner.chapterNumber;
                            this.activity.setTitle(title);
                            data = owner.data;
                            bookIndex=owner.bookIndex;
                            int[] chapterCounts = data.chapterCounts;
                            // Same clamp as the title, so maxChapter and the title always refer to
                            // the same book.
                            owner.maxChapter=chapterCounts[bookIndex < chapterCounts.length && bookIndex >= 0 ? bookIndex : 0];
                        }
                    }
                }
                break;
            }
        }
    }
}
