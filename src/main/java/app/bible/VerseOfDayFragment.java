/*
 * Shows the verse of the day with share, copy and dismiss buttons inside a content view taken from
 * the shared BibleData. z sets up preferences and starts DatabaseInitTask mode 0 in the background
 * for the flags, links and database. w shows the verse cached in preferences when it was saved
 * today, otherwise it shows a progress dialog and starts FetchTask with a date-based URL if a
 * network is connected. B moves data.contentView out of any earlier parent into this layout, and C
 * closes the database once it exists.
 */
package app.bible;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.actions.DeferredAction;
import app.clicks.ActionClickListener;
import app.layout.LayoutListener;
import app.verse.FetchTask;

public class VerseOfDayFragment extends androidx.fragment.app.Fragment {
    public TextView verseView;
    public BibleData data;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinkHelper linkHelper;
    public Button shareButton;
    public Button copyButton;
    public Button dismissButton;
    public ProgressDialog progressDialog;
    public BibleDatabaseHelper database;
    public Integer todayDate;
    public boolean hasGms;
    public boolean hasHms;
    public FirebaseAnalytics analytics;
    /**
     * Appends '\n' after every line, so "a\nb" becomes "a\nb\n" and "\r\n" endings become "\n". On
     * IOException it returns the text read so far, and the source is closed in every case.
     */
    public static String readStream(BufferedInputStream source) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(source));
        StringBuilder result = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                source.close();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        return result.toString();
    }
    @Override
    public final View B(LayoutInflater inflater,
                                   ViewGroup container) {
        // A view can have only one parent, so the shared contentView is removed from its old
        // parent, and that parent's own parent is emptied as well.
        if (data.contentView.getParent()!=null) {
            ViewGroup parent;
            if ((parent=(ViewGroup)data.contentView.getParent())!=null) {
                parent.removeView(data.contentView);
                if ((parent=(ViewGroup)parent.getParent())!=null) {
                    parent.removeAllViews();
                }
            }
        }
        View view=inflater.inflate( R.layout.activity_votd, container, false);
        LinearLayout layout;
        (layout=view.findViewById(R.id.experiencebackground)).addView(data.contentView);
        return view;
    }
    @Override
    public final void C() {
        // database is set by DatabaseInitTask mode 0 on a background thread, and is still null
        // when the fragment goes before that task has run.
        X=true;
        if (database!=null) {
            database.close();
        }
    }
    @Override
    public final void I() {
        X = true;
        if (k()!=null) {
            new Thread(new DeferredAction(17,this)).start();
        }
    }
    @Override
    public final void w() {
        X = true;
        f.g activity=k();
        if (activity!=null) {
            activity.setTitle(activity.getString(R.string.daily_verse));
            p().getBoolean(R.bool.isTablet);
            (verseView=activity.findViewById(R.id.verseOfDay)).setMovementMethod(new ScrollingMovementMethod());
            (shareButton=activity.findViewById(R.id.shareButton)).setVisibility(View.INVISIBLE);
            (copyButton=activity.findViewById(R.id.copyButton)).setVisibility(View.INVISIBLE);
            (dismissButton=activity.findViewById(R.id.dismissButton)).setOnClickListener(new ActionClickListener(4, this));
            // INVISIBLE hides the buttons while keeping their space in the layout.
            dismissButton.setVisibility(View.INVISIBLE);
            // The font size comes from the "fontSize" preference, falling back to the
            // fontSizeDefault resource.
            verseView.setTextSize(prefs.getInt("fontSize",activity.getApplicationContext().getResources().getInteger(R.integer.fontSizeDefault)));
            int lastSavedDate=prefs.getInt("lastSavedDate",0);
            // Today formatted as yyyyMMdd and parsed gives an eight-digit int in the same form as
            // lastSavedDate; the default of 0 never matches, so the first run always fetches.
            todayDate= Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            // todayDate is unboxed here, so values are compared, not references.
            if (todayDate==lastSavedDate) {
                verseView.setText(Html.fromHtml(prefs.getString("versicleOfTheDay","")));
                shareButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(4,this));
            } else {
                // getActiveNetworkInfo returns null when there is no active network, hence the
                // null check before isConnected.
                NetworkInfo networkInfo=((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (networkInfo!=null&&networkInfo.isConnected()) {
                    progressDialog=new ProgressDialog(activity);
                    progressDialog.setTitle(R.string.daily_verse);
                    progressDialog.setMessage(activity.getString(R.string.wait_));
                    progressDialog.show();
                    // The URL is the verse_of_the_day_url string with today's date in yyyy-MM-dd
                    // form appended.
                    new FetchTask(1,this).execute(q(R.string.verse_of_the_day_url)+new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                } else {
                    verseView.setText(activity.getString(R.string.please_check_internet));
                }
            }
        }
    }
    @Override
    public final void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        f.g activity=k();
        // data is set even when k() is null, because B reads data.contentView.
        data=BibleData.current;
        if (activity!=null) {
            prefs=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            prefsEditor=prefs.edit();
            // prefs and prefsEditor are set above on this thread before the task starts, since
            // DatabaseInitTask mode 0 reads and writes them.
            Thread backgroundThread = new Thread(new DatabaseInitTask(this,activity,0));
            backgroundThread.start();
        }
    }
}
