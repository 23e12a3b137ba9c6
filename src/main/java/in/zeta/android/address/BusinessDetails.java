package in.zeta.android.address;

import com.google.gson.annotations.SerializedName;

/**
 * A business as its shop ID resolves: its name and picture, the address (and credit address)
 * payments to it go to, and whether it can take payments now.
 */
public class BusinessDetails {

    @SerializedName("name")
    private String name;

    @SerializedName("profilePicURL")
    private String profilePicUrl;

    @SerializedName("address")
    private String address;

    @SerializedName("creditAddress")
    private String creditAddress;

    @SerializedName("isDisabled")
    private boolean disabled;

    public String getName() {
        return name;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getCreditAddress() {
        return creditAddress;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
