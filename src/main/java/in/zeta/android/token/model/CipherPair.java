/*
 * Pairs a transient key (first) with its cipher bytes (second), as built by encryptPayload.
 */
package in.zeta.android.token.model;

import com.google.common.io.BaseEncoding;

public class CipherPair {

  public final byte[] first;
  public final byte[] second;

  public CipherPair(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }

  /**
   * Encodes only the cipher bytes; the key is left out.
   */
  public String toBase64String() {
    return BaseEncoding.base64().encode(second);
  }

}
