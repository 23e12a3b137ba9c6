package in.zeta.android.cards.request;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.ssc.CardState;
import in.zeta.apollo.signatory.model.SignablePayload;

/**
 * Signable body that moves one card of a wallet to a new state; walletID and cardID are sent as
 * strings.
 */
public class UpdateCardStateRequest extends SignablePayload {

    /**
     * The wallet id of the card.
     */
    @SerializedName("walletID")
    private final String walletId;

    /**
     * ID of the card whose state is to be updated.
     */
    @SerializedName("cardID")
    private final String cardId;

    /**
     * The state, to which the card has to be transitioned to.
     */
    @SerializedName("state")
    private final CardState cardState;

    public UpdateCardStateRequest(String walletId, String cardId, CardState cardState) {
        this.walletId = walletId;
        this.cardId = cardId;
        this.cardState = cardState;
    }

    /**
     * cardState must be non-null when printing, because name() on a null state throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        return "UpdateCardStateRequest{" +
                "walletID=" + walletId +
                ", cardID=" + cardId +
                ", state='" + cardState.name() + '\'' +
                '}';
    }
}
