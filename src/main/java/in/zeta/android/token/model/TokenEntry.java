/*
 * One token from the service: its ID ("tid") and base64 client token ("kc").
 */
package in.zeta.android.token.model;

import com.google.gson.annotations.SerializedName;

public class TokenEntry {
  @SerializedName("tid")
  public String tokenId;
  @SerializedName("kc")
  public String clientToken;

}
