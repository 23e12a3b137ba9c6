/*
 * Wraps a signable shadow-card payment payload with a format number, client key and client cipher,
 * and stamps each request with version 4.0. The nested payload class holds the payment details and
 * extends SignablePayload; the outer object is not itself signable. allowedCardTypes is the only
 * field that can change after construction, through its setter.
 */
package in.zeta.android.payment;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.money.Money;
import in.zeta.apollo.signatory.model.SignablePayload;

import java.util.List;

public class ShadowCardPaymentRequest {


    private final long format;
    private final String clientKey;
    private final String clientCipher;
    /**
     * Gson writes the payload under "signedPayload" rather than the field name.
     */
    @SerializedName("signedPayload")
    private final ShadowCardPaymentSignablePayload signablePayload;
    private final double version;
    /**
     * Not final and not set by the constructor, so it stays null until setAllowedCardTypes is
     * called.
     */
    private List<String> allowedCardTypes;

    /**
     * Every instance reports this version; the constructor has no parameter to override it.
     */
    private static final double PAYMENT_REQUEST_TYPE_VERSION = 4.0;

    public ShadowCardPaymentRequest(long format,
                                    String clientKey,
                                    String clientCipher,
                                    ShadowCardPaymentSignablePayload signablePayload) {
        this.format = format;
        this.clientKey = clientKey;
        this.clientCipher = clientCipher;
        this.signablePayload = signablePayload;
        this.version = PAYMENT_REQUEST_TYPE_VERSION;
    }

    /**
     * Replaces the list reference; passing null clears it.
     */
    public void setAllowedCardTypes(List<String> allowedCardTypes) {
        this.allowedCardTypes = allowedCardTypes;
    }


    public ShadowCardPaymentSignablePayload getSignablePayload() {
        return signablePayload;
    }


    /**
     * No getters are declared; all nine values are set once through a constructor.
     */
    public static class ShadowCardPaymentSignablePayload extends SignablePayload {

        private final String paymentRequestID;
        private final String creditAddress;
        private final Money amount;
        private final String serverKeyID;
        private final String serverCipherID;
        /**
         * Unlike the other payment types, validUntil is a String here, and ifi is a String rather
         * than a long.
         */
        private final String validUntil;
        private final String instrumentType;
        private final String ifi;
        private final String instrument;
        
        public ShadowCardPaymentSignablePayload(String paymentRequestID,
                                                String creditAddress,
                                                Money amount,
                                                String serverKeyID,
                                                String serverCipherID,
                                                String validUntil,
                                                String instrumentType,
                                                String ifi,
                                                String instrument) {
            this.paymentRequestID = paymentRequestID;
            this.creditAddress = creditAddress;
            this.amount = amount;
            this.serverKeyID = serverKeyID;
            this.serverCipherID = serverCipherID;
            this.validUntil = validUntil;
            this.instrumentType = instrumentType;
            this.ifi = ifi;
            this.instrument = instrument;
        }

        /**
         * The eight-argument form delegates to the full constructor with instrument set to null,
         * for a payload that has no instrument.
         */
        public ShadowCardPaymentSignablePayload(String paymentRequestID,
                                                String creditAddress,
                                                Money amount,
                                                String serverKeyID,
                                                String serverCipherID,
                                                String validUntil,
                                                String instrumentType,
                                                String ifi) {
            this(paymentRequestID, creditAddress, amount, serverKeyID, serverCipherID, validUntil, instrumentType, ifi, null);
        }

        @Override
        public String toString() {
            // Prints every field with strings in single quotes; the ifi value appears under the
            // label ifiName.
            return "ShadowCardPaymentSignablePayload{" +
                    "paymentRequestID='" + paymentRequestID + '\'' +
                    ", creditAddress='" + creditAddress + '\'' +
                    ", amount=" + amount +
                    ", serverKeyID='" + serverKeyID + '\'' +
                    ", serverCipherID='" + serverCipherID + '\'' +
                    ", validUntil='" + validUntil + '\'' +
                    ", instrumentType='" + instrumentType + '\'' +
                    ", ifiName='" + ifi + '\'' +
                    ", instrument='" + instrument + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Includes the nested payload's own toString output, so the whole payload is printed along
        // with the outer fields.
        return "ShadowCardPaymentRequest{" +
                "format=" + format +
                ", clientKey='" + clientKey + '\'' +
                ", clientCipher='" + clientCipher + '\'' +
                ", signablePayload=" + signablePayload +
                ", version=" + version +
                ", allowedCardTypes=" + allowedCardTypes +
                '}';
    }
}
