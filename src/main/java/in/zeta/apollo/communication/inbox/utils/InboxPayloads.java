/*
 * Static helpers read common fields from inbox JSON payloads. getTemplateId reads
 * attributes.templateID, and getExpiry reads dataAttributes.expiry from the payload entry that
 * findTemplateData selects. These readers log failures and return null or Long.MAX_VALUE instead.
 * sendAnalyticsEvent logs an analytics event built from a spec keyed by template ID, and
 * reportTemplatingError logs a templating failure as an event.
 */
package in.zeta.apollo.communication.inbox.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.zeta.apollo.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/** A utility class to parse the commonly found elements in inbox payloads */
public class InboxPayloads {

    public static String getTemplateId(@Nullable final JsonElement data) {
        try {
            // Each level is checked for presence and type, so missing fields fall through to the
            // null return. A templateID that is not a primitive throws in getAsString, and that
            // exception is caught.
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("attributes")
                    && data.getAsJsonObject().get("attributes").isJsonObject() && data.getAsJsonObject()
                    .get("attributes").getAsJsonObject().has("templateID")) {
                return data.getAsJsonObject().get("attributes").getAsJsonObject().get("templateID").getAsString();
            }
        } catch (final Throwable e) {
            Timber.w(e, "Could not read template ID from data " + data);
        }
        // Reached both when fields are missing and after a caught exception, so a failure logs a
        // warning and then this error.
        Timber.e("Invalid inbox payload. No template ID present", data);
        return null;
    }

    public static long getExpiry(@Nullable final JsonElement data) {
        try {
            final JsonObject payload = findTemplateData(data);
            if (payload != null && payload.has("dataAttributes")
                    && payload.get("dataAttributes").isJsonObject() && payload.get("dataAttributes").getAsJsonObject()
                    .has("expiry")) {
                // getAsString then parseLong accepts both a JSON number and a numeric string, for
                // example 1700000000000 or "1700000000000". A value such as 1.5 throws
                // NumberFormatException, which is caught.
                return Long.parseLong(payload.get("dataAttributes").getAsJsonObject().get("expiry").getAsString());
            }
        } catch (final Throwable e) {
            Timber.w(e, "Could not read expiry from data " + data);
        }
        // Returned when the expiry is absent or unreadable. It is larger than any parsed value.
        return Long.MAX_VALUE;
    }

    @Nullable
    public static JsonObject findTemplateData(@Nullable final JsonElement inbuxPayload) {
        try {
            if (inbuxPayload == null || !inbuxPayload.isJsonObject() || !inbuxPayload.getAsJsonObject()
                    .has("payloads")) {
                return null;
            }
            // Entries are visited in JsonObject insertion order. The first whose templateData is
            // an object wins, and the whole entry is returned, not templateData itself. Example:
            // {"payloads":{"a":{"x":1},"b":{"templateData":{}}}} returns b's object. A non-object
            // "payloads" throws here and is caught.
            for (Map.Entry<String, JsonElement> payload : inbuxPayload.getAsJsonObject().get("payloads")
                    .getAsJsonObject()
                    .entrySet()) {
                if (payload.getValue().isJsonObject() && !payload.getValue().isJsonNull()) {
                    final JsonObject payloadObj = payload.getValue().getAsJsonObject();
                    if (payloadObj.has("templateData") && !payloadObj.get("templateData").isJsonNull()
                            && payloadObj.get("templateData").isJsonObject()) {
                        return payloadObj;
                    }
                }
            }
        } catch (final Throwable e) {
            Timber.w(e, "Invalid inbox payload. Could not read template id from data :"
                            + inbuxPayload, e);
        }
        Timber.e("Invalid inbox payload. No template data present", inbuxPayload);
        return null;
    }

    public static void sendAnalyticsEvent(final AnalyticsManager analyticsManager,
                                          final Gson gson, final JsonObject communicationItem,
                                          final String templateId) {
        // No event is logged when the item has no analytics member.
        if (communicationItem.getAsJsonObject("analytics") != null) {
            final Bundle bundle = new Bundle();
                try {
                    // When the spec has no entry for templateId, get returns null and
                    // getAsJsonObject throws. The catch below ends the method without logging an
                    // event.
                    final JsonObject analyticsSpec = communicationItem.getAsJsonObject("analytics").get(templateId)
                            .getAsJsonObject();
                    if (analyticsSpec != null && analyticsSpec.has("eventAttributes") && analyticsSpec
                            .has("eventName")) {
                        final JsonObject eventAttributes =
                                analyticsSpec.get("eventAttributes").getAsJsonObject();
                        String eventName = analyticsSpec.get("eventName").getAsString();
                        // Gson parses the attributes into a raw HashMap, so numbers become
                        // Doubles. An attribute of 5 is stored in the bundle as "5.0", and nested
                        // objects as their map text.
                        for (final Map.Entry entry : ((Map<?, ?>) gson.fromJson(eventAttributes,
                                (new HashMap()).getClass()))
                                .entrySet()) {
                            bundle.putString((String) entry.getKey(), entry.getValue().toString());
                        }
                        // Names longer than 40 characters are cut to their first 39. A name of
                        // exactly 40 is kept whole.
                        if (eventName.length() > 40) {
                            eventName = eventName.substring(0, 39);
                        }
                        analyticsManager.logEvent(eventName, bundle);
                    }
                } catch (final Exception e) {
                    Timber.w(e);
                }
        }
    }

    public static void reportTemplatingError(final AnalyticsManager analyticsManager,
                                             final String templateId, final Throwable e) {
        Timber.w(e, "Encountered templating error for templateID: " + templateId);
        final Bundle bundle = new Bundle();
        bundle.putString("templateID", templateId);
        bundle.putString("error", e.getMessage());
        // The event is named after the template ID itself. The bundle repeats that ID and adds the
        // exception message, which may be null.
        analyticsManager.logEvent(templateId, bundle);
    }
}
