// Stand-in for Firebase Remote Config settings (obfuscated B0_2): u = minimum fetch interval in seconds.
package com.google.android.gms.internal.ads;

public final class B0_2 {
    public long u;
}
