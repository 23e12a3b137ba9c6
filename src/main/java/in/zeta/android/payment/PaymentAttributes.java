/*
 * Payment attributes for JSON, holding only the Payer of the payment.
 */
package in.zeta.android.payment;

public class PaymentAttributes {
    private Payer payer;

    public PaymentAttributes(Payer payer) {
        this.payer = payer;
    }
}
