// Stand-in for Firebase's inject Provider.
package app.supply;

public interface ValueSupplier {
    Object get();
}
