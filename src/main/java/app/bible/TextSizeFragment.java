package app.bible;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.R;

import app.actions.DeferredAction;
import app.tasks.TaskRunnable;

/**
 * Screen with a seek bar for text size, started from the saved fontSize; with GMS its screen view
 * is logged.
 */
public class TextSizeFragment extends androidx.fragment.app.Fragment {
    public SharedPreferences prefs;
    public TextView sizeTitleText;
    public TextView sizeValueText;
    public SharedPreferences.Editor prefsEditor = null;
    public boolean gmsAvailable = false;
    public float fontSize;
    public SeekBar seekBar = null;
    public FirebaseAnalytics analytics = null;

    @Override
    public final void w() {
        this.X = true;
        Activity mainActivity = k();
        if (mainActivity != null) {
            mainActivity.setTitle(q(R.string.adjust_text_size));
        }
    }

    @Override
    public final void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        Activity mainActivity = k();
        if (mainActivity != null) {
            // Background setup with the activity. B copies fontSize into the seek bar with
            // whatever value it holds at that moment.
            new Thread(new TaskRunnable(this, 12, mainActivity)).start();
        }
    }

    @Override
    public final View B(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_text_size, container, false);
        // Views are looked up only while attached. Otherwise seekBar stays null.
        if (k() != null) {
            this.seekBar = (SeekBar) view.findViewById(R.id.font_size_seekbar);
            this.sizeValueText = (TextView) view.findViewById(R.id.font_size_value);
            this.sizeTitleText = (TextView) view.findViewById(R.id.size_title_text);
            ((LinearLayout) view.findViewById(R.id.font_size_options)).setVisibility(View.GONE);
            this.seekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));
            // The cast truncates toward zero, so a scale of 18.7 sets progress 18.
            this.seekBar.setProgress((int) this.fontSize);
        }
        return view;
    }

    @Override
    public final void I() {
        this.X = true;
        // The screen view is logged only when attached and with GMS, when analytics exists.
        if (k() != null && this.gmsAvailable) {
            new Thread(new DeferredAction(19, this)).start();
        }
    }
}
