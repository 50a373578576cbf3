// Stand-in for datatransport's schedule callback (never stored).
package app.provider;

public interface ProviderHolder {
}
