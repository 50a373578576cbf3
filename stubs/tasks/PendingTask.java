// Stand-in for the gms Tasks Task implementation: a result or an error, and the listeners that run once it is complete.
package tasks;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PendingTask {
    public final Queue<Listener> listeners = new ConcurrentLinkedQueue<>();
    public volatile boolean complete;
    public Object result;
    public Exception error;

    public interface Listener {
        void onComplete(PendingTask task);
    }

    public void setResult(Object value) {
        result = value;
        complete = true;
        flushListeners();
    }

    public void setError(Exception e) {
        error = e;
        complete = true;
        flushListeners();
    }

    // Runs and drops the queued listeners once the task is complete.
    public void flushListeners() {
        if (!complete) return;
        for (Listener listener; (listener = listeners.poll()) != null; ) listener.onComplete(this);
    }

    public PendingTask addCompleteListener(Listener listener) {
        listeners.add(listener);
        flushListeners();
        return this;
    }
}
