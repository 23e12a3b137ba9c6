package in.apollo.android.templating_engine.helpers;

/**
 * Reports an analytics event raised by template code; the parameters come as a JSON object text.
 */
public interface AnalyticsReporter {
    void reportEvent(String eventName, String eventParamsJson);
}
