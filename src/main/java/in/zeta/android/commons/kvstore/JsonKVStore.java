package in.zeta.android.commons.kvstore;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * BasicKVStore that also keeps objects as their Gson JSON text.
 */
public class JsonKVStore extends BasicKVStore {

    private static final Gson gson = new Gson();

    public JsonKVStore(Context context, String name) {
        super(context, name);
    }

    public JsonKVStore(Context context, String name, int version) {
        super(context, name, version);
    }

    public JsonKVStore(Context context, String name, int version, boolean clearOnVersionChange) {
        super(context, name, version, clearOnVersionChange);
    }

    public void putJson(String key, Object value) {
        putString(key, gson.toJson(value));
    }

    /**
     * Takes a Class or any generic Type. A missing key gives null.
     */
    public <T> T getJson(String key, Type type) {
        String json = getString(key);
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    /**
     * Every entry of the store. Text values come back parsed as JSON, so an object put with
     * putJson reads as a JsonElement; text that is not JSON stays a String, and booleans and
     * numbers stay as stored.
     */
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                try {
                    value = parseStrict((String) value);
                } catch (JsonParseException | IOException e) {
                    // Not JSON; the text itself is the value.
                }
            }
            all.put(entry.getKey(), value);
        }
        return all;
    }

    private static JsonElement parseStrict(String text) throws IOException {
        JsonReader reader = new JsonReader(new StringReader(text));
        JsonElement element = gson.getAdapter(JsonElement.class).read(reader);
        if (reader.peek() != JsonToken.END_DOCUMENT) {
            throw new JsonParseException("Text after the JSON value");
        }
        return element;
    }
}
