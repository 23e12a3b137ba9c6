/*
 * Plain data holder for an app-to-app payment request: a request body with amount, purposes, logo,
 * description and headers, plus a certificate, all as public mutable fields.
 */
package in.zeta.android.payment;

import in.zeta.apollo.signatory.model.Certificate;

import java.util.List;
import java.util.Map;

public class AppToAppPaymentRequest {
  public AppToAppRequest request;
  public Certificate certificate;

  public static class AppToAppRequest {
    public String version;
    public String merchantUA;
    public String requestId;
    public AppToAppAmount amount;
    public List<Object> purposes;
    public String logoUrl;
    public String description;
    public Map<String, String> headers;
  }


  /**
   * A non-static inner class, so each instance is tied to an enclosing AppToAppPaymentRequest.
   */
  public class AppToAppAmount {
    public String currency;
    public String value;
  }

  @Override
  public String toString() {
    // Reads request and request.amount directly, so both must be non-null or this throws
    // NullPointerException.
    return "AppToAppPaymentRequest{" +
        "request: version=" + request.version +
        ", merchantUA=" + request.merchantUA +
        ", requestId=" + request.requestId +
        ", currency=" + request.amount.currency +
        ", amount=" + request.amount.value +
        ", purposes=" + request.purposes +
        ", logoURL=" + request.logoUrl +
        ", description=" + request.description +
        ", headers=" + request.headers +
        ", certificate='" + certificate + '\'' +
        '}';
  }
}
