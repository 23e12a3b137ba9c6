/*
 * Call description (destination, version, method name and JSON payload) that converts into the
 * RequestData that goes on the wire.
 */
package in.zeta.apollo.door.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Request2 {
    @SerializedName("to") public final String to;
    @SerializedName("version") public final String version;
    @SerializedName("methodName") public final String methodName;
    @SerializedName("payload") public final JsonElement payload;

    public Request2(String to, String version, String methodName, JsonElement payload) {
        this.to = to;
        this.version = version;
        this.methodName = methodName;
        this.payload = payload;
    }

    /**
     * Every conversion creates a new random request ID, so converting the same Request2 twice
     * gives two distinct requests.
     */
    public RequestData toRequestData() {
        return new RequestData(to, UUID.randomUUID().toString(), version, methodName, payload);
    }

    /**
     * Returns a RequestData with only the payload and a random request ID set; Packet.forStart
     * uses it.
     */
    public static RequestData fromPayload(JsonElement payload) {
        return new RequestData(null, UUID.randomUUID().toString(), null, null, payload);
    }

    @Override
    public String toString() {
        return "Request{" +
                "to='" + to + '\'' +
                ", version='" + version + '\'' +
                ", methodName='" + methodName + '\'' +
                ", payload=" + payload +
                '}';
    }
}
