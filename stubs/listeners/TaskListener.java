// Stand-in for Remote Config's realtime-stream listener (merged id 9); nothing builds a realtime stream here.
package listeners;

public final class TaskListener {
    public TaskListener(config.ConfigFetcher fetcher, int kind, async.Promise connectionTask) {
    }
}
