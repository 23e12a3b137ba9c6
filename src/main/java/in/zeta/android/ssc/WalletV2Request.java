/*
 * Request body for a wallet fetch keyed by wallet ID. It holds per-key card criteria, an all-cards
 * flag and a resource flag the constructor always sets to true. getId returns GetWalletV2.
 * WalletCardCriteria, nested here, is also the criteria value type used by WalletRequest and
 * WalletV2ProteusRequest.
 */
package in.zeta.android.ssc;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.door.Identifiable;

import java.util.Map;
import java.util.Set;

public class WalletV2Request implements Identifiable {

    /**
     * Whether zero-balance cards are included and which card states qualify. Both fields are final
     * and set only in the constructor.
     */
    public static class WalletCardCriteria {
        private final boolean includeZeroBalance;
        private final Set<CardState> states;

        public WalletCardCriteria(boolean includeZeroBalance, Set<CardState> states) {
            this.includeZeroBalance = includeZeroBalance;
            this.states = states;
        }
    }

    @SerializedName("walletID")
    private final String walletId;
    private final Map<String, WalletCardCriteria> cardCriteria;
    /**
     * The constructor's includeAllCards argument is stored under this field name, not as
     * includeAllCards.
     */
    private final boolean getAllCards;
    private final boolean setAllowedCloudCardsForResources;

    public WalletV2Request(String walletId, Map<String, WalletCardCriteria> cardCriteria, boolean includeAllCards) {
        this.walletId = walletId;
        this.cardCriteria = cardCriteria;
        this.getAllCards = includeAllCards;
        setAllowedCloudCardsForResources = true;
    }

    @Override
    public String getId() {
        return "GetWalletV2";
    }
}
