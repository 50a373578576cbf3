// Stand-in for FirebaseRemoteConfig (obfuscated r3.b_2): a = context, c = its executor, f = the defaults it keeps.
package r3;

import android.content.Context;

import java.util.concurrent.Executor;

import config.ConfigCache;

public final class b_2 {
    public final Context a;
    public final Executor c = X2.j_2.INSTANCE;
    public final ConfigCache f = new ConfigCache();
    public long minimumFetchIntervalSeconds;

    public b_2(Context a) {
        this.a = a;
    }
}
