/*
 * Uses one shared Gson instance to parse JSON text into a JsonObject and to print a JsonObject
 * back to text, returning null instead of throwing.
 */
package in.zeta.android.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import timber.log.Timber;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static JsonObject parseJsonObject(String json) {
        JsonObject jsonObject = null;
        try {
            jsonObject = gson.fromJson(json, JsonObject.class);
        } catch (Exception ex) {
            Timber.w(ex);
        }
        return jsonObject;
    }

    public static String toJsonString(JsonObject jsonObject) {
        return jsonObject == null ? null : jsonObject.toString();
    }
}
