package in.zeta.android.card;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Number, expiry (MMYY) and CVV typed for a card, digits only. The payload is what gets encrypted
 * when the card is saved.
 */
public class CardValues {

    private static final Gson gson = new Gson();

    @SerializedName("cardNumber")
    private final String cardNumber;

    @SerializedName("expiry")
    private final String expiry;

    @SerializedName("cvv")
    private final String cvv;

    public CardValues(String cardNumber, String expiry, String cvv) {
        this.cardNumber = cardNumber;
        this.expiry = expiry;
        this.cvv = cvv;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * The values as JSON, for example {"cardNumber":"4111111111111111","expiry":"1226","cvv":"123"}.
     */
    public String getPayload() {
        return gson.toJson(this);
    }
}
