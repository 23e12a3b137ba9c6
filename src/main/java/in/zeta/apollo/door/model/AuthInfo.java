/*
 * Auth payload carried by an AUTH packet and compared by value. The client constructor creates a
 * fresh random request ID and client session ID for each instance, so two instances built from
 * identical inputs are not equal. Fields the server fills in (session JID, validity time and
 * error) are left null by this constructor.
 */
package in.zeta.apollo.door.model;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.UUID;

public final class AuthInfo {

    public final String authData;
    public final String uaInfo;
    public final String authToken;
    /**
     * Same for every instance, so equals and hashCode leave it out; toString still prints it.
     */
    private final String version = "1";
    @SerializedName("requestID")
    public final String requestId;
    public final String sessionJid;

    @SerializedName("clientSessionID")
    public final String clientSessionId;
    public final Long validTill;
    public final ServerError error;
    public final HashMap<String, String> locationBundle;

    public AuthInfo(String authData, String sessionId, String uaInfo, HashMap<String, String> locationBundle)
    {
        // Each new instance gets its own random request ID, and the client session ID below is
        // generated the same way.
        this.requestId = UUID.randomUUID().toString();
        this.authData = authData;
        this.uaInfo = uaInfo;
        this.clientSessionId = UUID.randomUUID().toString();
        this.sessionJid = null;
        this.validTill = null;
        // The sessionId argument is stored as authToken.
        this.authToken = sessionId;
        this.error = null;
        this.locationBundle = locationBundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AuthInfo authInfo = (AuthInfo) o;
        // Compares every field except the constant version; because of the random IDs, instances
        // constructed separately never match.
        return Objects.equal(requestId, authInfo.requestId) &&
                Objects.equal(sessionJid, authInfo.sessionJid) &&
                Objects.equal(authData, authInfo.authData) &&
                Objects.equal(uaInfo, authInfo.uaInfo) &&
                Objects.equal(clientSessionId, authInfo.clientSessionId) &&
                Objects.equal(validTill, authInfo.validTill) &&
                Objects.equal(authToken, authInfo.authToken) &&
                Objects.equal(error, authInfo.error) &&
                Objects.equal(locationBundle, authInfo.locationBundle);

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(requestId, sessionJid, authData, uaInfo, clientSessionId, validTill, authToken, error, locationBundle);
    }

    @Override
    public String toString() {
        return "AuthInfo{" +
                "version='" + version + '\'' +
                "requestId='" + requestId + '\'' +
                ", sessionJid='" + sessionJid + '\'' +
                ", authData='" + authData + '\'' +
                ", uaInfo='" + uaInfo + '\'' +
                ", clientSessionId='" + clientSessionId + '\'' +
                ", validTill='" + validTill + '\'' +
                ", authToken='" + authToken + '\'' +
                ", error=" + error +
                "', locationBundle=" + locationBundle +
                '}';
    }
}
