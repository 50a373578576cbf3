// Stand-in for datatransport's SynchronizationGuard.
package app.sync;

public interface CriticalSection {
}
