// Stand-in for datatransport's TransportContext: the backend an event goes to.
package app.transport;

public abstract class TransportTarget {
    public String backendName;
}
