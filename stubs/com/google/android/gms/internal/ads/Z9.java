// Stand-in for an ads SDK flag holder (obfuscated Z9): the search-ad URL path.
package com.google.android.gms.internal.ads;

public final class Z9 {
    public static final F9 d = new F9("");
}
