/*
 * Wraps a notification payload and action type, and reads the store name, logo URL and region from
 * the attributes of the pull payment request inside it. Every getter assumes payload and the
 * request's attributes map are non-null. Each returns null when the payload has no payment
 * request.
 */
package in.zeta.android.payment;

import in.zeta.android.commons.util.StringUtils;

public class PaymentNotification {
    public static final String STORE_NAME_KEY = "zeta.store-name";
    public static final String STORE_LOGO_URL_KEY = "zeta.store-logo-url";
    public static final String STORE_REGION_KEY = "zeta.store-region";

    public final PaymentNotificationPayload payload;
    public final String actionType;

    public PaymentNotification(final PaymentNotificationPayload payload, final String actionType) {
        this.payload = payload;
        this.actionType = actionType;
    }

    @Override
    public String toString() {
        return "PaymentNotification{" +
            "payload=" + payload +
            ", actionType='" + actionType + '\'' +
            '}';
    }

    public String getStoreName() {
        final PullPaymentRequest paymentRequest = payload.paymentRequest;
        if (paymentRequest == null) {
            return null;
        }
        // A store name that StringUtils.isBlank reports as blank falls back to the request's
        // getTowards() value.
        final String storeName = paymentRequest.attributes.get(STORE_NAME_KEY);
        return StringUtils.isBlank(storeName) ? paymentRequest.getTowards() : storeName;
    }

    public String getStoreLogoUrl() {
        final PullPaymentRequest paymentRequest = payload.paymentRequest;
        return paymentRequest == null ? null : paymentRequest.attributes.get(STORE_LOGO_URL_KEY);
    }

    public String getStoreRegion() {
        final PullPaymentRequest paymentRequest = payload.paymentRequest;
        if (paymentRequest == null) {
            return null;
        }
        // A missing region becomes an empty string, unlike the logo getter, which passes a missing
        // URL through as null.
        final String storeRegion = paymentRequest.attributes.get(STORE_REGION_KEY);
        return storeRegion == null ? "" : storeRegion;
    }
}
