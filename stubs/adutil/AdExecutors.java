// Stand-in for the ads SDK's executors (also obfuscated q1.b_2.b).
package adutil;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class AdExecutors {
    public static final Executor background = AsyncTask.THREAD_POOL_EXECUTOR;
}
