// Stand-in for an R8-outlined string concatenation (obfuscated Iu).
package com.google.android.gms.internal.ads;

public final class Iu {
    public static String k(String a, String b) {
        return a + b;
    }
}
