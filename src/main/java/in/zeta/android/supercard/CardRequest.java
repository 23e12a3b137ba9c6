package in.zeta.android.supercard;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.signatory.model.SignablePayload;

/**
 * Body of the super card service's set-PIN call: the card and its PIN (sent as otp), signed by the
 * user's signatory before it is sent.
 */
public class CardRequest extends SignablePayload {

    @SerializedName("cardID")
    private final String cardId;

    @SerializedName("otp")
    private final String otp;

    public CardRequest(String cardId, String otp) {
        this.cardId = cardId;
        this.otp = otp;
    }
}
