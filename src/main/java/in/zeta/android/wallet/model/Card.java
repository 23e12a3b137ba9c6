package in.zeta.android.wallet.model;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.card.CardDesign;
import in.zeta.android.card.CardTypeDetector;
import in.zeta.android.ssc.CardState;

/**
 * A card the wallet lists under "cards", such as a saved (shadow) debit or credit card. The
 * number is the masked PAN, which keeps the leading digits the network is read from.
 */
public class Card {

    public enum CardType {
        SHADOW
    }

    @SerializedName("cardID")
    private String cardID;

    @SerializedName("type")
    private CardType type;

    @SerializedName("maskedPan")
    private String cardNumber;

    @SerializedName("state")
    public CardState cardState;

    @SerializedName("viewType")
    private CardDesign viewType;

    public String getCardId() {
        return cardID;
    }

    public CardType getCardType() {
        return type;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * The card network, read from the leading digits of the masked number.
     */
    public in.zeta.android.card.CardType getCardCategory() {
        return CardTypeDetector.detect(cardNumber);
    }

    /**
     * The artwork the wallet assigns to the card; null when it assigns none.
     */
    public CardDesign getCardViewType() {
        return viewType;
    }

}
