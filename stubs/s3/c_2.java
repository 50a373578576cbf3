// Stand-in for Firebase Remote Config's ConfigContainer (obfuscated s3.c_2): configs = the key/value pairs.
package s3;

import com.google.android.gms.internal.ads.kQ;

import org.json.JSONObject;

public final class c_2 {
    public final JSONObject configs;

    public c_2(JSONObject configs) {
        this.configs = configs;
    }

    // newBuilder
    public static kQ c() {
        return new kQ();
    }
}
