/*
 * Converts translation payloads between JSON text and Gson JsonObject for storage; text that fails
 * to parse is logged and yields null, and a null object serialises to null.
 */
package in.apollo.android.localisation;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import logging.core.Logger;

public class TranslationJson {

    private static final Gson gson = new Gson();

    public static JsonObject fromJson(String jsonData) {
        JsonObject jsonObject;
        try {
            jsonObject = gson.fromJson(jsonData, JsonObject.class);
        } catch (Exception e) {
            jsonObject = null;
            Logger.warn(e);
        }
        return jsonObject;
    }

    public static String toJson(JsonObject jsonObject) {
        return jsonObject == null ? null : jsonObject.toString();
    }
}
