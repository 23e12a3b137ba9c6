package in.zeta.apollo.analytics;

import android.os.Bundle;

import timber.log.Timber;

import java.util.Map;
import java.util.TreeMap;

/**
 * Reports events with their parameters and the user properties set so far. Each report is one log
 * line of the form "Analytics event NAME {param=value, ...} userProperties={...}".
 */
public class ZetaAnalyticsManager implements AnalyticsManager {

    private final Map<String, String> userProperties = new TreeMap<>();

    @Override
    public void logEvent(String eventName, Bundle params) {
        report(eventName, params);
    }

    public void logEvent(String eventName) {
        report(eventName, null);
    }

    /**
     * Same event stream as logEvent; UI code uses this name for user actions.
     */
    @Override
    public void trackEvent(String eventName, Bundle params) {
        report(eventName, params);
    }

    @Override
    public void trackEvent(String eventName) {
        report(eventName, null);
    }

    public void logError(String message) {
        Bundle params = new Bundle();
        params.putString("message", message);
        report("Error", params);
    }

    /**
     * A null value removes the property.
     */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    private synchronized void report(String eventName, Bundle params) {
        Map<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        Timber.i("Analytics event %s %s userProperties=%s", eventName, values, userProperties);
    }
}
