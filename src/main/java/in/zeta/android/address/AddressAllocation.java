package in.zeta.android.address;

import com.google.gson.annotations.SerializedName;

/**
 * The payment address allocated to the user, with the rules of the one-time codes (super PINs)
 * that stand for it: their length in digits and how long each stays valid.
 */
public class AddressAllocation {

    @SerializedName("address")
    public String address;

    @SerializedName("hotpLength")
    public int hotpLength;

    @SerializedName("hotpValidityMs")
    public long hotpValidityMs;
}
