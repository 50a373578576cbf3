// Stand-in for an androidx ActivityResultContract (an R8 group; kind picks the contract).
package androidx.fragment.app;

public class E_2 {
    public final int kind;

    public E_2(int kind) { this.kind = kind; }
}
