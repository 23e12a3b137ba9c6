/*
 * Reads a card ID from the JSON key cardID into a private field that getCardId exposes.
 */
package in.zeta.android.cards.response;

import com.google.gson.annotations.SerializedName;

public class CardIdResponse {
    @SerializedName("cardID")
    private String cardID;

    public String getCardId() {
        return cardID;
    }
}
