// Stand-in for an ads SDK flag holder (obfuscated da): content fetching off.
package com.google.android.gms.internal.ads;

public final class da {
    public static final F9 b = new F9(Boolean.FALSE);
}
