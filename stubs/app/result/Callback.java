// Stand-in for the gms TaskCompletionSource that EnhancedIntentService completes.
package app.result;

public interface Callback {
    void onResult(Object result);
}
