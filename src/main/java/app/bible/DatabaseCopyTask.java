/*
 * Sets up the Bible database off the main thread and then hands control back to the home screen.
 * onPreExecute runs first and checks for the database file. doInBackground calls the helper's
 * initializeDatabase. onPostExecute then posts HomeFragment's shared dismiss action to
 * HomeFragment.uiHandler and starts a thread running DeferredAction mode 18 with this task.
 */
package app.bible;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import app.actions.DeferredAction;
import app.callbacks.CallbackAction;
import app.runnables.UiAction;

public final class DatabaseCopyTask extends AsyncTask {
    public final CallbackAction callback;
    public final BibleDatabaseHelper copier;
    /**
     * Held weakly so a pending task does not keep the activity from being collected, and
     * onPreExecute checks it again for null and finishing.
     */
    public final WeakReference activityRef;

    public DatabaseCopyTask(f.g activity, CallbackAction callback, BibleDatabaseHelper bibleDatabaseHelper) {
        this.activityRef = new WeakReference(activity);
        this.callback = callback;
        this.copier = bibleDatabaseHelper;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        this.copier.initializeDatabase();
        return null;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        // Needs HomeFragment.z to have set uiHandler and dismissProgressTask before the task finishes.
        HomeFragment.uiHandler.post(HomeFragment.dismissProgressTask);
        new Thread(new DeferredAction(18, this)).start();
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        BibleDatabaseHelper bibleDatabaseHelper = this.copier;
        // When the database file already exists, nothing needs announcing, so the UI action is
        // skipped.
        if (bibleDatabaseHelper.context.getDatabasePath("santabibliagratis.sqlite").exists()) {
            return;
        }
        f.g activity = (f.g) this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new UiAction(3));
    }
}
