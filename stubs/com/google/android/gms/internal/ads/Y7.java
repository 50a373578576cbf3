// Stand-in for the ads SDK's content-hash thread (obfuscated Y7): w = lock, u = started.
package com.google.android.gms.internal.ads;

public final class Y7 extends Thread {
    public final Object w = new Object();
    public boolean u;
}
