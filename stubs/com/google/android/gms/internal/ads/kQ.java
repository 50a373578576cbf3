// Stand-in for Firebase Remote Config's ConfigContainer.Builder (obfuscated kQ): b = the configs.
package com.google.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class kQ {
    public JSONObject b = new JSONObject();

    // build: a container over a copy of the configs
    public s3.c_2 a() throws JSONException {
        return new s3.c_2(new JSONObject(b.toString()));
    }
}
