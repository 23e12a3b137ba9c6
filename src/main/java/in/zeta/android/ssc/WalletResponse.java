/*
 * Reply for getWalletV2. The "wallet" object is read into a JSON field, and onMessage keeps the
 * raw JSON element it is given.
 */
package in.zeta.android.ssc;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.door.JsonMessageListener;

public class WalletResponse implements JsonMessageListener {
  private com.google.gson.JsonElement originalPayload;

  @SerializedName("wallet") private com.google.gson.JsonObject wallet;

  @Override public void onMessage(com.google.gson.JsonElement originalPayload) {
    this.originalPayload = originalPayload;
  }
}
