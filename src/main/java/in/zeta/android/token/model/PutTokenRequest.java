/*
 * Body of the put-and-expand call, sending the transaction token as JSON field "token" on top of
 * SignablePayload.
 */
package in.zeta.android.token.model;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.signatory.model.SignablePayload;

public class PutTokenRequest extends SignablePayload {

  @SerializedName("token")
  private final String token;

  public PutTokenRequest(String token) {
    super();
    this.token = token;
  }
}
