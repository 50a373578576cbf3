/*
 * Runs one of many small actions on the object in target, chosen by kind: ad-failure notification,
 * bottom-sheet settling, scrollbar fades, RecyclerView item animations, Room invalidation checks,
 * remote-config fetch, UI refreshes and interstitial requests. The two typed constructors fix kind
 * 0 and kind 5; every other kind must be built with the general constructor. Kind and target must
 * agree, because run() casts target with no checks. queryInvalidatedTableIds is a helper for kind
 * 10 and works only when target is an InvalidationMonitor.
 */
package app.tasks3;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adutil.AdLog;
import async.Promise;
import app.bible.ChapterFragment;
import app.bible.HomeFragment;
import app.bible.InterstitialAdCallback;
import app.bible.InterstitialDismissCallback;
import app.bible.BibleData;
import com.google.android.gms.internal.ads.Oe;
import com.google.android.gms.internal.ads.Y7;
import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.measurement.b2_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixtarel.santabiblia.CustomApplication;
import com.ixtarel.santabiblia.R;
import config.ConfigFetcher;
import config.FetchMetadata;
import content.ContentMonitor;
import continuations.TaskContinuation;
import ids.IdProvider;
import overlay.OverlayController;
import overlay.OverlayDialog;
import query.RawQuery;
import recycler.ChangeEntry;
import recycler.MoveEntry;
import recycler.PendingBatchRunner;
import recycler.PendingItemAnimator;
import recycler.RemoveAnimationListener;
import recycler.RowHolder;
import sheet.SettleRunnable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public final class TaskRunner implements Runnable {
    // selects which action run() performs
    public final int kind;
    /**
     * Type depends on kind. Kinds 0 to 13 each cast it to one fixed class. Kinds 14, 16 and 18
     * expect an InterstitialDismissCallback, and every other kind expects an InterstitialAdCallback.
     */
    public final Object target;

    /**
     * Nothing here checks that target matches kind, so a mismatch shows up only when run()
     * executes, as a ClassCastException or NullPointerException.
     */
    public TaskRunner(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 0; requireNonNull makes a null loader fail here rather than later inside run().
     */
    public TaskRunner(StubAdLoader n) {
        this.kind = 0;
        this.target = Objects.requireNonNull(n);
    }

    /**
     * Fixes kind 5 and rejects a null service at construction.
     */
    public TaskRunner(job.AbstractJobService n) {
        this.kind = 5; // job
        this.target = Objects.requireNonNull(n);
    }

    @Override
    public void run(){
        switch(kind) {
            case 0: {

                // Reports a failed load with code 1 to the stub's listener, if one is set; a
                // RemoteException is logged and swallowed, so run() never throws it.
                AdLoadListener listener = ((StubAdLoader) target).listener;
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1);
                    } catch (RemoteException e) {
                        AdLog.warn("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                return;
            }
            case 1: {
                // Calls t with 1 when target is non-null; a RemoteException is logged, not
                // rethrown.
                Oe oe = (Oe) target;
                if (oe != null) {
                    try {
                        oe.t(1);
                    } catch (RemoteException e) {
                        AdLog.error("#007 Could not call remote method.", e);
                    }
                }
                return;
            }
            case 2: {
                SettleRunnable tracker = (SettleRunnable) target;
                // posted is cleared before any other work, in every path, so this pass no longer
                // counts as pending.
                tracker.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) tracker.behavior;
                drag.DragHelper dragHelper = bottomSheetBehavior.O;
                // While the drag helper still reports settling, another step is scheduled toward
                // the same targetState; once it stops, C receives targetState only when N_3 equals
                // 2, and otherwise nothing more happens.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState);
                } else if (bottomSheetBehavior.N_3 == 2) {
                    bottomSheetBehavior.C(tracker.targetState);
                }
                return;
            }
            case 3: {
                OverlayController controller = (OverlayController) target;
                // The activity finishes only if finishRequested was set; otherwise this kind does
                // nothing.
                if (controller.finishRequested) {
                    controller.activity.finish();
                    return;
                }
                return;
            }
            case 4: {
                ((OverlayDialog)target).dismissOverlay();
                return;
            }
            case 5: {
                Thread.currentThread();
                job.AbstractJobService abstractJobService = (job.AbstractJobService) target;
                abstractJobService.getClass();
                abstractJobService.finishJob();
                return;
            }
            case 6: {
                final ContentMonitor contentMonitor = (ContentMonitor) target;
                // Three guards must all pass: the monitor is enabled, it is not both paused and in
                // the background, and da.b.r() yields true. Any failure returns before fetchTask
                // is touched.
                if (!contentMonitor.enabled) {
                    return;
                }
                if (contentMonitor.isPaused() && contentMonitor.isInBackground()) {
                    return;
                }
                if (!((Boolean) da.b.r()).booleanValue()) {
                    return;
                }
                // Holding contentMonitor.lock means that even when several runners race, only one
                // fetchTask is created and all of them share it.
                synchronized (contentMonitor.lock) {
                    if (Looper.getMainLooper() != null) {
                        if (contentMonitor.fetchTask == null) {
                            contentMonitor.fetchTask = new Y7();
                        }
                        final Y7 contentFetchTask = contentMonitor.fetchTask;
                        boolean alreadyStarted;
                        // u is read and set under w, so among racing callers only the first sees
                        // false and calls start(); later ones log and skip. The "start fetching"
                        // log runs in both cases.
                        synchronized (contentFetchTask.w) {
                            alreadyStarted = contentFetchTask.u;
                            if (alreadyStarted) {
                                AdLog.debug("Content hash thread already started, quitting...");
                            } else {
                                contentFetchTask.u = true;
                            }
                        }
                        if (!alreadyStarted) {
                            contentFetchTask.start();
                        }
                        AdLog.info("start fetching content...");
                        return;
                    }
                    else{

                        return;
                    }
                }
            }
            case 7: {
                recycler.ScrollbarFader holder = (recycler.ScrollbarFader) this.target;
                // State 1 cancels the running animation before fading, and state 2 fades from
                // where it is; any other state returns untouched. Both paths set state 3 and
                // animate from the current value to 0 over 500 ms, so a fade begun at 0.6 runs
                // from 0.6 down to 0.
                int i = holder.animationState;
                ValueAnimator valueAnimator = holder.fadeAnimator;
                if (i == 1) {
                    valueAnimator.cancel();
                } else if (i != 2) {
                    return;
                }
                holder.animationState = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            }
            case 8: {
                RecyclerView recyclerView = (RecyclerView) target;

                // Starts every pending item animation in phases. Removals start at once, and moves
                // and changes wait removeDuration when removals exist. Additions wait for all
                // earlier phases.
                recycler.AnimatorBase itemAnimator = recyclerView.f0;
                if (itemAnimator != null) {
                    PendingItemAnimator animator = (PendingItemAnimator) itemAnimator;
                    ArrayList removals = animator.pendingRemovals;
                    boolean removalsPending = !removals.isEmpty();
                    boolean movesPending = !animator.pendingMoves.isEmpty();
                    boolean changesPending = !animator.pendingChanges.isEmpty();
                    boolean additionsPending = !animator.pendingAdditions.isEmpty();
                    if (removalsPending || movesPending || additionsPending || changesPending) {
                        // Each removed row fades to alpha 0 over removeDuration and is added to
                        // removeAnimations before its animation starts.
                        Iterator it = removals.iterator();
                        while (it.hasNext()) {
                            RowHolder disappearingItem = (RowHolder) it.next();
                            View itemView = disappearingItem.itemView;
                            ViewPropertyAnimator itemViewAnimator = itemView.animate();
                            animator.removeAnimations.add(disappearingItem);
                            itemViewAnimator.setDuration(animator.removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(animator, disappearingItem, itemViewAnimator, itemView)).start();
                        }
                        removals.clear();
                        if (movesPending) {
                            // The pending list is copied into its own batch and then cleared, so
                            // anything queued while this batch waits goes into a later batch.
                            ArrayList moves = new ArrayList(animator.pendingMoves);
                            animator.movesList.add(moves);
                            animator.pendingMoves.clear();
                            PendingBatchRunner movesRunner = new PendingBatchRunner(animator, moves, 0);
                            // The delayed run is posted on the first move's view; movesPending
                            // guarantees the list has at least one entry.
                            if (removalsPending) {
                                View view = ((MoveEntry) moves.get(0)).holder.itemView;
                                view.postOnAnimationDelayed(movesRunner, animator.removeDuration);
                            } else {
                                movesRunner.run();
                            }
                        }
                        if (changesPending) {
                            // Changes follow the same copy, clear and delay pattern as moves,
                            // using batch type 1 instead of 0.
                            ArrayList changes = new ArrayList(animator.pendingChanges);
                            animator.changesList.add(changes);
                            animator.pendingChanges.clear();
                            PendingBatchRunner changesRunner = new PendingBatchRunner(animator, changes, 1);
                            if (removalsPending) {
                                View view = ((ChangeEntry) changes.get(0)).holder.itemView;
                                view.postOnAnimationDelayed(changesRunner, animator.removeDuration);
                            } else {
                                changesRunner.run();
                            }
                        }
                        if (additionsPending) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(animator.pendingAdditions);
                            animator.additionsList.add(additions);
                            animator.pendingAdditions.clear();
                            PendingBatchRunner additionsRunner = new PendingBatchRunner(animator, additions, 2);
                            // Additions wait for removals plus the longer of moves and changes,
                            // which run side by side. For example, removeDuration 120,
                            // moveDuration 250 and changeDuration 180 give 120 + 250 = 370 ms;
                            // with no removals the delay is 250 ms.
                            if (removalsPending || movesPending || changesPending) {
                                View view2 = ((RowHolder) additions.get(0)).itemView;
                                view2.postOnAnimationDelayed(additionsRunner, (removalsPending ? animator.removeDuration : 0L) + Math.max(movesPending ? animator.moveDuration : 0L, changesPending ? animator.changeDuration : 0L));
                            } else {
                                additionsRunner.run();
                            }
                        }
                    }
                }
                // Reached whether or not an item animator is set, so D0 is always false after this
                // kind runs.
                recyclerView.D0 = false;
                return;
            }
            case 9: {
                ((StaggeredGridLayoutManager) this.target).B0();
                return;
            }
            case 10: {
                roomdb.InvalidationMonitor monitor = (roomdb.InvalidationMonitor)target;
                Set invalidatedTables=null;
                // The close lock is held as a read lock for the whole check, and the outer finally
                // releases it on each early return and after a caught exception.
                Lock closeLock = monitor.database.closeLock.readLock();
                try{
                    try {
                        closeLock.lock();
                        if(!monitor.ensureInitialized()){
                            return;}
                        // compareAndSet clears pendingRefresh atomically, so only one runner
                        // proceeds per request. If the writable database is already in a
                        // transaction, the check is skipped, and because the flag is already
                        // cleared it waits for a new request.
                        if (!monitor.pendingRefresh.compareAndSet(true, false)) {
                            return;
                        } else if (monitor.database.openHelper.getWritableDatabase().database.inTransaction()) {
                            return;
                        } else {
                            roomdb.DatabaseHost database = monitor.database;
                            // Without WAL the query runs directly. With WAL it runs inside its own
                            // transaction, which is marked successful before endTransaction.
                            if (!database.walEnabled) {
                                invalidatedTables = queryInvalidatedTableIds();
                            } else {
                                sqlite.DatabaseConnection connection = database.openHelper.getWritableDatabase();
                                connection.beginTransaction();

                                try {
                                    invalidatedTables = queryInvalidatedTableIds();
                                    connection.setTransactionSuccessful();
                                } finally {
                                    connection.endTransaction();
                                }
                            }
                        }
                    } catch (IllegalStateException | SQLiteException e) {
                        // Either exception is logged and leaves invalidatedTables null, so no
                        // observer is notified.
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                    }}
                finally {
                    closeLock.unlock();}

                // Observers are notified after the close lock is released but while the observers
                // monitor is held, and each receives the full set of invalidated ids.
                if (invalidatedTables != null && !invalidatedTables.isEmpty()) {
                    synchronized (monitor.observers) {
                        Iterator observerIterator = monitor.observers.iterator();

                        while (true) {
                            if (!observerIterator.hasNext()) {
                             return;
                            }

                            Map.Entry entry = (Map.Entry) observerIterator.next();
                            ((roomdb.ObserverEntry) entry.getValue()).notifyByTableInvalidStatus(invalidatedTables);
                        }
                    }
                }
                return;}
            case 11: {
                ConfigFetcher fetcher;
                boolean useRealtime;
                // canStartRealtime is checked, and realtimeRunning set, while the fetcher's
                // monitor is held; the inner synchronized on the same object is reentrant.
                synchronized (fetcher = (ConfigFetcher)target) {
                    useRealtime = fetcher.canStartRealtime();
                    synchronized (fetcher) {
                        if (useRealtime) {
                            fetcher.realtimeRunning = true;
                        }
                    }
                }
                if (useRealtime) {
                    FetchMetadata metadata = fetcher.metadataStore.getFetchMetadata();
                    fetcher.clock.getClass();
                    // While the current time is before backoffEndTime, the fetch is deferred
                    // through retryLater instead of being attempted.
                    if (new Date(System.currentTimeMillis())
                            .before(metadata.backoffEndTime)) {
                        fetcher.retryLater();
                    } else {
                        IdProvider idProvider = (IdProvider) fetcher.idProvider;
                        // The id and token requests start together. b2_2.B combines them, the
                        // TaskContinuation with code 6 runs on fetcher.executor after that, and a
                        // TaskListener with code 9 is then attached to the resulting promise.
                        Promise idTask = idProvider.getId();
                        Promise tokenTask = idProvider.getToken();
                        Promise allComplete = b2_2.B(new Promise[] {idTask, tokenTask});
                        Promise fetchOp = allComplete
                                .continueWith(fetcher.executor, new TaskContinuation(fetcher, idTask, tokenTask, 6));
                        b2_2.B(new Promise[] {fetchOp}).addListener(fetcher.executor, new listeners.TaskListener(fetcher, 9, fetchOp));
                    }
                }
                return;
            }
            case 12: {
                ChapterFragment cf = (ChapterFragment)target;
                // Puts the floating button back to the play icon after speaking finishes.
                cf.fab.setImageResource(R.drawable.ic_play);
                Log.d("Debug", "Finished speaking");
                return;
            }
            case 13: {
                HomeFragment b = (HomeFragment) target;
                // invalidateViews makes the list redraw each row that is currently shown.
                b.list.invalidateViews();
                return;
            }
            case 14: {
                // Interstitial Search
                Log.v("Interstitial Ad", "Requesting new Search interstitial.");
                // The even kinds 14, 16 and 18 reach the callback through the InterstitialDismissCallback.
                // Kinds 15 and 17 and the default take target as the callback itself.
                InterstitialAdCallback adCallback = ((InterstitialDismissCallback) target).callback;
                // owner must be a BibleData and adUnitId a CustomApplication, or these casts throw
                // ClassCastException.
                BibleData interstitialInstance = (BibleData)adCallback.owner;
                CustomApplication b = (CustomApplication) adCallback.adUnitId;
                interstitialInstance.requestSearchInterstitial(b);
                return;
            }
            case 15: {
                // Interstitial Search
                Log.v("Interstitial Ad", "Requesting new Search interstitial.");
                // Same request as kind 14, but target is the callback itself.
                InterstitialAdCallback adCallback = ((InterstitialAdCallback)target);
                BibleData interstitialInstance = (BibleData)adCallback.owner;
                CustomApplication b = (CustomApplication) adCallback.adUnitId;
                interstitialInstance.requestSearchInterstitial(b);
                return;
            }
            case 16: {

                // InterstitialBooks
                Log.v("Interstitial Ad", "Requesting new Book selector interstitial.");
                // Unwraps the callback as in kind 14, then asks for the book-selector
                // interstitial.
                InterstitialAdCallback adCallback = ((InterstitialDismissCallback) target).callback;
                BibleData interstitialInstance = (BibleData)adCallback.owner;
                CustomApplication b = (CustomApplication) adCallback.adUnitId;
                interstitialInstance.requestBookSelectorInterstitial(b);
                return;
            }
            case 17: {
                // InterstitialBooks
                Log.v("Interstitial Ad", "Requesting new Book selector interstitial.");
                // Same book-selector request as kind 16, with target as the callback itself.
                InterstitialAdCallback adCallback = ((InterstitialAdCallback)target);
                BibleData interstitialInstance = (BibleData)adCallback.owner;
                CustomApplication b = (CustomApplication) adCallback.adUnitId;
                interstitialInstance.requestBookSelectorInterstitial(b);
                return;
            }
            case 18: {

                // Interstitial Arrows
                Log.v("Interstitial Ad", "Requesting new NavigationArrows interstitial.");
                // Unwraps the callback as in kind 14, then asks for the navigation-arrows
                // interstitial.
                InterstitialAdCallback adCallback = ((InterstitialDismissCallback) target).callback;
                BibleData interstitialInstance = (BibleData)adCallback.owner;
                CustomApplication b = (CustomApplication) adCallback.adUnitId;
                interstitialInstance.requestNavigationArrowsInterstitial(b);
                return;
            }
            default: {
                // Interstitial Arrows
                Log.v("Interstitial Ad", "Requesting new NavigationArrows interstitial.");
                // Catches every kind not listed above and treats target as the callback itself.
                InterstitialAdCallback adCallback = ((InterstitialAdCallback)target);
                BibleData interstitialInstance = (BibleData)adCallback.owner;
                CustomApplication b = (CustomApplication) adCallback.adUnitId;
                interstitialInstance.requestNavigationArrowsInterstitial(b);
                return;
            }
        }
    }

    /**
     * Collects the integer in the first column of every row with invalidated = 1, and the finally
     * closes the cursor even if reading fails. cleanupStatement runs only when at least one id was
     * found, so an empty result skips it.
     */
    public HashSet queryInvalidatedTableIds() {
        HashSet invalidatedTableIds = new HashSet();
        roomdb.InvalidationMonitor monitor = (roomdb.InvalidationMonitor) target;
        Cursor cursor = monitor.database.query(new RawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 1));

        try {
            while(cursor.moveToNext()) {
                invalidatedTableIds.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }

        // The returned set is empty rather than null when nothing is invalidated, which case 10
        // checks before notifying observers.
        if (!invalidatedTableIds.isEmpty()) {
            monitor.cleanupStatement.execute();
        }

        return invalidatedTableIds;
    }
}
