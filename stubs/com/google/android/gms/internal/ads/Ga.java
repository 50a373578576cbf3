// Stand-in for the ads SDK's native ad options parcel (obfuscated Ga); the plain native ad needs none of them.
package com.google.android.gms.internal.ads;

public final class Ga {
    public Ga(int a, boolean b, int c, boolean d, int e, Object f, boolean g, int h, int i, boolean j, int k) {
    }
}
