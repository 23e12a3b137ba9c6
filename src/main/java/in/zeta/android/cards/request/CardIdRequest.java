/*
 * Wraps a single card ID, which Gson writes under the JSON key cardID.
 */
package in.zeta.android.cards.request;

import com.google.gson.annotations.SerializedName;

public class CardIdRequest {

    @SerializedName("cardID")
    private final String cardID;

    public CardIdRequest(String cardID) {
        this.cardID = cardID;
    }
}
