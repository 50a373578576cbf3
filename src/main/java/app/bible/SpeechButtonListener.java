package app.bible;

import android.view.View;

import com.ixtarel.santabiblia.R;

/**
 * Kind 5, the only one: the reader's speech button
 * starts or stops reading aloud and shows the matching icon.
 */
public final class SpeechButtonListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SpeechButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ChapterFragment reader = (ChapterFragment) target;
        // toggleSpeech reads the flag as the wanted state.
        reader.speechStopped = !reader.speechStopped;
        reader.fab.setImageResource(reader.speechStopped ? R.drawable.play : android.R.drawable.ic_media_pause);
        reader.toggleSpeech();
    }
}
