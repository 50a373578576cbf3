// Stand-in for datatransport's DefaultScheduler: backend registry and guard (BackgroundTask case 0).
package app.tasks2;

import java.util.logging.Logger;

public abstract class EventScheduler {
    public static final Logger logger = Logger.getLogger(EventScheduler.class.getName());
    public Registry backends;
    public app.sync.CriticalSection guard;

    public interface Registry {
        app.backend.Backend find(String backendName);
    }
}
