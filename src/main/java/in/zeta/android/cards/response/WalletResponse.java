/*
 * Holds a wallet, read from the JSON key wallet or set through setWallet, together with the raw
 * JsonElement last passed to onMessage.
 */
package in.zeta.android.cards.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.wallet.model.Wallet;
import in.zeta.apollo.door.JsonMessageListener;

public class WalletResponse implements JsonMessageListener {

    @SerializedName("wallet")
    private Wallet wallet;

    /**
     * No annotation sets this field; only onMessage does, and it stays null until then.
     */
    private JsonElement originalPayload;

    public Wallet getWallet() {
        return wallet;
    }

    public JsonElement getOriginalPayload() {
        return originalPayload;
    }

    /**
     * Each call replaces the stored payload, so only the most recent message is kept.
     */
    @Override
    public void onMessage(JsonElement originalPayload) {
        this.originalPayload = originalPayload;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }
}
