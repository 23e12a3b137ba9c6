/*
 * Wire form of a request. Gson writes requestId as "requestID" and methodName as "method", which
 * differ from Request2's keys.
 */
package in.zeta.apollo.door.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class RequestData {

    public final String to;

    @SerializedName("requestID")
    public final String requestId;
    public final String version;

    @SerializedName("method")
    public final String methodName;

    public final JsonElement payload;

    /**
     * In the factories shown, requestId is always a random UUID; START requests leave to, version
     * and methodName null.
     */
    public RequestData(String to, String requestId, String version, String methodName, JsonElement payload) {
        this.to = to;
        this.requestId = requestId;
        this.version = version;
        this.methodName = methodName;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "RequestData{" +
                "to='" + to + '\'' +
                ", requestId='" + requestId + '\'' +
                ", version='" + version + '\'' +
                ", methodName='" + methodName + '\'' +
                ", payload=" + payload +
                '}';
    }
}
