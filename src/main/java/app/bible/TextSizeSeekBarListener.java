package app.bible;

import android.widget.SeekBar;

/**
 * Text size seek bar: shows the size, previews it on the sample text and saves it as "fontSize",
 * which the reader and the verse of the day read.
 */
public final class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSizeFragment fragment;

    public TextSizeSeekBarListener(TextSizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.sizeValueText.setText(String.valueOf(progress));
        fragment.sizeTitleText.setTextSize(progress);
        fragment.prefsEditor.putInt("fontSize", progress).apply();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
