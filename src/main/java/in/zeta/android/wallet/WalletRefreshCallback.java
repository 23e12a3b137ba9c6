/*
 * Authentication listener that asks WalletManager to fetch the wallet each time authentication
 * succeeds, so wallet data is reloaded after every authentication.
 */
package in.zeta.android.wallet;

import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;

final class WalletRefreshCallback implements DoorAuthenticator.AuthenticationListener {
    private final WalletManager walletManager;

    WalletRefreshCallback(WalletManager walletManager) {
        this.walletManager = walletManager;
    }

    @Override
    public void onAuthenticated() {
        walletManager.fetchWallet();
    }

    @Override
    public void onUnauthenticated() {
        AuthenticationListenerUtils.ignore(this);
    }
}
