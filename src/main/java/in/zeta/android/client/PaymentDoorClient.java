package in.zeta.android.client;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.payment.DenyPaymentRequest;
import in.zeta.android.payment.PaymentInfoRequest;
import in.zeta.android.payment.PaymentInfoResponse;
import in.zeta.android.payment.PaymentInstruction;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.payment.PaymentRetryableException;
import in.zeta.android.payment.PullPaymentRequest;
import in.zeta.android.payment.PushPaymentRequest;
import in.zeta.apollo.door.DoorServiceException;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.door.model.ServerError;


import javax.inject.Named;

/**
 * Sends payment calls over the authenticated door API. All calls go to one endpoint at version
 * "1.0"; the method name is the remote method name.
 */
public class PaymentDoorClient {

    private static final String ENDPOINT = "payments.service.example";
    private static final String VERSION = "1.0";

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;

    public PaymentDoorClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        this.handyDoor = handyDoor;
    }

    /**
     * Pays with a signed instruction; the reply is the payment's receipt. A failure the service
     * marks as retryable fails with PaymentRetryableException.
     */
    public ListenableFuture<PaymentReceipt> initiatePayment(PaymentInstruction paymentInstruction) {
        ListenableFuture<PaymentReceipt> receipt = handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "initiatePayment", paymentInstruction, PaymentReceipt.class);
        return Futures.catchingAsync(receipt, DoorServiceException.class, new AsyncFunction<DoorServiceException, PaymentReceipt>() {
            @Override
            public ListenableFuture<PaymentReceipt> apply(DoorServiceException e) throws Exception {
                ServerError error = e.getErrorResponse().error;
                if (error != null && PaymentRetryableException.isRetryable(error.type, error.message, error.attributes)) {
                    throw new PaymentRetryableException(error.message);
                }
                throw e;
            }
        });
    }

    /**
     * Pays a merchant through a signed push request (pay by Zeta ID, shop ID or pay link).
     */
    public ListenableFuture<PaymentReceipt> requestPushPayment(PushPaymentRequest pushPaymentRequest) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "requestPushPayment", pushPaymentRequest, PaymentReceipt.class);
    }

    /**
     * Asks another party for money with a signed pull request.
     */
    public ListenableFuture<PaymentReceipt> requestPayment(PullPaymentRequest pullPaymentRequest) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "requestPayment", pullPaymentRequest, PaymentReceipt.class);
    }

    /**
     * Declines a payment request addressed to the user. No body is read from the reply.
     */
    public ListenableFuture<Void> denyPayment(DenyPaymentRequest denyPaymentRequest) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "denyPayment", denyPaymentRequest, Void.class);
    }

    public ListenableFuture<PaymentInfoResponse> getPaymentInfo(PaymentInfoRequest paymentInfoRequest) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "getPaymentInfo", paymentInfoRequest, PaymentInfoResponse.class);
    }
}
