package in.zeta.android.supercard;

import com.google.gson.annotations.SerializedName;

/**
 * One super card as the service sends it: the card JSON encrypted with a key both sides derive
 * from their key pairs, Base64-encoded with its IV.
 */
public class EncryptedCardData {

    @SerializedName("cipherText")
    private String cipherText;

    @SerializedName("iv")
    private String iv;

    public String getCipherText() {
        return cipherText;
    }

    public String getIv() {
        return iv;
    }

    @Override
    public String toString() {
        return "EncryptedCardData{cipherText length=" + (cipherText == null ? 0 : cipherText.length()) + '}';
    }
}
