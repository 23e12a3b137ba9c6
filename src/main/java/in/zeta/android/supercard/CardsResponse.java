package in.zeta.android.supercard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getsupercards: the user's cards, each encrypted, and the server's public key
 * (Base64) that the decryption key is derived with.
 */
public class CardsResponse {

    @SerializedName("cards")
    private List<EncryptedCardData> cards;

    @SerializedName("publicKey")
    private String publicKey;

    public List<EncryptedCardData> getCards() {
        return cards == null ? new ArrayList<EncryptedCardData>() : cards;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
