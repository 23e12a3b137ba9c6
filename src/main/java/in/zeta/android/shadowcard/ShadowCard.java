package in.zeta.android.shadowcard;

import com.google.gson.annotations.SerializedName;

/**
 * What the wallet knows of a saved (shadow) card beyond its masked number: the bank that issued
 * it and its kind, for example "DEBIT" or "CREDIT".
 */
public class ShadowCard {

    @SerializedName("cardID")
    public String cardId;

    @SerializedName("issuerName")
    public String issuerName;

    @SerializedName("cardTypeDesc")
    public String cardTypeDesc;
}
