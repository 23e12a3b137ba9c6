/*
 * Converts between JSON text and a Gson JsonObject through a shared Gson. Text that cannot be
 * parsed as an object gives null, and a null object gives null text.
 */
package in.zeta.apollo.communication.inbox.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import timber.log.Timber;

public class PayloadJson {

    private static final Gson gson = new Gson();

    public static JsonObject parseJson(final String json) {
        JsonObject jsonObject = null;

        try {
            // A parse failure is logged at warn level and leaves the result null.
            jsonObject = gson.fromJson(json, JsonObject.class);
        } catch (final Exception e) {
            Timber.w(e);
        }
        return jsonObject;
    }

    public static String toJson(final JsonObject jsonObject) {
        return jsonObject == null ? null : jsonObject.toString();
    }
}
