/*
 * Runs one of three jobs for a ChapterFragment, chosen by mode. Mode 0 runs on a background
 * thread: it reads the chapter's rows into owner.verses and owner.chapterHtml, stores the selector
 * row, and then posts owner.chapterLoader to the main handler. That task has mode 2, which has no
 * case of its own and takes the default branch; this branch shows the HTML, scrolls to the top and
 * copies verses, book and chapter into owner.data. Mode 1 only logs a Firebase view_item event.
 */
package app.bible;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.R;

public final class ChapterLoadTask implements Runnable {
    public final ChapterFragment owner;
    public final int mode;
    public ChapterLoadTask(ChapterFragment owner, int mode) {
        this.mode=mode;
        this.owner=owner;
    }
    @Override
    public final void run() {
        ChapterFragment owner=this.owner;
        switch (mode) {
            case 1: {
                if (owner.hasGms) {
                    Bundle bundle = new Bundle();

                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"ChapterActivity");
                    owner.analytics.logEvent("view_item", bundle);
                }
                break;
            }
            default: {
                if (owner.k() != null) {
                    owner.textBox.setText(Html.fromHtml(owner.chapterHtml), TextView.BufferType.SPANNABLE);
                    owner.textBox.setSelection(0);
                    owner.data.chapterHtml = owner.chapterHtml;
                    owner.data.verses = owner.verses;
                    owner.data.book = owner.bookIndex;
                    owner.data.chapter = owner.chapterNumber;
                    owner.scrollView.scrollTo(0, 0);
                }
                break;
            }
            case 0: {
                Cursor c = null;
                try {
                    // bookIndex counts from 0 while the query takes book numbers from 1, hence the
                    // +1.
                    c = owner.database.queryVerses(owner.bookIndex+1, owner.chapterNumber);
                    // Sized from the row count, so i never runs past the array.
                    owner.verses = new String[c.getCount()];
                    owner.chapterHtml = "";
                    int i = 0;
                    while (c.moveToNext()) {
                        owner.verses[i++] = c.getString(1 );
                        // Column 2 set to 0 marks a numbered verse, shown as "<b>column 0</b>
                        // text<br>"; any other value makes the text an h2 heading. Headings are
                        // also put in verses, so they are read aloud too.
                        if (c.getInt(2 ) == 0 ) {
                            owner.chapterHtml += "<b>" + c.getString(0 ) + "</b> " + c.getString(1 ) + "<br>";
                        } else {
                            owner.chapterHtml += "<h2>" + c.getString(1 ) + "</h2>";
                        }
                    }
                    // Stores the book's row in the selector's list: books from the New Testament
                    // on sit one row after their index, past the divider.
                    owner.prefsEditor.putInt("tmpSelectedBookNumber",
                            (owner.bookIndex < owner.p().getInteger(R.integer.newTestamentAbbRefCount)-1) ?
                                    ( owner.bookIndex ) : ( owner.bookIndex+1) );
                    owner.prefsEditor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                // Posted even after an exception, so the main thread shows whatever HTML was built
                // before the failure.
                owner.mainHandler.post(owner.chapterLoader);
                break;
            }
        }
    }
}
