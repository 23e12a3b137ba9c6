package in.zeta.apollo.analytics;

import android.os.Bundle;

/**
 * Receives analytics events. A null bundle means the event has no parameters.
 */
public interface AnalyticsManager {

    void logEvent(String eventName, Bundle params);

    void trackEvent(String eventName, Bundle params);

    void trackEvent(String eventName);
}
