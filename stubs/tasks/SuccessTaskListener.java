// Stand-in for the gms Tasks onSuccessTask listener: on the executor, runs the operation on the source's result and completes next with its outcome (or the source's error).
package tasks;

import java.util.concurrent.Executor;

import messaging.TopicOperation;

public final class SuccessTaskListener implements PendingTask.Listener {
    private final Executor executor;
    private final TopicOperation operation;
    private final PendingTask next;

    public SuccessTaskListener(Executor executor, TopicOperation operation, PendingTask next) {
        this.executor = executor;
        this.operation = operation;
        this.next = next;
    }

    @Override
    public void onComplete(PendingTask source) {
        executor.execute(() -> {
            if (source.error != null) {
                next.setError(source.error);
                return;
            }
            try {
                operation.then(source.result).addCompleteListener(done -> {
                    if (done.error != null) next.setError(done.error);
                    else next.setResult(done.result);
                });
            } catch (Exception e) {
                next.setError(e);
            }
        });
    }
}
