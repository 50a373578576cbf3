package app.bible;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.ixtarel.santabiblia.R;

public final class LinkOpenListener implements View.OnClickListener {
    public final VerseOfDayFragment owner;
    public final f.g activity;
    public final String url;
    public LinkOpenListener(VerseOfDayFragment owner,f.g activity,String url) {
        this.owner=owner;
        this.activity=activity;
        this.url=url;
    }
    @Override
    public void onClick(View view) {
        VerseOfDayFragment owner=this.owner;
        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // Appends the ad id with "&" when the url has a query ("?"), else with "?". The Huawei id is
        // used only with HMS and no GMS. openLinksInApp defaults to true.
        owner.linkHelper.openLink(url+(url.contains("?") ? "&" : "?")+activity.getString(owner.hasHms&&!owner.hasGms ? R.string.ad_id_huawei : R.string.ad_id), prefs.getBoolean("openLinksInApp", true));
    }
}
