// Stand-in for the Google Mobile Ads AdRequest builder internals (also obfuscated k.X_2): holds the test-device ids.
package support;

import java.util.HashSet;

public final class RequestConfigBuilder {
    public Object testDevices = new HashSet<String>();
}
