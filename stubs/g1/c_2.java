// Stand-in for the Google Mobile Ads AdLoader.Builder (obfuscated g1.c_2).
package g1;

import android.content.Context;

import app.tasks3.F_2;

public final class c_2 {
    private final Context context;
    public final F_2 b = new F_2();

    public c_2(Context context, String adUnitId) {
        this.context = context;
    }

    // withAdListener
    public c_2 b(b_2 listener) {
        b.adListener = listener;
        return this;
    }

    // build
    public d a() {
        return new d(context, b);
    }
}
