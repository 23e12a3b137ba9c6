/*
 * Success view of a ResponseData holding the sender, request ID and payload; Gson writes the ID as
 * "requestId", while ResponseData reads it from "requestID".
 */
package in.zeta.apollo.door.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class SuccessResponse {
    @SerializedName("from") public final String from;
    @SerializedName("requestId") public final String requestId;
    @SerializedName("payload") public final JsonElement payload;

    public SuccessResponse(String from, String requestId, JsonElement payload) {
        this.from = from;
        this.requestId = requestId;
        this.payload = payload;
    }

    /**
     * Copies only from, requestId and payload; the type, error and fragment flag are not carried
     * over.
     */
    public static SuccessResponse fromResponse(ResponseData responseData) {
        return new SuccessResponse(responseData.from, responseData.requestId, responseData.payload);
    }

    @Override
    public String toString() {
        return "SuccessResponse{" +
                "from='" + from + '\'' +
                ", requestId='" + requestId + '\'' +
                ", payload=" + payload +
                '}';
    }
}
