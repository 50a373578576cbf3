// Stand-in for androidx FontRequestEmojiCompatConfig.FontRequestMetadataLoader: x its lock, z its executor; with no font provider here the load fails on that executor.
package androidx.emoji2.text;

import com.google.android.gms.internal.measurement.b2_2;

import java.util.concurrent.Executor;

public class p_2 implements j_2 {
    public final Object x = new Object();
    public Executor z;

    @Override
    public void e(b2_2 callback) {
        z.execute(() -> callback.q(new RuntimeException("fetchFonts failed")));
    }
}
