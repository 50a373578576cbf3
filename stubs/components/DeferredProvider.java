// Stand-in for Firebase components' provider that is set once later.
package components;

public final class DeferredProvider {
    public static final Object UNINITIALIZED = new Object();
    public Object state = UNINITIALIZED;
    public handlers.ProviderHolder delegate;
}
