// Stand-in for a serial Executor: runs its tasks one at a time on AsyncTask's pool; each task (TaskRunnable kind 6) calls scheduleNext when done.
package support;

import android.os.AsyncTask;

import app.tasks.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialRunner implements Executor {
    final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    Runnable active;

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(new TaskRunnable(this, 6, task));
        if (active == null) scheduleNext();
    }

    public synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null) AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
    }
}
