// Stand-in for an ads SDK flag holder (obfuscated ja).
package com.google.android.gms.internal.ads;

public final class ja {
    public static final F9 a = new F9(Boolean.FALSE);
}
