/*
 * A single Runnable that runs one of eighteen branches, kinds 0 to 16 plus a default for any other
 * value, each casting target and payload to the types that branch expects. The constructor only
 * stores the three values and run does all the work, so a caller must pair each kind with matching
 * objects or the casts throw ClassCastException. The kinds cover one-time provider setup, list
 * filling, per-thread configuration, completing a result from a callable, job and serial-task
 * control, intent and callback delivery, a toast on a private looper, and setup and progress steps
 * for several fragments. Kind 10 depends on the static package name stored by kind 11, and the
 * default branch depends on the dialog created by kind 16.
 */
package app.tasks;

import handlers.ProviderHolder;

import messaging.IntentHandler;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.Toast;

import app.bible.AdLoadTask;
import app.bible.BibleDatabaseHelper;
import app.bible.HomeFragment;
import app.bible.PrivacyPolicyFragment;
import app.bible.SearchFragment;
import app.bible.SearchKeyListener;
import app.bible.SerialCodec;
import app.bible.TextSizeFragment;
import app.bible.VerseOfDayFragment;
import app.verse.FetchTask;

import callbacks.Callback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import app.bible.LinkHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.santabiblia.CustomApplication;
import com.ixtarel.santabiblia.R;

import components.DeferredProvider;
import components.ListProvider;

import executors.TaskFuture;
import executors.ThreadConfig;

import futures.SettableResult;

import app.supply.ValueSupplier;

import jobs.TaskHolder;

import suppliers.ResultSupplier;

