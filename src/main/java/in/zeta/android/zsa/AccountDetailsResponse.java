/*
 * Gson maps the account-details reply onto two read-only fields keyed "accountID" and "ifscCode".
 * A key missing from the JSON leaves its getter returning null.
 */
package in.zeta.android.zsa;

import com.google.gson.annotations.SerializedName;

public class AccountDetailsResponse {
    @SerializedName("accountID")
    private String accountId;
    @SerializedName("ifscCode")
    private String ifscCode;

    public String getAccountId() {
        return accountId;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    @Override
    public String toString() {
        return "GetAccountDetailsResponse{" +
                "accountId='" + accountId + '\'' +
                ", ifscCode='" + ifscCode + '\'' +
                '}';
    }
}
