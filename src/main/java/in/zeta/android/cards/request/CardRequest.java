package in.zeta.android.cards.request;

import in.zeta.apollo.signatory.model.SignablePayload;

/**
 * A request object identifying a card within a wallet.
 */
public class CardRequest extends SignablePayload {

    /**
     * The wallet id is a long here, while the state update requests send it as a string.
     */
    public final long walletID;
    public final String cardID;

    /**
     * @param walletID wallet ID of card
     * @param cardID   ID of the card.
     */
    public CardRequest(long walletID, String cardID) {
        this.walletID = walletID;
        this.cardID = cardID;
    }
}
