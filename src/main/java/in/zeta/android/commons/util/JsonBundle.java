/*
 * Turns one member of a Gson JsonObject, expected to be a flat string-to-string object, into an
 * Android Bundle of string extras. The static toBundle delegates to the Companion instance. The
 * Companion deserializes the member with the shared Gson from JsonUtils, using the map type token,
 * and copies each entry with putString. A missing key, a JSON null or malformed input yields null.
 */
package in.zeta.android.commons.util;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import timber.log.Timber;

/**
 * Utility to convert any String type value in the json object into a
 * {@link Bundle}.
 */
public final class JsonBundle {

    public static final Companion Companion = new Companion();

    /**
     * Subclassed so that the generic map type survives erasure and can be handed to Gson.
     */
    public static final class MapTypeToken
            extends TypeToken<Map<String, ? extends String>> { }

    private static final Type MAP_STRING_STRING_TYPE = new MapTypeToken().getType();
    private static final Gson gson = new Gson();

    public static final Type getMapStringStringType() {
        return MAP_STRING_STRING_TYPE;
    }

    public static final Bundle toBundle(JsonObject jsonObject, String key) {
        return Companion.toBundle(jsonObject, key);
    }

    public static final class Companion {
        public final Type getMapStringStringType() {
            return JsonBundle.getMapStringStringType();
        }

        public final Bundle toBundle(JsonObject jsonObject, String key) {
            if (jsonObject.has(key)) {
                try {
                    // Gson's string handling turns numeric or boolean values into text, so
                    // {"count": 3} gives "3"; a nested object or array value makes fromJson throw
                    // JsonSyntaxException.
                    Map eventValueMap = (Map) JsonUtils.INSTANCE.getGson().fromJson(jsonObject.get(key), this.getMapStringStringType());
                    // fromJson returns null when the member is JSON null.
                    if (eventValueMap == null) {
                        return null;
                    }
                    Bundle eventValues = new Bundle();

                    for (Map.Entry entry : (Set<Map.Entry>) eventValueMap.entrySet()) {
                        eventValues.putString((String) entry.getKey(), (String) entry.getValue());
                    }

                    return eventValues;
                } catch (JsonSyntaxException e) {
                    // The exception is logged and swallowed, so callers get the same null as for a
                    // missing key.
                    Timber.w("Unable to get bundle from json", jsonObject);
                }
            }

            return null;
        }

        /**
         * Private, so the public Companion field is the only instance.
         */
        private Companion() { }
    }
}
