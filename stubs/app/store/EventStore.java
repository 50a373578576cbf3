// Stand-in for datatransport's SQLite event store, which is also its synchronization guard.
package app.store;

public interface EventStore extends app.sync.CriticalSection {
    void runCriticalSection(app.tasks2.SchedulingTask section);
}
