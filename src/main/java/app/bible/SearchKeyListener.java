/*
 * Runs a search when Enter or D-pad center goes down in the search field. It replaces both result
 * lists on the fragment and runs a full-text query with the typed text bound as the only
 * parameter. It then posts a TaskRunnable with code 16 to the UI thread and passes the cursor to
 * FetchTask with code 2. Other keys and key-up events return false, so the EditText handles them
 * itself.
 */
package app.bible;

import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;

import app.tasks.TaskRunnable;
import app.ui.HostActivity;
import app.verse.FetchTask;

import java.util.ArrayList;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchFragment fragment;
    public final HostActivity activity;

    public SearchKeyListener(SearchFragment fragment, HostActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // New lists replace the old ones instead of clearing them, so an adapter built
                    // on the old lists keeps showing them until it is rebuilt.
                    fragment.searchResults = new ArrayList();
                    fragment.searchResultCodes = new ArrayList();
                    String searchInputQuery = fragment.searchInput.getText().toString();
                    // Accents are stripped from the input so it matches the normalized text column
                    String query = "select id_livro, numero_capitulo, numero_versiculo, texto, (select abreviacao from livros where id = res.id_livro) from versiculos_fts as res where texto_norm match replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(lower(?),'á','a'),'â','a'),'ã','a'),'à','a'),'ä','a'),'é','e'),'ê','e'),'è','e'),'ë','e'),'í','i'),'î','i'),'ì','i'),'ï','i'),'ó','o'),'ô','o'),'õ','o'),'ò','o'),'ö','o'),'ú','u'),'û','u'),'ù','u'),'ü','u'),'ñ','n')";
                    // lower() runs before the replacements, so "Fé" becomes "fé" and then "fe";
                    // the ? binding keeps the typed text out of the SQL string.
                    Cursor c = fragment.bibleDb.database.rawQuery(query, new String[]{searchInputQuery});
                    activity.runOnUiThread(new TaskRunnable(this, 16, activity));
                    // The cursor is handed on unread, and FetchTask does the reading.
                    new FetchTask(2, this).execute(c);
                    // Returning true consumes the key, so no other handler sees this Enter press.
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
