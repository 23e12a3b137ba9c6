/*
 * Holds one fragment of a response: the sender, request ID and raw JSON payload, copied from a
 * ResponseData.
 */
package in.zeta.apollo.door.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class FragmentResponse {
    @SerializedName("from") public final String from;
    @SerializedName("requestId") public final String requestId;
    @SerializedName("payload") public final JsonElement payload;

    public FragmentResponse(String from, String requestId, JsonElement payload) {
        this.from = from;
        this.requestId = requestId;
        this.payload = payload;
    }

    /**
     * Copies only from, requestId and payload; the type, error and isFragment flag are not carried
     * over.
     */
    public static FragmentResponse fromResponse(ResponseData responseData) {
        return new FragmentResponse(responseData.from, responseData.requestId, responseData.payload);
    }

    @Override
    public String toString() {
        return "FragmentResponse{" +
                "from='" + from + '\'' +
                ", requestId='" + requestId + '\'' +
                ", payload=" + payload +
                '}';
    }
}
