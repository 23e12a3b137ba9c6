/*
 * Signable query for a payment, identified by payment id, receipt id and transaction code. These
 * are written to JSON as paymentID, receiptID and transactionCode. Equality, hashing and toString
 * use only those three values.
 */
package in.zeta.android.payment;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.signatory.model.SignablePayload;

public class PaymentInfoRequest extends SignablePayload {

    @SerializedName("paymentID")
    private String paymentId;

    @SerializedName("receiptID")
    private String receiptId;
    private String transactionCode;
    private PaymentRequestInfo paymentRequestInfo;

    public PaymentInfoRequest(final String paymentId, final String receiptId,
                              final String transactionCode) {
        this.paymentId = paymentId;
        this.receiptId = receiptId;
        this.transactionCode = transactionCode;
    }

    /**
     * Two requests with the same three ids are equal; Objects.equal lets any of them be null on
     * both sides.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PaymentInfoRequest that = (PaymentInfoRequest) o;
        return Objects.equal(paymentId, that.paymentId) &&
            Objects.equal(receiptId, that.receiptId) &&
            Objects.equal(transactionCode, that.transactionCode);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(paymentId, receiptId, transactionCode);
    }

    @Override
    public String toString() {
        return "PaymentInfoRequest{" +
            "paymentId='" + paymentId + '\'' +
            ", receiptId='" + receiptId + '\'' +
            ", transactionCode='" + transactionCode + '\'' +
            '}';
    }

    /**
     * Private nested type with paymentRequestID and requestFrom, reachable only from within
     * PaymentInfoRequest.
     */
    private static class PaymentRequestInfo {
        private String paymentRequestID;
        private String requestFrom;
    }
}
