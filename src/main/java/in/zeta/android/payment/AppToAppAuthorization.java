/*
 * Holds a signable app-to-app payment authorization. It carries the merchant request with its
 * amount and purposes, the issue and expiry times, an authorization id, an hmac, the ifi and the
 * payment attributes. Gson writes it through the factory named in @JsonAdapter, and
 * PaymentAuthorizationRequest carries an instance as its authorization. There are no getters, so
 * the values are read only through serialization.
 */
package in.zeta.android.payment;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.gson.NullSerializingTypeAdapterFactory;
import in.zeta.apollo.signatory.model.SignablePayload;

import java.util.List;

@JsonAdapter(NullSerializingTypeAdapterFactory.class)
public class AppToAppAuthorization extends SignablePayload {
    /**
     * Written under the JSON key zetaAppVersion, not appVersion.
     */
    @SerializedName("zetaAppVersion")
    private String appVersion;

    /**
     * Written under the JSON key zetaUA.
     */
    @SerializedName("zetaUA")
    private String ua;

    private MerchantRequest request;
    /**
     * Stored exactly as passed; the constructor does not compare it with validUntil.
     */
    private long issuedAt;
    private long validUntil;
    private String authorizationId;
    private String hmac;

    @SerializedName("ifi")
    private final long ifi;
    @SerializedName("paymentAttributes")
    private final PaymentAttributes paymentAttributes;


    public AppToAppAuthorization(final String appVersion, final String ua,
                                 final MerchantRequest request, final long issuedAt,
                                 final long validUntil, final String authorizationId,
                                 final String hmac, final long ifi,
                                 final PaymentAttributes paymentAttributes) {
        this.appVersion = appVersion;
        this.ua = ua;
        this.request = request;
        this.issuedAt = issuedAt;
        this.validUntil = validUntil;
        this.authorizationId = authorizationId;
        this.hmac = hmac;
        this.ifi = ifi;
        this.paymentAttributes = paymentAttributes;
    }

    /**
     * A monetary amount as a currency string and a double value, used both for the whole request
     * and for each purpose.
     */
    public static class Amount {
        public final String currency;
        public final double value;

        public Amount(final String currency, final double value) {
            this.currency = currency;
            this.value = value;
        }
    }

    /**
     * One purpose of the payment, with its own amount; MerchantRequest holds a list of these.
     */
    public static class Purpose {
        public final String purpose;
        public final Amount amount;

        public Purpose(final String purpose, final Amount amount) {
            this.purpose = purpose;
            this.amount = amount;
        }
    }

    /**
     * The merchant's request details. The purposes list is kept by reference, so later changes to
     * the caller's list appear in the serialized JSON.
     */
    public static class MerchantRequest {
        private String requestId;
        private Amount amount;
        private List<Purpose> purposes;
        private String description;

        public MerchantRequest(final String requestId, final Amount amount,
                               final List<Purpose> purposes, final String description) {
            this.requestId = requestId;
            this.amount = amount;
            this.purposes = purposes;
            this.description = description;
        }
    }
}
