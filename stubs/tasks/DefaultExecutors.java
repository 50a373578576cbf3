// Stand-in for the gms TaskExecutors (executor = the main thread).
package tasks;

public final class DefaultExecutors {
    public static final executors.TaskExecutor executor = new executors.TaskExecutor();
}
