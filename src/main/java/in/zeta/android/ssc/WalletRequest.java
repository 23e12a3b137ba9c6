/*
 * Request body for getWalletV2 on the door path. It carries the user ID under "userID", plus the
 * app ID and per-key card criteria, and getId returns a fixed id.
 */
package in.zeta.android.ssc;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.door.Identifiable;

import java.util.Map;

public class WalletRequest implements Identifiable {
  @SerializedName("userID")
  String userId;

  @SuppressWarnings("unused") String appID;

  /**
   * This field has no SerializedName, so it is serialized under its Java field name.
   */
  @SuppressWarnings("unused") Map<String, WalletV2Request.WalletCardCriteria> cardCriteria;

  public WalletRequest(String userId, String appID, Map<String, WalletV2Request.WalletCardCriteria> cardCriteria) {
    this.userId = userId;
    this.appID = appID;
    this.cardCriteria = cardCriteria;
  }

  @Override public String getId() {
    return "SscGetWalletRequest";
  }
}
