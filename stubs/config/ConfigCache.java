// Stand-in for Firebase Remote Config's cache client of the defaults: keeps the container it is given.
package config;

import java.util.concurrent.Executor;

public final class ConfigCache {
    public s3.c_2 container;

    // put: done at once
    public Done d(s3.c_2 container) {
        this.container = container;
        return new Done();
    }

    // The finished put; nothing waits on its result.
    public static final class Done {
        public void l(Executor executor, Object continuation) {
        }
    }
}
