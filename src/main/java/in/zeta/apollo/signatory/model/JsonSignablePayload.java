/*
 * Wraps a Gson JsonObject as a signable payload whose signable string is every leaf of the object
 * flattened to a "path=value" line, sorted and joined with newlines. The Gson adapter writes the
 * inherited headers as an extra "headers" member and strips that member back into the header map
 * on read. Because of this, headers never become part of the flattened object.
 */
package in.zeta.apollo.signatory.model;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import logging.core.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A {@code SignablePayload} which represents a JSON object.
 */
@JsonAdapter(JsonSignablePayload.JsonSignablePayloadAdapterFactory.class)
public final class JsonSignablePayload extends SignablePayload {

    private final JsonObject jsonObject;

    public JsonSignablePayload(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public String toSignableString() {
        Preconditions.checkState(!isSigned(), "payload is already signed");
        List<String> keys = PayloadFlattener.flattenElement("", jsonObject);

        // Sorting makes the string independent of member order: {"b":1,"a":{"c":"x"}} flattens to
        // b=1 and a.c=x, giving "a.c=x\nb=1".
        Collections.sort(keys);
        String signableString = Joiner.on('\n').join(keys);
        Logger.log("Signed request of Json object: " + signableString);

        return signableString;
    }

    static class JsonSignablePayloadAdapterFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null for any other type lets Gson fall through to its other adapters.
            return type.getRawType() == JsonSignablePayload.class
                   ? (TypeAdapter<T>) new JsonSignablePayloadAdapter(gson)
                   : null;
        }

    }

    private static class JsonSignablePayloadAdapter extends TypeAdapter<JsonSignablePayload> {

        private static final Type HEADER_TYPE = new TypeToken<Map<String, String>>() {}.getType();

        private final Gson gson;

        public JsonSignablePayloadAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, JsonSignablePayload value) throws IOException {
            JsonElement jsonElement = gson.toJsonTree(value.jsonObject);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            jsonObject.add("headers", gson.toJsonTree(value.headers));
            gson.toJson(jsonElement, out);
        }

        @Override
        public JsonSignablePayload read(JsonReader in) throws IOException {
            JsonObject jsonObject = gson.fromJson(in, JsonObject.class);
            // Removing the member keeps headers, including the signature, out of the wrapped
            // object and therefore out of the signable string.
            JsonElement headers = jsonObject.remove("headers");
            JsonSignablePayload payload = new JsonSignablePayload(jsonObject);

            Map<String, String> headerMap = (gson.fromJson(headers, HEADER_TYPE));
            // Merges the parsed headers into the map the base constructor created, so isSigned
            // reflects a signature present in the JSON.
            payload.headers.putAll(headerMap);

            return payload;
        }
    }

}
