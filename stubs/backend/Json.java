/*
 * Static Gson helpers. Readers give null, false or the fallback when the object is null, the key
 * is absent or the value has another JSON type; num also parses numeric strings. The require
 * readers throw a bad-request ServiceException instead. The of method builds an object from
 * alternating keys and values, converting each value with toJson.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Null-tolerant reads of the JSON the app sends, for the stand-in backend (see Backend). The
 * readers return null (or the default) where a key is absent or JSON null; the require* readers
 * turn a missing field into the bad-request error answer.
 */
final class Json {
    private Json() {
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static long num(JsonObject o, String key, long fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.parseLong(e.getAsString());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static String requireStr(JsonObject o, String key) throws ServiceException {
        String value = str(o, key);
        if (value == null || value.isEmpty()) {
            throw ServiceException.badRequest("Missing field " + key);
        }
        return value;
    }

    static JsonObject requireObj(JsonObject o, String key) throws ServiceException {
        JsonObject value = obj(o, key);
        if (value == null) {
            throw ServiceException.badRequest("Missing object " + key);
        }
        return value;
    }

    /** A Money object as the app's Money model reads it. */
    static JsonObject money(String currency, long amount) {
        JsonObject money = new JsonObject();
        money.addProperty("currency", currency);
        money.addProperty("amount", amount);
        return money;
    }

    static JsonObject of(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], toJson(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return com.google.gson.JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                o.add(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(value));
    }
}
