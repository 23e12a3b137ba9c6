/*
 * Request body for the getUserConfig call, carrying one card id that is sent as the JSON key
 * cardID.
 */
package in.zeta.android.corpben.model;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.door.Identifiable;

public class GetUserConfigRequest implements Identifiable {

    @SerializedName(value = "cardID")
    final String cardId;

    public GetUserConfigRequest(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String toString() {
        return "GetUserConfigRequest{" +
                "cardId='" + cardId + '\'' +
                '}';
    }

    @Override
    public String getId() {
        // Id used by the Identifiable contract, built from the card id; for example card "c1"
        // gives "GetUserConfig_c1".
        return "GetUserConfig_" + cardId;
    }
}
