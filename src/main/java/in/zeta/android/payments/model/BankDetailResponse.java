/*
 * Carries one bank entry that Gson parses from a JSON response, filling each public field from the
 * key named in its annotation; toString prints every field on one line.
 */
package in.zeta.android.payments.model;

import com.google.gson.annotations.SerializedName;

public class BankDetailResponse {

    @SerializedName(value = "id")
    public int id;

    @SerializedName(value = "name")
    public String name;

    /**
     * Boxed, so a missing key leaves null here, while the primitive booleans below stay false when
     * their key is absent.
     */
    @SerializedName(value = "ifscneeded")
    public Boolean isIfscNeeded;

    @SerializedName(value = "ifscvalue")
    public String ifscValue;

    @SerializedName(value = "imageurl")
    public ImageUrl imageUrl;

    /**
     * Boxed like isIfscNeeded, so it is null when the response has no update time.
     */
    @SerializedName(value = "updatetime")
    public Long updatedTime;

    @SerializedName(value = "displayassuggestion")
    public boolean isSuggestion;

    @SerializedName(value = "impssendenabled")
    public boolean isImpsSendEnabled;

    @SerializedName(value = "displayname")
    public String displayName;

    @SerializedName(value = "isdeleted")
    public boolean isDeleted;

    @SerializedName(value = "netbankingenabled")
    public boolean isNetBankingEnabled;

    @SerializedName(value = "netbankingdisplaysuggestion")
    public boolean isNetBankingSuggestion;

    /**
     * Its JSON key is camel-cased, unlike the all-lowercase keys above, and must match the
     * response exactly.
     */
    @SerializedName(value = "instrumentType")
    public String instrumentTypeCode;

    @Override
    public String toString() {
        return "BankDetailResponse{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isIfscNeeded=" + isIfscNeeded +
                ", ifscValue='" + ifscValue + '\'' +
                ", imageUrl=" + imageUrl +
                ", updatedTime=" + updatedTime +
                ", isSuggestion=" + isSuggestion +
                ", isImpsSendEnabled=" + isImpsSendEnabled +
                ", displayName='" + displayName + '\'' +
                ", isDeleted=" + isDeleted +
                ", isNetBankingEnabled=" + isNetBankingEnabled +
                ", isNetBankingSuggestion=" + isNetBankingSuggestion +
                ", instrumentTypeCode='" + instrumentTypeCode + '\'' +
                '}';
    }
}
