/*
 * Handles a tap on a search result. It may first show the search interstitial ad, then starts a
 * TaskRunnable with the tapped result's reference parts, closes the fragment's bibleDb and pops
 * the host activity's back stack. The tap counter lives on the SearchFragment, so it carries over
 * between calls. Any exception along the way is shown in a short toast built from its toString.
 */
package app.bible;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.ads.AdInterstitial;
import app.tasks.TaskRunnable;
import app.ui.HostActivity;

import com.ixtarel.santabiblia.BaseActivity;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final HostActivity activity;
    private final SearchFragment fragment;

    public SearchItemClickListener(final SearchFragment fragment, final HostActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View itemView, final int position, final long id) {
        final HostActivity activity = this.activity;
        SearchFragment fragment = this.fragment;

        try {
            ++fragment.resultTapCount;

            // Counter trace: tap 1 shows the ad and taps 2 and 3 do not. Tap 4 shows it and resets
            // the counter to 1, so after that the ad falls on every third tap. The reset runs only
            // when k() is non-null.
            if (fragment.resultTapCount >= 4 || fragment.resultTapCount == 1) {
                Log.v("Interstitial Ad", "Displaying Search interstitial.");

                if (fragment.k() != null) {
                    AdInterstitial interstitial = BibleData.searchInterstitial;

                    if (interstitial != null) {
                        interstitial.show(BaseActivity.instance);
                    }

                    if (fragment.resultTapCount >= 4) fragment.resultTapCount = 1;
                }
            }

            String selectedVerse = (String) fragment.searchResultCodes.get(position);
            // A code such as "1-2-3" splits into three parts, and the array goes to the task as
            // its argument.
            String[] reference = selectedVerse.split("-");

            new Thread(new TaskRunnable(fragment, 15, reference)).start();

            fragment.bibleDb.close();
            activity.m().popBackStack();
        }
        catch (Exception error) {
            String errorMessage = error.toString();
            Toast.makeText(activity.getBaseContext(), "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
