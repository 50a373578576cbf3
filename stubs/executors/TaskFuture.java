// Stand-in for Firebase concurrent's delegating scheduled future.
package executors;

public abstract class TaskFuture extends futures.SettableResult {
}
