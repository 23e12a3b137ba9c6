/*
 * Holds the reply to the payment-instruments call. The instrument list is filled from the
 * "paymentInstruments" key. onMessage stores the raw JSON element it is given, so callers can also
 * read fields the list does not model.
 */
package in.zeta.android.ssc;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.ssc.model.SuperCardDetails;
import in.zeta.apollo.door.JsonMessageListener;

public class PaymentInstrumentsResponse implements JsonMessageListener {
    /**
     * Null until onMessage is called.
     */
    private com.google.gson.JsonElement originalPayload;

    @SerializedName("paymentInstruments")
    private List<SuperCardDetails> paymentInstruments;

    public com.google.gson.JsonElement getOriginalPayload() {
        return originalPayload;
    }

    @Override public void onMessage(com.google.gson.JsonElement originalPayload) {
        this.originalPayload = originalPayload;
    }

    public List<SuperCardDetails> getPaymentInstruments() {
        return paymentInstruments;
    }
}
