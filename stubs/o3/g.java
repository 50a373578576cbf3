// Stand-in for Firebase Remote Config's set-settings task (obfuscated o3.g; R8 merged it, hence the kind).
package o3;

import com.google.android.gms.internal.ads.B0_2;

import java.util.concurrent.Callable;

public final class g implements Callable<Void> {
    private final r3.b_2 config;
    private final B0_2 settings;

    public g(r3.b_2 config, int kind, B0_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.minimumFetchIntervalSeconds = settings.u;
        return null;
    }
}
