// Stand-in for a library future whose value feeds callbacks.Callback.
package suppliers;

public interface ResultSupplier {
    Object get() throws Exception;
}
