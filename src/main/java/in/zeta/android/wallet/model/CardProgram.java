package in.zeta.android.wallet.model;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.money.Money;
import in.zeta.android.ssc.CardState;

/**
 * A card of a cloud card program in the wallet (for example a meal or cash card) with its balance.
 * amount is the balance in minor units; value is the same balance with its currency.
 */
public class CardProgram {

    @SerializedName("cardID")
    public String cardID;

    @SerializedName("cardProgramID")
    public String cardProgramID;

    @SerializedName("ledgerID")
    public String ledgerID;

    @SerializedName("name")
    public String name;

    @SerializedName("productType")
    public String productType;

    @SerializedName("state")
    public CardState cardState;

    @SerializedName("ifi")
    public Long ifi;

    @SerializedName("amount")
    public long amount;

    @SerializedName("value")
    public Money value;

    /**
     * Sets a new balance from a ledger push, keeping the currency of the current value.
     */
    public void setValueAmount(long newBalance) {
        amount = newBalance;
        if (value != null) {
            value = new Money(value.getCurrencyCode(), newBalance);
        }
    }
}
