package in.zeta.android.card;

/**
 * What a payment with a saved (tokenised) card sends in place of the card itself. For such a card
 * the id is the token id used as client key, the number is the token, the identifier is the
 * wallet's card id and the type is the client cipher, Base64-encoded.
 */
public class CardDetails {

    private final String cardId;
    private final String cardNumber;
    private final String cardIdentifier;
    private final String cardType;

    public CardDetails(String cardId, String cardNumber, String cardIdentifier, String cardType) {
        this.cardId = cardId;
        this.cardNumber = cardNumber;
        this.cardIdentifier = cardIdentifier;
        this.cardType = cardType;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardIdentifier() {
        return cardIdentifier;
    }

    public String getCardType() {
        return cardType;
    }
}
