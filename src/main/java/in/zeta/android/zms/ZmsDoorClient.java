package in.zeta.android.zms;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.payment.PushPaymentRequest;
import in.zeta.android.zms.model.CurationRequest;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Named;

/**
 * Sends merchant-service (ZMS) calls over the authenticated door API, to one endpoint at version
 * "1.0".
 */
public class ZmsDoorClient {

    private static final String ENDPOINT = "zms.service.example";
    private static final String VERSION = "1.0";

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;

    public ZmsDoorClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        this.handyDoor = handyDoor;
    }

    /**
     * Pays a merchant through the merchant service instead of the payments service.
     */
    public ListenableFuture<PaymentReceipt> requestPushPayment(PushPaymentRequest pushPaymentRequest) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "requestPushPayment", pushPaymentRequest, PaymentReceipt.class);
    }

    ListenableFuture<Void> curateMerchant(CurationRequest curationRequest) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "curateMerchant", curationRequest, Void.class);
    }
}
