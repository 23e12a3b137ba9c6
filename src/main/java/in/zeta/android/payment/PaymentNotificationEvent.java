/*
 * Subclass that adds no state or behaviour and inherits every getter of PaymentNotification.
 */
package in.zeta.android.payment;

public class PaymentNotificationEvent extends PaymentNotification {
    public PaymentNotificationEvent(final PaymentNotificationPayload payload, final String actionType) {
        super(payload, actionType);
    }
}
