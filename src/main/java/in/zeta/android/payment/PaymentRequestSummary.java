/*
 * Signable payload with the same four values as PaymentRequestDetails, fixed at construction; its
 * field is already named requestID, so that key needs no SerializedName.
 */
package in.zeta.android.payment;

import in.zeta.android.commons.util.money.Money;
import in.zeta.apollo.signatory.model.SignablePayload;

public class PaymentRequestSummary extends SignablePayload {
  private final Money value;
  private final long validUntil;
  private final String requestID;
  private final String paymentTo;

  public PaymentRequestSummary(Money value, long validUntil, String requestID, String paymentTo) {
    this.value = value;
    this.validUntil = validUntil;
    this.requestID = requestID;
    this.paymentTo = paymentTo;
  }
}
