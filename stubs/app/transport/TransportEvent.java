// Stand-in for datatransport's EventInternal.
package app.transport;

public abstract class TransportEvent {
}
