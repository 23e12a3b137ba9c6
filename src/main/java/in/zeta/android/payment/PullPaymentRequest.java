/*
 * Describes a payment request that carries a list of Money values and an attachments string, on
 * top of the shared fields handled by AbstractPaymentRequest. Instances come only from
 * PullPaymentRequestBuilder.build(): the builder hands itself to the private constructor, which
 * passes it to the superclass and then copies its own two fields.
 */
package in.zeta.android.payment;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.money.Money;

import java.util.List;

public class PullPaymentRequest extends AbstractPaymentRequest {

    /**
     * The JSON key is value, even though the field holds a list of amounts.
     */
    @SerializedName(value = "value")
    private final List<Money> paymentValueList;

    @SerializedName(value = "attachments")
    private final String attachments;

    /**
     * The superclass constructor runs first and takes the shared fields from the same builder.
     */
    private PullPaymentRequest(PullPaymentRequestBuilder pullPaymentRequestBuilder) {

        super(pullPaymentRequestBuilder);

        paymentValueList = pullPaymentRequestBuilder.paymentValueList;
        attachments      = pullPaymentRequestBuilder.attachments;
    }

    public List<Money> getPaymentValueList() {
        return paymentValueList;
    }

    @Override
    public long getDueBy() {
        return dueBy;
    }

    @Override
    public String toString() {
        return "PullPaymentRequest{" +
                "paymentRequestId='" + paymentRequestId + '\'' +
                ", requestFrom='" + requestFrom + '\'' +
                ", requestTo='" + requestTo + '\'' +
                ", paymentValueList=" + paymentValueList +
                ", dueBy=" + dueBy +
                ", towardsDesc='" + towards + '\'' +
                ", attributes=" + attributes +
                ", attachments='" + attachments + '\'' +
                '}';
    }

    /**
     * Passes itself as the type argument to AbstractPaymentRequestBuilder.
     */
    public static class PullPaymentRequestBuilder extends AbstractPaymentRequestBuilder<PullPaymentRequestBuilder> {

        private List<Money> paymentValueList;

        private String attachments;

        /**
         * Stores the caller's list reference, which the built request then shares.
         */
        public PullPaymentRequestBuilder setPaymentValueList(List<Money> paymentValueList) {
            this.paymentValueList = paymentValueList;
            return this;
        }

        public PullPaymentRequest build(){

            return new PullPaymentRequest(this);
        }
    }
}
