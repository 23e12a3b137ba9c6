/*
 * Asks for one target state to be applied to several cards of one wallet. Gson writes the fields
 * under the keys walletID, cardIDs and state, and the constructor is the only place that sets
 * them.
 */
package in.zeta.android.cards.request;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.ssc.CardState;
import in.zeta.apollo.signatory.model.SignablePayload;

import java.util.List;

public class UpdateCardStatesRequest extends SignablePayload {

    /**
     * The wallet id of the cards.
     */
    @SerializedName("walletID")
    private final String walletId;

    /**
     * The caller's list reference is kept as given, with no copy and no null or empty check, so a
     * caller that later edits the list changes this request.
     */
    @SerializedName("cardIDs")
    private final List<String> cardIds;

    /**
     * The state, to which the card has to be transitioned to.
     */
    @SerializedName("state")
    private final CardState cardState;

    public UpdateCardStatesRequest(String walletId, List<String> cardIds, CardState cardState) {
        this.walletId = walletId;
        this.cardIds = cardIds;
        this.cardState = cardState;
    }

    @Override
    public String toString() {
        // cardState.name() is called directly, so a null state throws NullPointerException here,
        // while the list prints through its own toString.
        return "UpdateCardStateRequest{" +
                "walletID=" + walletId +
                ", cardIDs=" + cardIds +
                ", state='" + cardState.name() + '\'' +
                '}';
    }
}
