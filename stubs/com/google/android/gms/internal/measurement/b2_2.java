// Stand-in for the gms Tasks utility (c = call, k = forResult, B = whenAllComplete) that R8 merged with EmojiCompat's MetadataRepoLoaderCallback (q = onFailed).
package com.google.android.gms.internal.measurement;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import async.Promise;
import tasks.PendingTask;

public abstract class b2_2 {
    public abstract void q(Throwable t);

    public static PendingTask c(Callable<?> callable, Executor executor) {
        PendingTask task = new PendingTask();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setError(e);
            }
        });
        return task;
    }

    public static PendingTask k(Object result) {
        PendingTask task = new PendingTask();
        task.setResult(result);
        return task;
    }

    // Only the realtime config stream waits on these, and it is never opened here.
    public static Promise B(Promise... tasks) {
        throw new UnsupportedOperationException("no realtime config stream");
    }
}
