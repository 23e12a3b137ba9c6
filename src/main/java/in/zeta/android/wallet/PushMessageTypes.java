/*
 * Holds the push message type string that marks a wallet refresh.
 */
package in.zeta.android.wallet;

import in.zeta.apollo.push.PushData;

class PushMessageTypes implements PushData {
    public final static String WALLET_REFRESH_PUSH_MSG_TYPE = "wallet.RefreshWallet";

}
