/*
 * Declares a sink for named analytics events, with an optional Bundle of parameters.
 */
package in.apollo.android;

import android.os.Bundle;

public interface AnalyticsEventSender {
    void logEvent(String name);
    void logEventWithParams(String name, Bundle params);
}
