/*
 * Carries the signed success reply of an app-to-app payment. It holds zetaUA, version, an
 * AppToAppRequest, a certificate, issue and expiry times, an authorisation id, an hmac, the ifi
 * and the payment attributes. Gson writes it through the factory named in @JsonAdapter, and
 * callers read most fields directly as public finals.
 */
package in.zeta.android.payment;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.gson.NullSerializingTypeAdapterFactory;
import in.zeta.apollo.signatory.model.Certificate;
import in.zeta.apollo.signatory.model.SignablePayload;

@JsonAdapter(NullSerializingTypeAdapterFactory.class)
public class AppToAppPaymentSuccessResponse extends SignablePayload {
    public final String zetaUA;
    public final String version;
    public final AppToAppPaymentRequest.AppToAppRequest request;
    public final Certificate certificate;
    public final long issuedAt;
    public final long validUntil;
    public final String authorisationId;
    public final String hmac;

    /**
     * ifi and paymentAttributes are private, unlike the other fields, so callers see them only in
     * JSON and toString output.
     */
    @SerializedName("ifi")
    private final long ifi;
    @SerializedName("paymentAttributes")
    private final PaymentAttributes paymentAttributes;

    public AppToAppPaymentSuccessResponse(final String zetaUA, final String version,
                                          final AppToAppPaymentRequest.AppToAppRequest request,
                                          final Certificate certificate, final long issuedAt,
                                          final long validUntil, final String authorisationId,
                                          final String hmac, final long ifi,
                                          final PaymentAttributes paymentAttributes) {
        this.zetaUA = zetaUA;
        this.version = version;
        this.request = request;
        this.certificate = certificate;
        this.issuedAt = issuedAt;
        this.validUntil = validUntil;
        this.authorisationId = authorisationId;
        this.hmac = hmac;
        this.ifi = ifi;
        this.paymentAttributes = paymentAttributes;
    }

    /**
     * Prints every field plus headers, which is inherited from SignablePayload. issuedAt and
     * validUntil are longs but are wrapped in quotes, e.g. issuedAt='1000'.
     */
    @Override
    public String toString() {
        return "AppToAppPaymentSuccessResponse{" +
            "zetaUA='" + zetaUA + '\'' +
            ", version='" + version + '\'' +
            ", request=" + request +
            ", certificate=" + certificate +
            ", issuedAt='" + issuedAt + '\'' +
            ", validUntil='" + validUntil + '\'' +
            ", authorisationId='" + authorisationId + '\'' +
            ", hmac='" + hmac + '\'' +
            ", headers=" + headers +
            ", ifi=" +ifi +
            ", paymentAttributes=" +paymentAttributes +
            '}';
    }
}
