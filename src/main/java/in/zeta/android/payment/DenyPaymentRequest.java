/*
 * Signable request that denies a payment request, naming the request's id and who it came from.
 */
package in.zeta.android.payment;

import in.zeta.apollo.signatory.model.SignablePayload;

public class DenyPaymentRequest extends SignablePayload {
    public final String paymentRequestID;
    public final String requestFrom;

    public DenyPaymentRequest(final String paymentRequestID, final String requestFrom) {
        this.paymentRequestID = paymentRequestID;
        this.requestFrom = requestFrom;
    }

    /**
     * Labels itself DenyPayment and appends the SignablePayload toString after the closing brace.
     */
    @Override
    public String toString() {
        return "DenyPayment{" +
            "paymentRequestID='" + paymentRequestID + '\'' +
            ", requestFrom='" + requestFrom + '\'' +
            "} " + super.toString();
    }
}
