package app.loading;

import app.bible.ChapterFragment;

/**
 * Kind 1: stops reading aloud before the reader changes chapter; the next reading starts at the
 * first verse.
 */
public final class LoadingTask extends Thread {
    public final int kind;
    public final ChapterFragment reader;

    public LoadingTask(int kind, ChapterFragment reader) {
        this.kind = kind;
        this.reader = reader;
    }

    @Override
    public final void run() {
        reader.speechStopped = true;
        reader.speechIndex = 0;
        reader.toggleSpeech();
    }
}
