// Stand-in for a library JobService whose work-done runnable finishes the job.
package job;

public abstract class AbstractJobService {
    public abstract void finishJob();
}
