/*
 * Handles the verse of the day's buttons by kind. Each one acts on the text currently shown in the
 * verse view: it shares it through a chooser, copies it to the clipboard, or pops the back stack.
 */
package app.clicks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.bible.VerseOfDayFragment;

/** Buttons of the verse of the day: 2 shares the verse, 3 copies it, 4 goes back to the previous screen. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final VerseOfDayFragment fragment;

    public ActionClickListener(int kind, VerseOfDayFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The text is read at click time so the shown verse is used, and it is read even when the
        // button only goes back.
        String verse = fragment.verseView.getText().toString();
        switch (kind) {
            case 2: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, verse);
                intent.setType("text/plain");
                // A null chooser title shows the system chooser without a custom heading.
                fragment.V(Intent.createChooser(intent, null));
                break;
            }
            case 3:
                ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("verse", verse));
                break;
            // Any kind other than 2 and 3 pops the back stack, not only 4.
            default:
                fragment.k().m().popBackStack();
        }
    }
}
