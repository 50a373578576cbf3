/*
 * Waits for the verse of the day's layout pass, then wires the share and copy buttons and shows
 * all three action buttons. It then starts the verse's book lookup on a new thread.
 */
package app.layout;

import android.view.View;
import android.view.ViewTreeObserver;

import app.bible.DatabaseInitTask;
import app.bible.VerseOfDayFragment;
import app.clicks.ActionClickListener;

/**
 * Kind 4: once the verse is laid out, shows share, copy and dismiss and looks up the verse's book
 * (DatabaseInitTask 1). Runs once.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final VerseOfDayFragment fragment;

    public LayoutListener(int kind, VerseOfDayFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        VerseOfDayFragment fragment = this.fragment;
        // The listener is removed first, so later layout passes neither repeat the setup nor start
        // another lookup thread.
        fragment.shareButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.shareButton.setOnClickListener(new ActionClickListener(2, fragment));
        fragment.copyButton.setOnClickListener(new ActionClickListener(3, fragment));
        fragment.shareButton.setVisibility(View.VISIBLE);
        fragment.copyButton.setVisibility(View.VISIBLE);
        fragment.dismissButton.setVisibility(View.VISIBLE);
        // The lookup runs off the UI thread and gets whatever k() returns at this moment.
        new Thread(new DatabaseInitTask(fragment, fragment.k(), 1)).start();
    }
}
