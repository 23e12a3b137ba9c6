/*
 * Mutable message model whose public fields are set directly; pushId maps to the JSON key
 * "pushID".
 */
package in.zeta.apollo.door.model;

import com.google.common.base.MoreObjects;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import in.zeta.apollo.push.PushNotification;

public class Message {
    public String from;
    public String body;
    public JsonObject payloads;
    public PushNotification notification;
    @SerializedName("pushID") public String pushId;
    public JsonObject attributes;

    public Message() {
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("from", from)
                .add("body", body)
                .add("payloads", payloads)
                .add("notification", notification)
                .add("pushId", pushId)
                .add("attributes", attributes)
                .toString();
    }

    public JsonObject getPayloads() {
        return payloads;
    }

    /**
     * Returns false when the payload is null or has no showPrompt key, and otherwise returns that
     * key's boolean. A payload that is not a JSON object, or a showPrompt that is not a primitive,
     * throws from Gson's getAs calls instead of returning false.
     */
    public static boolean shouldShowPrompt(JsonElement payload) {
        return (payload == null || !payload.getAsJsonObject().has("showPrompt")) ? false : payload.getAsJsonObject().getAsJsonPrimitive("showPrompt").getAsBoolean();
    }
}
