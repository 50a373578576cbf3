package app.bible;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.J9;
import com.google.android.gms.internal.ads.ja;
import com.ixtarel.santabiblia.R;

import java.util.HashSet;

import adclient.AdRequestConfig;
import adclient.AdRequestFactory;
import adclient.ClientSettings;
import adutil.AdExecutors;
import adutil.AdLog;
import androidx.fragment.app.FragmentManager;
import app.ui.HostActivity;
import support.BaseActivity;
import support.RequestConfigBuilder;

/**
 * Handles a notification type at home, as BaseActivity.handleNotification does: "vdd" requests the
 * native ad and shows the home screen's verse of the day unless it is showing; "add" opens the
 * article of the day. Other values do nothing. The type comes from the launch intent (source 0)
 * or is the newest notification's title (source 1); both are handled alike.
 */
public final class AdLoadTask implements Runnable {
    public final HomeFragment home;
    public final String type;
    public final BaseActivity activity;
    public final VerseOfDayFragment verseFragment;

    public AdLoadTask(HomeFragment home, String type, BaseActivity activity, VerseOfDayFragment verseFragment, int source) {
        this.home = home;
        this.type = type;
        this.activity = activity;
        this.verseFragment = verseFragment;
    }

    @Override
    public void run() {
        if ("vdd".equals(type)) {
            FragmentManager fragmentManager = ((HostActivity) activity).m();
            if (fragmentManager.findFragmentById(R.id.frameContainer) instanceof VerseOfDayFragment) {
                return;
            }
            g1.d adLoader = BibleData.adLoader;
            RequestConfigBuilder configBuilder = new RequestConfigBuilder();
            ((HashSet) configBuilder.testDevices).add("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequestConfig adRequest = new AdRequestConfig(configBuilder);
            Context context = adLoader.a;
            J9.a(context);
            if ((Boolean) ja.a.r() && (Boolean) ClientSettings.instance.flags.getValue(J9.tc)) {
                AdExecutors.background.execute(new adtasks.AdLoadTask(adLoader, 9, adRequest));
            } else {
                try {
                    adLoader.b.a0(AdRequestFactory.create(context, adRequest));
                } catch (RemoteException e) {
                    AdLog.warn("Failed to load ad.", e);
                }
            }
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.h(verseFragment);
            transaction.c();
            transaction.e(false);
        } else if ("add".equals(type)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            new LinkHelper(activity).openArticleOfTheDay(prefs.getBoolean("openLinksInApp", true),
                    prefs.getBoolean("retrieveUpatedSitesFromServer", false));
        }
    }
}
