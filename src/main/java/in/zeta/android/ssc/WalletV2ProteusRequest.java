/*
 * Value object for the HTTP wallet request. equals, hashCode and toString each cover all four
 * fields. cardCriteria has no SerializedName, so it keeps its Java field name.
 */
package in.zeta.android.ssc;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class WalletV2ProteusRequest {

    @SerializedName(value = "appID") private String appID;
    private Map<String, WalletV2Request.WalletCardCriteria> cardCriteria;
    @SerializedName(value = "includeAllCards") private boolean includeAllCards;
    @SerializedName(value = "userID") private String userID;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            // Requests are equal when they are the same object, or when the other is this type and
            // appID, cardCriteria, includeAllCards and userID all match, with two nulls counting
            // as equal.
            return o instanceof WalletV2ProteusRequest && kotlin.jvm.internal.Intrinsics.areEqual(this.appID, ((WalletV2ProteusRequest)o).appID) && kotlin.jvm.internal.Intrinsics.areEqual(this.cardCriteria, ((WalletV2ProteusRequest)o).cardCriteria) && this.includeAllCards == ((WalletV2ProteusRequest)o).includeAllCards && kotlin.jvm.internal.Intrinsics.areEqual(this.userID, ((WalletV2ProteusRequest)o).userID);
        }

        return true;
    }

    @Override
    public int hashCode() {
        String appID = this.appID;
        // Each step adds the next field's hash and multiplies by 31, giving ((h(appID)*31 +
        // h(cardCriteria))*31 + flag)*31 + h(userID), where a null field counts as 0. For example,
        // with every field null and includeAllCards true the result is 31.
        int result = (appID != null ? appID.hashCode() : 0) * 31;
        Map<String, WalletV2Request.WalletCardCriteria> cardCriteria = this.cardCriteria;
        result = ((cardCriteria != null ? cardCriteria.hashCode() : 0) + result) * 31;
        result = ((this.includeAllCards ? 1 : 0) + result) * 31;
        String userID = this.userID;
        return result + (userID != null ? userID.hashCode() : 0);
    }

    public String toString() {
        return "SscGetWalletV2ProteusRequest(appID=" + this.appID + ", cardCriteria=" + this.cardCriteria + ", includeAllCards=" + this.includeAllCards + ", userID=" + this.userID + ")";
    }
}
