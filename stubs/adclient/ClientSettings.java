// Stand-in for the ads SDK's client singleton and its flag store (also obfuscated m1.q_2.e.c.a): flags keep their defaults.
package adclient;

import com.google.android.gms.internal.ads.F9;

public final class ClientSettings {
    public static final ClientSettings instance = new ClientSettings();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object getValue(F9 flag) {
            return flag.r();
        }
    }
}
