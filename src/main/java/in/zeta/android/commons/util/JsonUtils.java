/*
 * Deep-merges Gson JSON trees in place and deep-copies objects. mergeObjects walks only the keys
 * already in original. For each key also present in the override, it replaces primitives and
 * nulls, recurses into object pairs, and hands array pairs to mergeArrays. mergeArrays works
 * element by element and calls back into mergeObjects. The original tree is mutated and returned,
 * and keys found only in the override are never added.
 */
package in.zeta.android.commons.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class JsonUtils {
    /**
     * Singleton that exposes the shared Gson, which JsonBundle also uses.
     */
    public static final JsonUtils INSTANCE = new JsonUtils();
    private static final Gson gson = new Gson();

    public final Gson getGson() {
        return gson;
    }

    public static final JsonObject mergeObjects(JsonObject original, JsonObject overrideValuesFrom) {
        // An empty original returns the override object itself rather than a merged copy, so later
        // changes to the result also change the override.
        if (original.size() != 0) {
            for (Map.Entry<String, JsonElement> entry : original.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                if (!overrideValuesFrom.has(key)) {
                    continue;
                }

                // When an object or array meets an override of a different kind, for example
                // {"a":{}} against {"a":5}, neither branch matches and the original value stays.
                if (!value.isJsonPrimitive() && !value.isJsonNull()) {
                    if (value.isJsonObject() && overrideValuesFrom.get(key).isJsonObject()) {
                        JsonObject originalObject = value.getAsJsonObject();
                        JsonObject overrideValuesObject = overrideValuesFrom.get(key).getAsJsonObject();
                        // Re-adding an existing key only replaces its value, so the entrySet loop
                        // continues without a structural change.
                        original.add(key, (JsonElement) mergeObjects(originalObject, overrideValuesObject));
                    } else if (value.isJsonArray() && overrideValuesFrom.get(key).isJsonArray()) {
                        JsonUtils utils = INSTANCE;
                        JsonArray originalObjectArray = value.getAsJsonArray();
                        JsonArray overrideArray = overrideValuesFrom.get(key).getAsJsonArray();
                        original.add(key, (JsonElement) utils.mergeArrays(originalObjectArray, overrideArray));
                    }
                } else {
                    // Primitive or null originals are replaced outright, even by an object:
                    // {"a":1} merged with {"a":{"b":2}} gives {"a":{"b":2}}.
                    original.add(key, overrideValuesFrom.get(key));
                }
            }
            return original;
        } else {
            return overrideValuesFrom;
        }
    }

    public final JsonArray mergeArrays(JsonArray originalArray, JsonArray secondArray) {
        // Arrays of different lengths are left untouched; for example, [1,2] merged with [3] stays
        // [1,2].
        if (secondArray.size() == originalArray.size()) {
            int size = originalArray.size();

            for (int i = 0; i < size; ++i) {
                JsonElement originalArrayElement = originalArray.get(i);
                JsonElement secondArrayElement = secondArray.get(i);
                if (originalArrayElement.isJsonObject() && secondArrayElement.isJsonObject()) {
                    JsonObject originalArrayObject = originalArrayElement.getAsJsonObject();
                    JsonObject overrideArrayObject = secondArrayElement.getAsJsonObject();
                    originalArray.set(i, (JsonElement) mergeObjects(originalArrayObject, overrideArrayObject));
                } else if (!originalArrayElement.isJsonNull() && !originalArrayElement.isJsonPrimitive()) {
                    if (originalArrayElement.isJsonArray() && secondArrayElement.isJsonArray()) {
                        JsonArray originalArrayInnerArray = originalArrayElement.getAsJsonArray();
                        JsonArray overrideArrayElementsArray = secondArrayElement.getAsJsonArray();
                        originalArray.set(i, (JsonElement) mergeArrays(originalArrayInnerArray, overrideArrayElementsArray));
                    }
                } else {
                    // Null or primitive originals take the second array's element. An object
                    // facing a non-object, or an array facing a non-array, keeps the original.
                    originalArray.set(i, secondArrayElement);
                }
            }
        }

        return originalArray;
    }

    /**
     * Returns the passed JSON object's deep copy
     */
    public static final JsonObject deepCopy(JsonObject original) {
        // Round-trips through a JSON string, so the copy shares no element objects with the input.
        String jsonStr = gson.toJson(original);
        return gson.fromJson(jsonStr, JsonObject.class);
    }

    /**
     * Private; use the static methods or INSTANCE.
     */
    private JsonUtils() {
    }
}
