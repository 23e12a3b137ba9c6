/*
 * Mutable incoming response that the error, success and fragment views copy fields from. The
 * "fragment" key maps to isFragment, which stays false when the key is absent.
 */
package in.zeta.apollo.door.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class ResponseData {

    /**
     * The value of type that marks an error response.
     */
    public static final String RESPONSE_DATA_TYPE_ERROR = "error";

    public String type;
    public String from;

    @SerializedName("requestID")
    public String requestId;
    public JsonElement payload;
    public ServerError error;
    @SerializedName("fragment")
    public boolean isFragment;

    @Override
    public String toString() {
        return "ResponseData{" +
                "type='" + type + '\'' +
                ", from='" + from + '\'' +
                ", requestId='" + requestId + '\'' +
                ", payload=" + payload +
                ", error=" + error +
                '}';
    }
}
