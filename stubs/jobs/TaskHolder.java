// Stand-in for Firebase concurrent's completer; source is the future it completes.
package jobs;

public final class TaskHolder {
    public Object source;
}
