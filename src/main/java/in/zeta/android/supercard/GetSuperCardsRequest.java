/*
 * Request body for fetching a user's cards, carrying the user ID, a timestamp and the client's
 * public key on top of what SignablePayload provides.
 */
package in.zeta.android.supercard;

import com.google.common.base.Objects;

import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.signatory.model.SignablePayload;

public class GetSuperCardsRequest extends SignablePayload implements Identifiable {

  private final long userID;
  private final long timestamp;
  private final String clientPubKey;

  public GetSuperCardsRequest(long userID, long timestamp, String clientPubKey) {
    this.userID = userID;
    this.timestamp = timestamp;
    this.clientPubKey = clientPubKey;
  }

  @Override public String getId() {
    // Returns the same constant for every instance, whatever its fields hold.
    return "getSuperCard";
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    GetSuperCardsRequest that = (GetSuperCardsRequest) o;
    // Guava's Objects.equal boxes the two longs and compares them by value, so equals and hashCode
    // agree on all three fields.
    return Objects.equal(userID, that.userID) &&
        Objects.equal(timestamp, that.timestamp) &&
        Objects.equal(clientPubKey, that.clientPubKey);
  }

  @Override public int hashCode() {
    return Objects.hashCode(userID, timestamp, clientPubKey);
  }

  @Override public String toString() {
    return "GetSuperCardsRequest{" +
        "userID=" + userID +
        ", timestamp=" + timestamp +
        ", clientPubKey='" + clientPubKey + '\'' +
        '}';
  }
}
