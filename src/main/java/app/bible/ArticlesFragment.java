/*
 * Shows the stored articles of the day. In w it reads the GMS and HMS flags, parses titles and
 * links from two JSON strings in the default preferences, and attaches an ArticlesAdapter to a
 * reversed list. Titles go to the adapter and links go to articleLinks. ArticleViewHolder pairs
 * them by position when a row is tapped, so the two strings must hold entries in matching order.
 */
package app.bible;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.recycler.DividerDecoration;
import app.ui.HostActivity;

import com.ixtarel.santabiblia.R;

public class ArticlesFragment extends Fragment {
    public boolean gmsAvailable;
    public boolean hmsAvailable;
    /**
     * Rebuilt on each w call; ArticleViewHolder reads it with a row position.
     */
    public ArrayList articleLinks;

    @Override
    public View B(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_articles, container, false);
    }

    @Override
    public void M() {
        // Intentionally empty.
    }

    @Override
    public void w() {
        X = true;

        HostActivity activity = k();

        // Without an activity, neither the flags, the list nor the links are set up.
        if (activity == null) return;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        // With no stored flags, GMS counts as present and HMS as absent, so ArticleViewHolder then
        // appends ad_id.
        gmsAvailable = prefs.getBoolean("isGmsAvailable", true);
        hmsAvailable = prefs.getBoolean("isHmsAvailable", false);

        activity.setTitle(activity.getString(R.string.articles_label));

        SharedPreferences articlesPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // With no stored value, the empty default is not valid JSON. The JSONObject constructor
        // throws, the catch prints the trace, and the title list stays empty.
        String articlesOfTheDayString = articlesPrefs.getString("articlesOfTheDaysTitles","");
        ArrayList articlesOfTheDay = new ArrayList();

        try {
            JSONObject jsonObject = new JSONObject(articlesOfTheDayString);
            // Only the first half of the keys, rounded down, is read, in the order keys() returns
            // them. With 6 keys, size is 3 and the loop stops after adding the third value. With 1
            // key, size is 0, yet one value is still added before the break. With no keys, nothing
            // is added.
            int size = jsonObject.length() / 2;
            int index = 0;

            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();

                articlesOfTheDay.add(jsonObject.getString(key));

                if (index++ < size - 1) continue;

                break;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        RecyclerView articlesList = activity.findViewById(R.id.articles_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);

        // Reverse the layout and stack it from the end
        linearLayoutManager.c(null);
        if (!linearLayoutManager.t) {
            linearLayoutManager.t = true;
            linearLayoutManager.m0();
        }
        linearLayoutManager.b1(true);

        articlesList.setLayoutManager(linearLayoutManager);
        articlesList.g(new DividerDecoration(articlesList.getContext(), linearLayoutManager.p));

        final ArticlesAdapter articlesAdapter = new ArticlesAdapter();

        articlesAdapter.inflater = LayoutInflater.from(activity);
        articlesAdapter.articles = articlesOfTheDay;
        articlesAdapter.activity = activity;
        articlesAdapter.fragment = this;

        articlesList.setAdapter(articlesAdapter);

        // Assigned after the adapter is set and parsed with the same halving rule as the titles,
        // so equal key counts give lists of equal length.
        articleLinks = new ArrayList();
        String articleLinksJson = articlesPrefs.getString("articlesOfTheDaysLinks","");

        try {
            JSONObject jsonObject = new JSONObject(articleLinksJson);
            int arraySize = jsonObject.length() / 2;
            int count = 0;
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String next = jsonObject.getString(keys.next());
                articleLinks.add(next);

                if (count++ < arraySize - 1) continue;

                break;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
