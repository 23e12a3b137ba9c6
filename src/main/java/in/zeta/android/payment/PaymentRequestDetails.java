/*
 * Signable payload holding an amount, expiry, request id and payee, each fixed at construction,
 * with no getters in this class.
 */
package in.zeta.android.payment;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.money.Money;
import in.zeta.apollo.signatory.model.SignablePayload;

public class PaymentRequestDetails extends SignablePayload {
  private final Money value;
  private final long validUntil;
  /**
   * Gson writes this under "requestID", the same key that PaymentRequestSummary gets from its
   * field name.
   */
  @SerializedName("requestID")
  private final String requestId;
  private final String paymentTo;

  public PaymentRequestDetails(Money value,
                        long validUntil,
                        String requestId,
                        String paymentTo) {
    this.value = value;
    this.validUntil = validUntil;
    this.requestId = requestId;
    this.paymentTo = paymentTo;
  }
}
