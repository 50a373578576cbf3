// Stand-in for Firebase Remote Config's fetch handler (obfuscated s3.f_2): j = the backoff steps, read but unused.
package s3;

public final class f_2 {
    public static final int[] j = {};
}
