/*
 * Base for signable payment requests whose fields are set once from a self-typed builder. Each
 * with-method of the builder stores one value and returns the builder cast to its concrete type T,
 * so chained calls keep a subclass builder's own methods available. The constructor copies the
 * builder's values into final fields and moves every header into the SignablePayload header set
 * through putHeader.
 */
package in.zeta.android.payment;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.signatory.model.SignablePayload;

import java.util.Map;

public abstract class AbstractPaymentRequest extends SignablePayload {

  /* Notification attributes constants */
  public static final String NOTIF_ATTR_BANK_TRANSFER_MODE = "bankTransfer.mode";
  public static final String NOTIF_VAL_UPI_PULL_OUT = "UPI_PULL_OUT";

  /**
   * Gson writes this field under the key "paymentRequestID".
   */
  @SerializedName("paymentRequestID")
  public final String paymentRequestId;
  public final String requestFrom;
  public final String requestTo;
  public final long dueBy;
  public final String towards;
  /**
   * Kept as the map passed to withAttributes, not copied, so later changes to that map show in the
   * request.
   */
  public final Map<String, String> attributes;

  public AbstractPaymentRequest(AbstractPaymentRequestBuilder<?> abstractPaymentRequestBuilder) {
    this.paymentRequestId = abstractPaymentRequestBuilder.paymentRequestId;
    this.requestFrom = abstractPaymentRequestBuilder.from;
    this.requestTo = abstractPaymentRequestBuilder.to;
    this.dueBy = abstractPaymentRequestBuilder.dueBy;
    this.towards = abstractPaymentRequestBuilder.towards;
    this.attributes = abstractPaymentRequestBuilder.attributes;
    // headers must have been set with a non-null map before construction, because the loop reads
    // its entry set; an empty map adds no headers.
    for (Map.Entry<String, String> header : abstractPaymentRequestBuilder.headers.entrySet()) {
      super.putHeader(header.getKey(), header.getValue());
    }
  }

  public String getPaymentRequestId() {
    return paymentRequestId;
  }

  public String getRequestFrom() {
    return requestFrom;
  }

  public long getDueBy() {
    return dueBy;
  }

  public String getTowards() {
    return towards;
  }

  /**
   * T is the concrete builder type; the unchecked (T) this casts hold only if a subclass declares
   * itself as T, e.g. class Foo extends AbstractPaymentRequestBuilder<Foo>.
   */
  public static abstract class AbstractPaymentRequestBuilder<T extends AbstractPaymentRequestBuilder<T>> {
    private String paymentRequestId;
    private String from;
    private String to;
    private long dueBy;
    private String towards;
    private Map<String, String> attributes;
    private Map<String, String> headers;

    public T withPaymentRequestId(String paymentRequestId) {
      this.paymentRequestId = paymentRequestId;
      return (T) this;
    }

    public T withFrom(String from) {
      this.from = from;
      return (T) this;
    }

    public T withTo(String to) {
      this.to = to;
      return (T) this;
    }

    /**
     * dueBy stays 0 when never set, since a long field defaults to zero.
     */
    public T withDueBy(long dueBy) {
      this.dueBy = dueBy;
      return (T) this;
    }

    public T withTowards(String towards) {
      this.towards = towards;
      return (T) this;
    }

    public T withAttributes(Map<String, String> attributes) {
      this.attributes = attributes;
      return (T) this;
    }

    public T withHeaders(Map<String, String> headers) {
      this.headers = headers;
      return (T) this;
    }

  }
}
