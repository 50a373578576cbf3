// Stand-in for the Google Mobile Ads AdLoader (obfuscated g1.d): a = context, b = the loader its builder set up.
package g1;

import android.content.Context;

import app.tasks3.F_2;

public final class d {
    public final Context a;
    public final F_2 b;

    public d(Context a, F_2 b) {
        this.a = a;
        this.b = b;
    }
}
