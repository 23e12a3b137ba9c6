/*
 * Signable push payment request that can only be built through its nested builder, since the
 * constructor is private. Callers chain with-methods to fill the builder, then build copies each
 * value into a final field and moves every header into the SignablePayload through putHeader.
 * SerializedName annotations fix the JSON keys, so paymentValueList is written as "value" and
 * towardsDesc as "towards".
 */
package in.zeta.android.payment;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.money.Money;
import in.zeta.apollo.signatory.model.SignablePayload;

import java.util.List;
import java.util.Map;

public class PushPaymentRequest extends SignablePayload {
  public static final String TRANSACTION_TYPE_QR_CODE = "qr";
  public static final String TRANSACTION_TYPE_SHOP_ID = "shopid";
  public static final String KEY_TRANSACTION_TYPE = "zeta.transactionType";
  public static final String KEY_PRODUCT_TYPE = "cloudcard.productType";

  @SerializedName("paymentRequestID")
  private final String paymentRequestId;
  @SerializedName("paymentTo")
  private final String paymentTo;
  /**
   * A list, so one request can carry several Money values; it is kept as passed, without a copy.
   */
  @SerializedName("value")
  private final List<Money> paymentValueList;
  /**
   * dueBy and ifi are primitive longs, so they are 0 when their builder setter is never called.
   */
  @SerializedName("dueBy")
  private final long dueBy;
  @SerializedName("towards")
  private final String towardsDesc;
  @SerializedName("attributes")
  private final Map<String, String> attributes;
  @SerializedName("ifi")
  private final long ifi;
  @SerializedName("paymentAttributes")
  private final PaymentAttributes paymentAttributes;


  /**
   * Each setter stores one value and returns the same builder, so calls can be chained in any
   * order; setting a value twice keeps the last one.
   */
  public static class PushPaymentRequestBuilder {
    private String paymentRequestId;
    private String paymentTo;
    private List<Money> paymentValueList;
    private long dueBy;
    private long ifi;
    private PaymentAttributes paymentAttributes;
    private String towardsDesc;
    private Map<String, String> attributes;
    private Map<String, String> headers;

    public PushPaymentRequestBuilder() {
    }

    public PushPaymentRequestBuilder withPaymentRequestId(String paymentRequestId) {
      this.paymentRequestId = paymentRequestId;
      return this;
    }

    public PushPaymentRequestBuilder withPaymentTo(String paymentTo) {
      this.paymentTo = paymentTo;
      return this;
    }

    public PushPaymentRequestBuilder withPaymentValueList(List<Money> paymentValueList) {
      this.paymentValueList = paymentValueList;
      return this;
    }

    public PushPaymentRequestBuilder withDueBy(long dueBy) {
      this.dueBy = dueBy;
      return this;
    }

    public PushPaymentRequestBuilder withIfi(long ifi) {
      this.ifi = ifi;
      return this;
    }

    public PushPaymentRequestBuilder withPaymentAttributes(PaymentAttributes paymentAttributes) {
      this.paymentAttributes = paymentAttributes;
      return this;
    }

    public PushPaymentRequestBuilder withTowardsDesc(String towardsDesc) {
      this.towardsDesc = towardsDesc;
      return this;
    }

    public PushPaymentRequestBuilder withAttributes(Map<String, String> attributes) {
      this.attributes = attributes;
      return this;
    }

    public PushPaymentRequestBuilder withHeaders(Map<String, String> headers) {
      this.headers = headers;
      return this;
    }

    /**
     * Each build creates a new request from the builder's current values; the builder can be
     * reused, and its lists and maps are shared with the request, not copied.
     */
    public PushPaymentRequest build() {
      return new PushPaymentRequest(this);
    }
  }

  /**
   * Private so the builder is the only way to construct a request.
   */
  private PushPaymentRequest(PushPaymentRequestBuilder builder) {
    this.paymentRequestId = builder.paymentRequestId;
    this.paymentTo = builder.paymentTo;
    this.paymentValueList = builder.paymentValueList;
    this.dueBy = builder.dueBy;
    this.towardsDesc = builder.towardsDesc;
    this.attributes = builder.attributes;
    this.ifi = builder.ifi;
    this.paymentAttributes = builder.paymentAttributes;
    // withHeaders must have received a non-null map, because the loop reads its entry set; headers
    // go to the superclass rather than into a field here.
    for (Map.Entry<String, String> header : builder.headers.entrySet()) {
      super.putHeader(header.getKey(), header.getValue());
    }
  }

  @Override
  public String toString() {
    // Headers are not printed, as they live in the superclass.
    return "PushPaymentRequest{" +
            "paymentRequestId='" + paymentRequestId + '\'' +
            ", paymentTo='" + paymentTo + '\'' +
            ", paymentValueList=" + paymentValueList +
            ", dueBy=" + dueBy +
            ", towardsDesc='" + towardsDesc + '\'' +
            ", attributes=" + attributes + '\'' +
            ", paymentAttributes=" + paymentAttributes + '\'' +
            ", ifi=" + ifi +
            '}';
  }
}
