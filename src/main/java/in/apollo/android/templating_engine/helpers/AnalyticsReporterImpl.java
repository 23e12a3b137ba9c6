package in.apollo.android.templating_engine.helpers;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import java.util.Map;

import javax.inject.Inject;

public class AnalyticsReporterImpl implements AnalyticsReporter {

    private static final Gson gson = new Gson();

    private ZetaAnalyticsManager zetaAnalyticsManager;

    @Inject
    public AnalyticsReporterImpl(ZetaAnalyticsManager zetaAnalyticsManager) {
        this.zetaAnalyticsManager = zetaAnalyticsManager;
    }

    @Override
    public void reportEvent(String eventName, String eventParamsJson) {
        // A null bundle (blank or unparseable params) logs the event name alone.
        Bundle event_params = getEventParamsBundle(eventParamsJson);
        if (event_params == null) {
            zetaAnalyticsManager.logEvent(eventName);
        } else {
            zetaAnalyticsManager.logEvent(eventName, event_params);
        }
    }

    /**
     * Returns null for blank or non-object JSON. Keys and plain values are trimmed, so
     * {" a ":" x "} becomes a -> x. A value that is an object, an array or null is put as its JSON
     * text. Keys that are equal after trimming overwrite one another, and the last one wins.
     */
    public Bundle getEventParamsBundle(String param) {
        Bundle bundle = null;
        if (StringUtils.isBlank(param)) {
            return null;
        } else {
            JsonObject paramObject;
            try {
                paramObject = gson.fromJson(param, JsonObject.class);
            } catch (JsonSyntaxException e) {
                Timber.d("Invalid Event Param Data", param);
                return null;
            }

            bundle = new Bundle();
            for (Map.Entry<String, JsonElement> entry : paramObject.entrySet()) {
                bundle.putString(entry.getKey().trim(), entry.getValue().isJsonPrimitive()
                        ? entry.getValue().getAsString().trim() : entry.getValue().toString());
            }
        }
        return bundle;
    }
}
