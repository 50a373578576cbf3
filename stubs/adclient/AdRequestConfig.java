// Stand-in for the Google Mobile Ads AdRequest (also obfuscated app.tasks3.v0_2); the plain loads read nothing from it.
package adclient;

import support.RequestConfigBuilder;

public final class AdRequestConfig {
    public AdRequestConfig(RequestConfigBuilder builder) {
    }
}
