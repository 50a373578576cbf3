// Stand-in for the ActivityResultLauncher that androidx Fragment.registerForActivityResult returns; it reads what q_2 registered.
package androidx.fragment.app;

import java.util.concurrent.atomic.AtomicReference;

public class n_2 {
    public final AtomicReference ref;

    public n_2(AtomicReference ref) { this.ref = ref; }
}
