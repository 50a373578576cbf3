// Stand-in for an ads SDK settings type (obfuscated Ed), only named by a field.
package com.google.android.gms.internal.ads;

public final class Ed {
}
