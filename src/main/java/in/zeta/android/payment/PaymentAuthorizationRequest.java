/*
 * Bundles an AppToAppAuthorization with its authorization type, capture settings, request id,
 * merchant identifiers and extra attributes. Gson writes the bundle as one JSON request through
 * the factory in @JsonAdapter. Only the authorization has a getter; the other fields are read
 * through serialization.
 */
package in.zeta.android.payment;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.gson.NullSerializingTypeAdapterFactory;

import java.util.Map;

@JsonAdapter(NullSerializingTypeAdapterFactory.class)
public class PaymentAuthorizationRequest {

    private AppToAppAuthorization authorization;

    private String authorizationType;

    private CaptureInfo captureInfo;

    private String requestId;

    private MerchantInfo merchantInfo;

    /**
     * attrs is written under the JSON key attributes.
     */
    @SerializedName("attributes")
    private Map<String, String> attrs;

    public PaymentAuthorizationRequest(final AppToAppAuthorization authorization,
                                       final String authorizationType,
                                       final CaptureInfo captureInfo, final String requestId,
                                       final MerchantInfo merchantInfo,
                                       final Map<String, String> attrs) {
        this.authorization = authorization;
        this.authorizationType = authorizationType;
        this.captureInfo = captureInfo;
        this.requestId = requestId;
        this.merchantInfo = merchantInfo;
        this.attrs = attrs;
    }

    public AppToAppAuthorization getAuthorization() {
        return authorization;
    }

    /**
     * Has no constructor taking values, so an instance created with new keeps false and 0.
     */
    public static class CaptureInfo {
        private boolean shouldAutoCapture;
        private long captureTimeoutInMillis;
    }

    /**
     * Merchant identifiers. The fields are package-private, so other classes in this package can
     * read them directly.
     */
    public static class MerchantInfo {
        String aid;
        long mid;
        String tid;

        public MerchantInfo(final String aid, final long mid, final String tid) {
            this.aid = aid;
            this.mid = mid;
            this.tid = tid;
        }
    }

}
