// Stand-in for the loader callback of androidx EmojiCompatInitializer: passes the result on and shuts the load executor down.
package androidx.emoji2.text;

import com.google.android.gms.internal.measurement.b2_2;

import java.util.concurrent.ThreadPoolExecutor;

public class l_2 extends b2_2 {
    final b2_2 callback;
    final ThreadPoolExecutor executor;

    public l_2(b2_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void q(Throwable t) {
        try {
            callback.q(t);
        } finally {
            executor.shutdown();
        }
    }
}