import support.BaseActivity;
import support.SerialRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * All three fields are final, so an instance runs the same branch with the same objects each time
 * run is called.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 16 reaches the default branch, which
     * expects a FetchTask target and an Integer[] payload.
     */
    public final int kind;
    /**
     * The object the branch acts on; its required type depends on kind.
     */
    public final Object target;
    /**
     * The argument handed to the branch; its required type also depends on kind.
     */
    public final Object payload;

    /**
     * The parameter order is target, kind, payload, which differs from the field order, so callers
     * must pass kind second.
     */
    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: // apply the loaded typeface
                ((FontLoader) target).applyTypeface((Typeface) payload);
                break;

            case 1: { // set the provider once and take the pending holder
                DeferredProvider deferred = (DeferredProvider) target;
                ValueSupplier supplier = (ValueSupplier) payload;
                // The check runs before the lock is taken; a second call after the state has been
                // replaced throws instead of overwriting the supplier.
                if (deferred.state != DeferredProvider.UNINITIALIZED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHolder holder;
                synchronized (deferred) {
                    // Reading and clearing the delegate inside one lock hands out the pending
                    // holder once and sets the new state in the same step.
                    holder = deferred.delegate;
                    deferred.delegate = null;
                    deferred.state = supplier;
                }
                // fails if no holder was pending
                holder.getClass();
                break;
            }

            case 2: { // queue the supplier, or add its value once the values list exists
                ListProvider list = (ListProvider) target;
                ValueSupplier supplier = (ValueSupplier) payload;
                // Locking the list makes the null test and the add one step, so each supplier is
                // either queued in pending or has its value added, never both. For example, two
                // calls before values exists leave two suppliers in pending; after that, each call
                // runs get() at once and adds its value.
                synchronized (list) {
                    if (list.values == null) list.pending.add(supplier);
                    else list.values.add(supplier.get());
                }
                break;
            }

            case 3: { // apply thread priority and strict mode policy, then run the task
                ThreadConfig cfg = (ThreadConfig) target;
                // Both the priority and the StrictMode policy apply to the calling thread, so they
                // affect whichever thread runs this runnable and are set before the payload runs;
                // a null policy leaves the thread's current policy unchanged.
                android.os.Process.setThreadPriority(cfg.priority);
                if (cfg.policy != null) StrictMode.setThreadPolicy(cfg.policy);
                ((Runnable) payload).run();
                break;
            }

            case 4: { // run the callable and complete the result with its value or error
                Callable<?> callable = (Callable<?>) target;
                // The holder's source must be a TaskFuture, which is used here as the
                // SettableResult to complete.
                SettableResult result = (TaskFuture) ((TaskHolder) payload).source;
                try {
                    // call() runs on this thread, and its return value completes the result.
                    // Catching Exception covers both checked and runtime exceptions; Errors are
                    // not caught and leave the result incomplete.
                    result.complete(callable.call());
                } catch (Exception exception) {
                    result.fail(exception);
                }
                break;
            }

            case 5: { // finish the job without rescheduling
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                break;
            }

            case 6:  { // run the task, then always schedule the next one
                SerialRunner runner = (SerialRunner) target;
                Runnable runnable = (Runnable) payload;
                // Throws NullPointerException on a null runner before the task starts, so the
                // finally block never runs with a null runner.
                runner.getClass();
                try {
                    runnable.run();
                } finally {
                    // Being in finally, the next task is scheduled even when the current one
                    // throws; that exception still propagates after scheduling.
                    runner.scheduleNext();
                }
                break;
            }

            case 7:  // pass the intent to its handler
                ((IntentHandler) target).handle((Intent) payload);
                break;
            case 8:  // run the supplier, report its result or error to the callback
                Callback callback = (Callback) payload;
                ResultSupplier supplier = (ResultSupplier) target;
                try {
                    // Both get() and onSuccess sit in the try, so an Exception from either one is
                    // passed to the owner's reportError instead of propagating.
                    callback.onSuccess(supplier.get());
                } catch (Exception e) {
                    callback.owner.reportError(e);
                }
                break;
            case 9: // show a long Toast on its own looper thread
                CustomApplication app = (CustomApplication) target;
                // A null application fails here with NullPointerException before a looper is
                // prepared on this thread.
                app.getClass();
                // Looper.prepare throws if this thread already has a looper, so this must not run
                // on the main thread. Looper.loop blocks until the looper is quit, once the long
                // toast's 3.5 s are over, so run does not return before then.
                Looper.prepare();
                // The quit is posted before the toast is shown, so the 3500 ms delay is counted
                // from this point.
                new Handler(Looper.myLooper()).postDelayed(Looper.myLooper()::quitSafely, 3500);
                Toast.makeText(app, (String) payload, Toast.LENGTH_LONG).show();
                Looper.loop();
                break;
            case 10: { // take the launch intent's "type" extra or the latest notification title of this app and handle it on the UI thread
                HomeFragment self = (HomeFragment) target;
                final VerseOfDayFragment verseFragment = (VerseOfDayFragment) payload;
                // If k() returns null, the whole branch does nothing.
                BaseActivity activity = self.k();
                if (activity != null) {
                    Bundle activityIntentExtras = activity.getIntent().getExtras();
                    Intent activityIntent = activity.getIntent();
                    String intentPackageName = activityIntent.getPackage();
                    // Stays "" for the notification lookup; in the extras path it is replaced by
                    // the "type" value, which may be null.
                    String notificationType = "";
                    if (activityIntentExtras != null) {
                        notificationType = activityIntentExtras.getString("type");
                        Iterator<String> extrasKeySetIterator = activityIntentExtras.keySet().iterator();
                        while (extrasKeySetIterator.hasNext()) {
                            String key = extrasKeySetIterator.next();
                            // Logs every extra under the "Main" tag before deciding what to do
                            // with the intent.
                            Log.d("Main","Key: " + key + " value: " + activityIntentExtras.get(key));
                        }
                        // Only a non-null type posts the mode 0 task. Extras without "type" leave
                        // the intent untouched and skip the notification lookup, because that
                        // lookup sits in the else branch.
                        if (notificationType!=null) {
                            // clear the intent so it isn't handled again
                            activityIntent.replaceExtras(new Bundle());
                            activityIntent.setAction("");
                            activityIntent.setData(null);
                            // Action, data and flags are cleared together with the extras, so the
                            // intent no longer carries anything from the launch.
                            activityIntent.setFlags(0);
                            activity.runOnUiThread(new AdLoadTask(self, notificationType, activity, verseFragment, 0));
                        }
                    } else if (intentPackageName!=null) {
                        // pick the title of the most recent notification created by this package;
                        // it stays "" if there is none
                        NotificationManager nManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        // getActiveNotifications returns notifications posted by the calling app,
                        // and the loop below keeps the newest one whose content intent was created
                        // by the stored package.
                        StatusBarNotification[] statusBarNotifications = nManager.getActiveNotifications();
                        if (statusBarNotifications.length>0) {
                            // Starting at 0 lets any positive post time win. The comparison is
                            // strict, so ties keep the earlier entry: post times 100, 300, 300
                            // pick the title of the second notification.
                            long latestPostTime = 0L;
                            for (int j=0; j<statusBarNotifications.length; j++) {
                                // appPackageName holds the package name stored by kind 11, so that kind
                                // must run before this match can succeed.
                                if (statusBarNotifications[j].getNotification().contentIntent.getCreatorPackage().equals(HomeFragment.appPackageName)) {
                                    long itemPostTime = statusBarNotifications[j].getPostTime();
                                    if (itemPostTime>latestPostTime) {
                                        latestPostTime = itemPostTime;
                                        // "android.title" is the standard notification title
                                        // extra.
                                        notificationType = statusBarNotifications[j].getNotification().extras.getString("android.title");
                                    }
                                }
                            }
                        }
                        // Mode 1 is posted even when nothing matched, in which case the type is
                        // still "".
                        activity.runOnUiThread(new AdLoadTask(self, notificationType, activity, verseFragment, 1));
                        // clear the package so it isn't handled again
                        activityIntent.setPackage(null);
                    }
                }
                break;
            }
            case 11: { // store the package name, create the ad helper and read the preferences
                HomeFragment self = (HomeFragment) target;
                BaseActivity activity = (BaseActivity) payload;
                self.getClass();
                // Stored in a static field so that kind 10, running later on any HomeFragment, can
                // match notifications against it.
                HomeFragment.appPackageName = activity.getPackageName();
                self.linkHelper = new LinkHelper(activity);
                // Also static and shared across HomeFragment instances; the editor below is per
                // instance.
                HomeFragment.appPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                self.prefsEditor = HomeFragment.appPrefs.edit();
                // The defaults apply when the flags were never stored: GMS is assumed present and
                // HMS absent.
                self.gmsAvailable = HomeFragment.appPrefs.getBoolean("isGmsAvailable",true);
                self.hmsAvailable = HomeFragment.appPrefs.getBoolean("isHmsAvailable",false);
               break;
            }
            case 12: { // read the preferences and font size, init analytics when GMS is available
                TextSizeFragment self = (TextSizeFragment) target;
                self.getClass();
                BaseActivity context = (BaseActivity) payload;
                self.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                self.prefsEditor = self.prefs.edit();
                self.gmsAvailable = self.prefs.getBoolean("isGmsAvailable",true);
                self.prefs.getBoolean("isHmsAvailable",false);
                Resources resources = context.getApplicationContext().getResources();
                // Falls back to the resource default when no size has been saved.
                self.fontSize = self.prefs.getInt("fontSize",resources.getInteger(R.integer.fontSizeDefault));
                if (self.gmsAvailable) {
                    self.analytics = FirebaseAnalytics.getInstance(self.R());
                }
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getBaseContext());
                prefs.getBoolean("isGmsAvailable", true);
                prefs.getBoolean("isHmsAvailable", false);
                break;
            }
            case 13: { // read the preferences, init analytics when GMS is available
                PrivacyPolicyFragment self = (PrivacyPolicyFragment) target;
                self.getClass();
                SharedPreferences prefs;
                BaseActivity context = (BaseActivity) payload;
                // Default preferences resolve to the same file whether the activity or the
                // application context is passed.
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
                self.gmsAvailable = prefs.getBoolean("isGmsAvailable",true);
                prefs.getBoolean("isHmsAvailable",false);
                if (self.gmsAvailable) {
                    self.analytics = FirebaseAnalytics.getInstance(self.R());
                }
                break;
            }
            case 14: { // restore the saved search, init analytics and open the database
                SearchFragment self = (SearchFragment) target;
                self.getClass();
                BaseActivity context = (BaseActivity) payload;
                self.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                self.prefsEditor = self.prefs.edit();
                self.savedQuery = self.prefs.getString("savedSearchText","");
                // Fresh empty lists make both fields non-null even if the saved data cannot be
                // restored.
                self.searchResults = new ArrayList<>();
                self.searchResultCodes = new ArrayList<>();
                self.serializedResults = self.prefs.getString("savedSearchResults", "");
                self.serializedResultCodes = self.prefs.getString("savedSearchResultsCodes", "");
                // The casts assume the codec yields an ArrayList or null; a null result keeps the
                // empty lists created above.
                ArrayList verseArrayList = (ArrayList) SerialCodec.deserialize(self.serializedResults);
                ArrayList savedVerses = (ArrayList) SerialCodec.deserialize(self.serializedResultCodes);
                // Both scroll values default to 0, the top of the list.
                self.savedListIndex = self.prefs.getInt("listFirstVisiblePosition",0);
                self.savedListTop = self.prefs.getInt("searchResultsListViewDisplacement",0);
                if (verseArrayList != null) {
                    self.searchResults = verseArrayList;
                }
                if (savedVerses != null) {
                    self.searchResultCodes = savedVerses;
                }
                self.gmsAvailable = self.prefs.getBoolean("isGmsAvailable",true);
                self.prefs.getBoolean("isHmsAvailable",false);
                if (self.gmsAvailable) {
                    self.analytics = FirebaseAnalytics.getInstance(self.R());
                }
                // The tap count starts over each time this setup runs.
                self.resultTapCount = 0;
                // w() may already have run without them: it puts the restored search on screen.
                context.runOnUiThread(self::w);
                // The database is opened on this thread after w() has been posted, so the UI
                // update does not wait for it.
                self.bibleDb = new BibleDatabaseHelper(self.m());
                self.bibleDb.initializeDatabase();
                break;
            }
            case 15: { // save the selected book and chapter and flag an update
                SearchFragment self = (SearchFragment) target;
                String[] bookChapterStrings = (String[]) payload;
                // The first element is a 1-based book number stored 0-based, and the second is
                // stored as is: {"3","12"} saves book 2, chapter 12. Non-numeric text throws
                // NumberFormatException, and fewer than two elements throw
                // ArrayIndexOutOfBoundsException.
                self.prefsEditor.putInt("book",Integer.parseInt(bookChapterStrings[0]) - 1);
                self.prefsEditor.putInt("chapter", Integer.parseInt(bookChapterStrings[1]));
                self.prefsEditor.putBoolean("shouldUpdate",true);
                // commit writes synchronously and blocks this thread until the file is written.
                self.prefsEditor.commit();
                break;
            }
            case 16: { // show a non-cancelable indeterminate spinner progress dialog
                SearchKeyListener self = (SearchKeyListener) target;
                self.getClass();
                ProgressDialog dialog;
                // The payload activity serves as the dialog context; building and showing a dialog
                // needs a Looper thread, normally the UI thread.
                dialog = new ProgressDialog((BaseActivity)payload);
                SearchFragment attached = self.fragment;
                // The dialog is stored on the fragment so that the default branch can later update
                // its message.
                attached.progressDialog = dialog;
                dialog.setTitle(R.string.dialog_titleD);
                attached.progressDialog.setMessage(attached.q(R.string.dialog_messageI));
                // A non-cancelable dialog is not dismissed by the back key, so code must dismiss
                // it.
                attached.progressDialog.setCancelable(false);
                attached.progressDialog.setIndeterminate(true);
                attached.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                attached.progressDialog.show();
                break;
            }
            default: { // update the progress message with "current de total"
                // The FetchTask's own target must be the SearchKeyListener whose fragment holds
                // the dialog created by kind 16; without that dialog, progressDialog is null here.
                SearchKeyListener listener = (SearchKeyListener) ((FetchTask) target).target;
                Integer[] pair = (Integer[]) payload;
                // With pair {5, 20} the message becomes the prefix string followed by ": 5 de 20";
                // both elements must be non-null.
                listener.fragment.progressDialog.setMessage(
                        listener.fragment.q(R.string.progress_prefix)
                                + ": " + pair[0].toString() + " de " + pair[1].toString());
                break;
            }
        }
    }
}
