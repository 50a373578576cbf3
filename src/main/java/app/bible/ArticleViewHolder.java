/*
 * Shows one article row and opens that row's link when the row is tapped. The holder keeps the
 * ArticlesAdapter that created it, so a click can reach the ArticlesFragment, whose articleLinks
 * list is indexed by the same position as the adapter's titles. A click first resolves the row's
 * position and reads the openLinksInApp preference. It then appends a suffix built from q to the
 * link, and LinkHelper opens the result for the host activity.
 */
package app.bible;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.ItemAdapter;
import app.recycler.ItemHolder;
import app.ui.HostActivity;

import com.ixtarel.santabiblia.R;

public final class ArticleViewHolder extends ItemHolder implements View.OnClickListener {
    /**
     * ArticlesAdapter fills these views in onBindViewHolder; the constructor only looks them up in
     * the inflated row.
     */
    public final TextView titleView;
    public final TextView countView;
    public final ArticlesAdapter adapter;

    public ArticleViewHolder(final ArticlesAdapter articlesAdapter, final View view) {
        super(view);
        adapter = articlesAdapter;
        titleView = view.findViewById(R.id.article_title);
        countView = view.findViewById(R.id.tv_days_ago);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // If the adapter has no fragment, the click does nothing.
        ArticlesFragment fragment = adapter.fragment;

        if (fragment == null) return;

        // Position in the adapter that bound this holder, or -1 if it no longer matches
        int adapterPosition = -1;

        // adapterPosition stays -1 unless all of these hold: the holder has an owner adapter, the
        // list and its current adapter are non-null, F gives a position other than -1, and the
        // owner adapter is the same object as the list's current adapter.
        if (ownerAdapter != null) {
            RecyclerView recyclerView = ownerRecyclerView;

            if (recyclerView != null) {
                ItemAdapter recyclerAdapter = recyclerView.getAdapter();

                if (recyclerAdapter != null) {
                    int position = ownerRecyclerView.F(this);

                    if (position != -1 && ownerAdapter == recyclerAdapter) adapterPosition = position;
                }
            }
        }

        final HostActivity activity = fragment.k();

        if (activity == null) return;

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        // If the preference has never been stored, it counts as true.
        Boolean openLinksInApp = defaultSharedPreferences.getBoolean("openLinksInApp", true);
        String articleLink = (String) fragment.articleLinks.get(adapterPosition);

        // A link that already has a query gets "&"; any other link gets "?".
        String urlSuffix = articleLink.contains("?") ? "&" : "?";

        // Only a device with HMS and without GMS gets ad_id_huawei; every other combination gets
        // ad_id.
        int ourAppId = fragment.hmsAvailable && !fragment.gmsAvailable ? R.string.ad_id_huawei : R.string.ad_id;
        articleLink = articleLink + urlSuffix + fragment.q(ourAppId);

        new LinkHelper(activity).openLink(articleLink, openLinksInApp);
    }
}
