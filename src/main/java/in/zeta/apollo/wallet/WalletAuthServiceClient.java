package in.zeta.apollo.wallet;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.signatory.model.SignablePayload;

/**
 * Door client of the wallet service's auto-authorisation: the service hands out the secret the
 * wallet's one-time codes and payment authorisations are derived from.
 */
public class WalletAuthServiceClient {
    private static final String ENDPOINT = "wallet.service.example";
    private static final String VERSION = "1.2";

    private final HandyDoorApi handyDoor;

    public WalletAuthServiceClient(HandyDoorApi handyDoor) {
        this.handyDoor = handyDoor;
    }

    public ListenableFuture<WalletAuthSetupResponse> setupWalletAuth(WalletAuthSetupRequest request) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "setupWalletAuth", request,
                WalletAuthSetupResponse.class);
    }

    /**
     * Signed by the user, so the service hands the secret only to this user's device.
     */
    public static class WalletAuthSetupRequest extends SignablePayload {
        private final String walletOwnerJID;
        private final String deviceID;

        public WalletAuthSetupRequest(String walletOwnerJID, String deviceID) {
            this.walletOwnerJID = walletOwnerJID;
            this.deviceID = deviceID;
        }
    }

    public static class WalletAuthSetupResponse {
        /**
         * Base64 of the secret bytes.
         */
        public String secret;
    }
}
