// Stand-in for Firebase Remote Config's realtime client: no realtime stream is opened here.
package config;

import java.util.concurrent.Executor;

public class ConfigFetcher {
    public boolean realtimeRunning;
    public final MetadataStore metadataStore = new MetadataStore();
    public Object clock;
    public Object idProvider;
    public Executor executor;

    public synchronized boolean canStartRealtime() {
        return !realtimeRunning;
    }

    // Retries when the backoff ends: with no stream there is nothing to retry.
    public void retryLater() {
    }

    public static final class MetadataStore {
        private final FetchMetadata metadata = new FetchMetadata();

        public FetchMetadata getFetchMetadata() {
            return metadata;
        }
    }
}
