// Stand-in for the ads SDK's flag (obfuscated F9): r() gives its value.
package com.google.android.gms.internal.ads;

public final class F9 {
    private final Object value;

    public F9(Object value) {
        this.value = value;
    }

    public Object r() {
        return value;
    }
}
