package in.zeta.android.collection;

import in.zeta.android.payment.AppToAppPaymentRequest;
import in.zeta.android.payment.AppToAppPaymentSuccessResponse;
import in.zeta.android.payment.PaymentResult;

import java.util.UUID;

/**
 * Record of one app-to-app payment, kept in the user's "apptoapp_payments" collection: the
 * merchant's request with either the success response or the failure result. The item id is the
 * merchant's request id, or a random id when the request carried none.
 */
public class CollectionItem {

    private final transient String itemId;
    public final AppToAppPaymentRequest request;
    public final AppToAppPaymentSuccessResponse successResponse;
    public final PaymentResult result;

    private CollectionItem(String itemId, AppToAppPaymentRequest request,
                           AppToAppPaymentSuccessResponse successResponse, PaymentResult result) {
        this.itemId = itemId;
        this.request = request;
        this.successResponse = successResponse;
        this.result = result;
    }

    public String getItemId() {
        return itemId;
    }

    public static class CollectionItemBuilder {
        private AppToAppPaymentRequest request;
        private AppToAppPaymentSuccessResponse successResponse;
        private PaymentResult result;

        public CollectionItemBuilder request(AppToAppPaymentRequest request) {
            this.request = request;
            return this;
        }

        public CollectionItemBuilder successResponse(AppToAppPaymentSuccessResponse successResponse) {
            this.successResponse = successResponse;
            return this;
        }

        public CollectionItemBuilder result(PaymentResult result) {
            this.result = result;
            return this;
        }

        public CollectionItem build() {
            String itemId = request != null && request.request != null && request.request.requestId != null
                    ? request.request.requestId
                    : UUID.randomUUID().toString();
            return new CollectionItem(itemId, request, successResponse, result);
        }
    }
}
