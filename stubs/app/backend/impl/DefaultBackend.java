// Stand-in for datatransport's CCT backend, which adds device fields to an event.
package app.backend.impl;

import app.transport.TransportEvent;

public abstract class DefaultBackend implements app.backend.Backend {
    public abstract TransportEvent decorate(TransportEvent event);
}
