/*
 * Injectable facade that forwards cash-card issuing to CloudCardClient, passing the phone value
 * through unchanged as the client's user id argument.
 */
package in.zeta.android.wallet;

import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Inject;

public class CloudCardService {

    private final CloudCardClient walletCloudCardClient;

    @Inject
    public CloudCardService(CloudCardClient walletCloudCardClient) {
        this.walletCloudCardClient = walletCloudCardClient;
    }

    public ListenableFuture<Void> issueCashCard(String phone, String inviteCode) {
        return walletCloudCardClient.issueCashCard(phone, inviteCode);
    }
}
