/*
 * Push payload for a swipe-to-pay request, carrying the payment request id, amount, merchant name
 * and merchant id. It is parsed with JSON keys paymentRequestID and merchantID.
 */
package in.zeta.android.pwz;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.money.Money;
import in.zeta.apollo.push.PushData;

public class PwzSwipeToPayPayload implements PushData {
    /**
     * PayWithZetaService uses this value as its listener key, so it must match the type the pushes
     * carry.
     */
    public static final String TYPE = "PwzSwipeToPayPayload";

    @SerializedName(value = "paymentRequestID")
    private String paymentRequestId;
    private Money value;
    private String merchantName;

    @SerializedName(value = "merchantID")
    private String merchantId;


    public String getPaymentRequestId() {
        return paymentRequestId;
    }

    public Money getValue() {
        return value;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
