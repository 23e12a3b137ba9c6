/*
 * Holds a payment's status reply as public fields and derives the banker status and failure reason
 * from its attributes map. Both helpers return null when attributes is null or lacks the key. That
 * lets callers tell a missing value from one that is present.
 */
package in.zeta.android.payment;

import com.google.common.base.Objects;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class PaymentInfoResponse {
    /**
     * Attribute keys read by getFailureReason and getBankerStatus.
     */
    private static final String BANKER_FAILURE_REASON_ATTR_IDENTIFIER = "banker.failureReason";
    private static final String BANKER_STATUS_ATTR_IDENTIFIER = "banker.status";
    public long id;
    public PaymentStatus2 state;
    public HashMap<String, Long> stateTransitions;
    public HashMap<String, String> attributes;
    public PaymentReceipt authorizationReceipt;
    public PaymentReceipt paymentReceipt;
    public JsonObject payee;


    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PaymentInfoResponse that = (PaymentInfoResponse) o;
        // state is compared with ==, by reference, while the maps and receipts use Objects.equal,
        // which allows nulls on both sides.
        return id == that.id &&
            state == that.state &&
            Objects.equal(stateTransitions, that.stateTransitions) &&
            Objects.equal(attributes, that.attributes) &&
            Objects.equal(authorizationReceipt, that.authorizationReceipt) &&
            Objects.equal(paymentReceipt, that.paymentReceipt);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, state, stateTransitions, attributes, authorizationReceipt,
            paymentReceipt);
    }

    @Override
    public String toString() {
        return "PaymentInfoResponse{" +
            "id=" + id +
            ", state=" + state +
            ", stateTransitions=" + stateTransitions +
            ", attributes=" + attributes +
            ", authorizationReceipt=" + authorizationReceipt +
            ", paymentReceipt=" + paymentReceipt +
            '}';
    }

    /**
     * A present key goes through PaymentStatus.fromName, so an unrecognized value such as
     * processing, or a null stored under the key, gives UNKNOWN. An absent key gives null.
     */
    public PaymentStatus getBankerStatus() {
        if ((attributes != null) && attributes.containsKey(BANKER_STATUS_ATTR_IDENTIFIER)) {
            return PaymentStatus.fromName(attributes.get(BANKER_STATUS_ATTR_IDENTIFIER));
        } else {
            return null;
        }
    }

    /**
     * containsKey is checked first, but the result can still be null if the map stores null under
     * the key.
     */
    public String getFailureReason() {
        if ((attributes != null) && attributes.containsKey(BANKER_FAILURE_REASON_ATTR_IDENTIFIER)){
            return attributes.get(BANKER_FAILURE_REASON_ATTR_IDENTIFIER);
        } else {
            return null;
        }
    }
}
