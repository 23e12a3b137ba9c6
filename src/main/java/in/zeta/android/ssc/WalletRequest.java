package in.zeta.android.ssc;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.door.Identifiable;

public class WalletRequest implements Identifiable {
  /**
   * Sent under the JSON key "userID".
   */
  @SerializedName("userID")
  String userId;

  @SuppressWarnings("unused") String appID;

  public WalletRequest(String userId, String appID) {
    this.userId = userId;
    this.appID = appID;
  }

  @Override public String getId() {
    // Constant ID for every wallet request.
    return "SscGetWalletRequest";
  }
}
