/*
 * Reply to getUserConfig, parsed with the card id under JSON key cardID, plus a card type and a
 * config. The config is kept as a raw JsonElement, so its structure is read by callers and not by
 * this class.
 */
package in.zeta.android.corpben.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.push.PushData;

public class GetUserConfigResponse implements PushData {

    /**
     * Constant type string for this PushData class.
     */
    public static final String TYPE = "CardConfigUpdate";

    @SerializedName(value = "cardID")
    String cardId;
    String cardType;
    JsonElement config;

    public JsonElement getConfig() {
        return config;
    }

    @Override
    public String toString() {
        return "GetUserConfigResponse{" +
                "cardId='" + cardId + '\'' +
                ", cardType='" + cardType + '\'' +
                ", config=" + config +
                '}';
    }
}
