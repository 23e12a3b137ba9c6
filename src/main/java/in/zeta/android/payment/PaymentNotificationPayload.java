/*
 * Notification body made of a pull payment request that may be null, a list of payment suggestions
 * and string attributes. The request's own attributes feed the PaymentNotification store getters.
 */
package in.zeta.android.payment;

import java.util.List;
import java.util.Map;

public class PaymentNotificationPayload {
    public PullPaymentRequest paymentRequest;
    public List<PaymentSuggestion> suggestions;
    public Map<String, String> attributes;

    @Override
    public String toString() {
        return "PaymentNotificationPayload{" +
            "paymentRequest=" + paymentRequest +
            ", suggestions=" + suggestions +
            ", attributes=" + attributes +
            '}';
    }
}
