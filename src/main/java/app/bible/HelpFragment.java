/*
 * Builds the help screen in code: the help string in a padded text view at size 18, wrapped in a
 * scroll view. In w() it also puts the help title on the host activity.
 */
package app.bible;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixtarel.santabiblia.R;

/**
 * The reader's help screen: a plain, scrollable help text.
 */
public class HelpFragment extends Fragment {
    @Override
    public final View B(LayoutInflater inflater, ViewGroup container) {
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.help_text);
        text.setTextSize(18);
        text.setPadding(32, 32, 32, 32);
        // The text goes inside a scroll view so that long help text can scroll, and the scroll
        // view is the returned root.
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(text);
        return scrollView;
    }

    @Override
    public final void w() {
        X = true;
        Activity activity = k();
        // k() can return null, and then only X is set and the title is left unchanged.
        if (activity != null) {
            activity.setTitle(R.string.action_help);
        }
    }
}
