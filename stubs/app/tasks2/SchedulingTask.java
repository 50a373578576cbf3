// Stand-in for datatransport's persist-and-schedule critical section (merged id 0); no event store runs it here.
package app.tasks2;

import app.transport.TransportEvent;
import app.transport.TransportTarget;

public final class SchedulingTask {
    public SchedulingTask(EventScheduler scheduler, TransportTarget target, TransportEvent event, int kind) {
    }
}
