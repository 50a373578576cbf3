// Stand-in for the Firebase Remote Config component (obfuscated r3.i_2): c() gives the default instance.
package r3;

import android.content.Context;

public final class i_2 {
    private final b_2 config;

    public i_2(Context context) {
        config = new b_2(context);
    }

    public b_2 c() {
        return config;
    }
}
