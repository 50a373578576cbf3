// Stand-in for an R8-outlined NotificationChannel setter (obfuscated lg); which setting it made is lost, so the channel stays as built.
package com.google.android.gms.internal.ads;

import android.app.NotificationChannel;

public final class lg {
    public static void r(NotificationChannel channel) {
    }
}
