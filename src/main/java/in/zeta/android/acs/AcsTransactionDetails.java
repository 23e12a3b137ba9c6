/*
 * Carries the push payload for one approval request. Gson fills the private fields from the JSON
 * keys named in @SerializedName, and the getters expose them read-only to the UI connector.
 */
package in.zeta.android.acs;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.push.PushData;

/**
 * An online card transaction waiting for the user's approval, as the ACS push describes it.
 */
public class AcsTransactionDetails implements PushData {

    /**
     * Must match the push's type string; AcsService's listener returns this from getKey to receive
     * these pushes.
     */
    public static final String TYPE = "acs.AuthenticationRequest";

    @SerializedName("transactionID")
    private String transactionId;

    @SerializedName("amount")
    private Amount amount;

    @SerializedName("merchantName")
    private String merchantName;

    @SerializedName("network")
    private String network;

    @SerializedName("maskedPan")
    private String maskedPan;

    public String getTransactionId() {
        return transactionId;
    }

    public Amount getAmount() {
        return amount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getNetwork() {
        return network;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    /**
     * The transaction amount in paise.
     */
    public static class Amount {
        /**
         * A long count of the smallest currency unit, e.g. 12345 paise is 123.45 rupees.
         */
        @SerializedName("paise")
        private long paise;

        public long getPaise() {
            return paise;
        }
    }
}
