// Stand-in for the gms Tasks Task (the realtime config client chains its id and token tasks through it).
package async;

import java.util.concurrent.Executor;

public interface Promise {
    Promise continueWith(Executor executor, continuations.TaskContinuation continuation);

    void addListener(Executor executor, listeners.TaskListener listener);
}
