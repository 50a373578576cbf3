package app.bible;

import android.view.View;
import android.widget.Button;

import com.ixtarel.santabiblia.R;

/**
 * Posted by DatabaseInitTask 1 with the verse's reference (book name, chapter) and its book id (0
 * when not found). For an available verse: a button that opens its chapter in the reader, and one
 * that opens today's article when there is one.
 */
public final class SearchResultTask implements Runnable, View.OnClickListener {
    public final VerseOfDayFragment owner;
    public final String[] verseReference;
    public final int bookID;
    public final f.g activity;
    public final boolean isNotAvailable;

    public SearchResultTask(VerseOfDayFragment owner, String[] verseReference, int bookID, f.g activity, boolean isNotAvailable) {
        this.owner = owner;
        this.verseReference = verseReference;
        this.bookID = bookID;
        this.activity = activity;
        this.isNotAvailable = isNotAvailable;
    }

    @Override
    public final void run() {
        if (isNotAvailable) {
            return;
        }
        if (bookID != 0) {
            Button chapterButton = owner.Z.findViewById(R.id.readChapterButton);
            chapterButton.setOnClickListener(this);
            chapterButton.setVisibility(View.VISIBLE);
        }
        String article = owner.prefs.getString("versicleOfTheDayArticle", "");
        if (!article.isEmpty()) {
            Button articleButton = owner.Z.findViewById(R.id.articleButton);
            articleButton.setOnClickListener(new LinkOpenListener(owner, activity, article));
            articleButton.setVisibility(View.VISIBLE);
        }
    }

    // Saves the verse's book (zero-based) and chapter, then opens the reader there.
    @Override
    public final void onClick(View view) {
        owner.prefsEditor.putInt("book", bookID - 1);
        owner.prefsEditor.putInt("chapter", Integer.parseInt(verseReference[1]));
        owner.prefsEditor.commit();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(activity.m());
        transaction.h(new ChapterFragment());
        transaction.c();
        transaction.e(false);
    }
}
