package in.zeta.android.zms;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.zms.model.CurationRequest;

import javax.inject.Inject;

/**
 * Merchant-service calls made by screens.
 */
public class ZmsService {

    private final ZmsDoorClient zmsDoorClient;

    @Inject
    public ZmsService(ZmsDoorClient zmsDoorClient) {
        this.zmsDoorClient = zmsDoorClient;
    }

    /**
     * Sends the user's categories for a merchant; completes when the service has stored them.
     */
    public ListenableFuture<Void> curateMerchant(CurationRequest curationRequest) {
        return zmsDoorClient.curateMerchant(curationRequest);
    }
}
