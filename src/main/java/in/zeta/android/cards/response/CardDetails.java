/*
 * Pairs a card ID, read from the JSON key cardID, with maskedPan.
 */
package in.zeta.android.cards.response;

import com.google.gson.annotations.SerializedName;

public class CardDetails {

    @SerializedName("cardID")
    public String cardId;

    public String maskedPan;
}
