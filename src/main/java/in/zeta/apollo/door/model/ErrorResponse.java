/*
 * Error view of a ResponseData. It is built only through fromResponse, which copies the sender,
 * request ID and error.
 */
package in.zeta.apollo.door.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("from") public final String from;
    @SerializedName("requestId") public final String requestId;
    @SerializedName("error") public final ServerError error;

    private ErrorResponse(String from, String requestId, ServerError error) {
        this.from = from;
        this.requestId = requestId;
        this.error = error;
    }

    /**
     * Needs a non-null error, because ServerError.unwrap reads its type. A ClientException comes
     * back carrying its inner type and message.
     */
    public ServerError unwrap() {
        return ServerError.unwrap(error);
    }

    public static ErrorResponse fromResponse(ResponseData responseData) {
        return new ErrorResponse(responseData.from, responseData.requestId, responseData.error);
    }

    @Override
    public String toString() {
        return "ErrorResponse{" +
                "from='" + from + '\'' +
                ", requestId='" + requestId + '\'' +
                ", error=" + error +
                '}';
    }
}
