// Stand-in for the ads SDK's ad-request parcel factory (also obfuscated app.tasks3.R0.a): the plain request needs no parcel.
package adclient;

import android.content.Context;

public final class AdRequestFactory {
    public static AdRequestConfig create(Context context, AdRequestConfig request) {
        return request;
    }
}
