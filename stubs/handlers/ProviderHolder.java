// Stand-in for Firebase components' deferred-provider handler.
package handlers;

public interface ProviderHolder {
}
