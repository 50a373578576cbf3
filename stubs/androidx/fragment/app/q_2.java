// Stand-in for the OnPreAttachedListener of androidx Fragment.registerForActivityResult: on attach it registers the contract, which n_2's reference then holds; nothing launches.
package androidx.fragment.app;

import java.util.concurrent.atomic.AtomicReference;

public class q_2 {
    final AtomicReference ref;
    final E_2 contract;

    public q_2(Fragment fragment, Object registryProvider, AtomicReference ref, E_2 contract, Object callback) {
        this.ref = ref;
        this.contract = contract;
    }

    public void onPreAttached() { ref.set(contract); }
}
