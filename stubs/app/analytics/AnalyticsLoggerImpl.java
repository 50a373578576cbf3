// Stand-in for Firebase's AnalyticsConnector implementation (arguments: origin, params, name).
package app.analytics;

import android.os.Bundle;

public abstract class AnalyticsLoggerImpl implements AnalyticsLogger {
    public abstract void logEvent(String origin, Bundle params, String name);
}
