// Stand-in for the old (pre-20) Google Mobile Ads AdRequest and its error codes.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NETWORK_ERROR = 1;
    public static final int ERROR_CODE_NO_FILL = 2;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
