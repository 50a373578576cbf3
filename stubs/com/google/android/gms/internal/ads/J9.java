// Stand-in for the ads SDK's flag registry (obfuscated J9): a(Context) loads nothing, flags keep their defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class J9 {
    // Load ads on the background executor.
    public static final F9 tc = new F9(Boolean.FALSE);

    public static void a(Context context) {
    }
}
