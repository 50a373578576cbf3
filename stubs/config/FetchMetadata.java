// Stand-in for Firebase Remote Config's realtime backoff metadata.
package config;

import java.util.Date;

public final class FetchMetadata {
    public Date backoffEndTime = new Date(0);
}
