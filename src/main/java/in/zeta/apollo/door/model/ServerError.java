/*
 * Server error with a type, a message and optional JSON attributes. unwrap turns a ClientException
 * wrapper into an error that carries the inner type and message, keeping the remaining attributes.
 */
package in.zeta.apollo.door.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class ServerError {

    public final String type;
    public final String message;
    public final JsonObject attributes;

    public ServerError(String type, String message) {
        this.type = type;
        this.message = message;
        this.attributes = null;
    }

    public ServerError(String type, String message, JsonObject attributes) {
        this.type = type;
        this.message = message;
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return "ServerError{" +
                "type='" + type + '\'' +
                ", message='" + message + '\'' +
                ", attributes='" + attributes + '\'' +
                '}';
    }

    private static final String CLIENT_EXCEPTION_TYPE = "ClientException";
    private static final String TIME_OUT = "Timeout";

    // A client exception carries the real type and message inside its attributes
    public static ServerError unwrap(ServerError error) {
        // Other types, and a ClientException without attributes, come back unchanged. A null error
        // or null type throws here, and attributes that lack type or message throw from
        // get(...).getAsString().
        if (error.type.equals(CLIENT_EXCEPTION_TYPE) && error.attributes != null) {
            String type = error.attributes.get("type").getAsString();
            String message = error.attributes.get("message").getAsString();
            JsonObject attributes = filterAttributes(error.attributes);
            error = new ServerError(type, message, attributes);
        }

        return error;
    }

    /**
     * Builds a new object without type, message, className or canonicalName, leaving the input
     * unchanged. For example, {type, message, className, code:7} becomes {code:7}.
     */
    private static JsonObject filterAttributes(JsonObject attributes) {
        JsonObject filtered = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : attributes.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "type":
                case "message":
                case "className":
                case "canonicalName":
                    continue;
                default:
                    filtered.add(key, entry.getValue());
            }
        }
        return filtered;
    }
}
