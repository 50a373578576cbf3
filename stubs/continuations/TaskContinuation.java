// Stand-in for Remote Config's realtime-connection continuation (merged id 6); nothing builds a realtime stream here.
package continuations;

public final class TaskContinuation {
    public TaskContinuation(config.ConfigFetcher fetcher, async.Promise idTask, async.Promise tokenTask, int kind) {
    }
}
