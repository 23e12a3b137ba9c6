/*
 * Gson target for the Base64-decoded success payload of an SSO callback, holding the auth token,
 * resource JID, expiry, certificate and the server's transient public key. SsoHandler checks the
 * JID, key and certificate unless the login is soft. Equality, hashing and toString cover every
 * field including the soft-login flag.
 */
package in.zeta.apollo.sso.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.signatory.model.Certificate;

public final class SsoResponse {

    @SerializedName(value = "authToken")
    private String authToken;

    @SerializedName(value = "resourceJID")
    private String resourceJID;

    /**
     * A missing validTill key leaves this primitive at 0.
     */
    @SerializedName(value = "validTill")
    private long validTill;

    @SerializedName(value = "certificate")
    private Certificate certificate;

    /**
     * The JSON key transientPublicKey maps to this field, which must be non-blank for a non-soft
     * login to be accepted.
     */
    @SerializedName(value = "transientPublicKey")
    private String serverPublicKey;

    /**
     * Has no serialized name, so Gson would bind a JSON key of the same name, but SsoHandler
     * overwrites it through setSoftLogin after every successful parse.
     */
    private boolean isSoftLogin;


    public final String getAuthToken() {
        return this.authToken;
    }

    public final String getResourceJID() {
        return this.resourceJID;
    }

    public final long getValidTill() {
        return this.validTill;
    }

    public final Certificate getCertificate() {
        return this.certificate;
    }

    public final String getServerPublicKey() {
        return this.serverPublicKey;
    }

    public final void setSoftLogin(boolean isSoftLogin) {
        this.isSoftLogin = isSoftLogin;
    }

    public final boolean isSoftLogin() {
        return this.isSoftLogin;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SsoResponse) {
                SsoResponse other = (SsoResponse) o;
                if (Objects.equals(this.authToken, other.authToken) && Objects.equals(this.resourceJID, other.resourceJID) && this.validTill == other.validTill && Objects.equals(this.certificate, other.certificate) && Objects.equals(this.serverPublicKey, other.serverPublicKey) && this.isSoftLogin == other.isSoftLogin) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String text = this.authToken;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.resourceJID;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        long validTill = this.validTill;
        // Folds the 64-bit value into an int by XORing its high and low halves; for example, 2^32
        // + 5 gives 1 ^ 5 = 4.
        result = (result + (int) (validTill ^ validTill >>> 32)) * 31;
        Certificate certificate = this.certificate;
        result = (result + (certificate != null ? certificate.hashCode() : 0)) * 31;
        text = this.serverPublicKey;
        int serverPublicKeyHash = text != null ? text.hashCode() : 0;
        int softLoginHash = this.isSoftLogin ? 1 : 0;

        // Follows the same add-then-multiply-by-31 scheme, with soft login contributing 1 or 0 as
        // the final term.
        return (result + serverPublicKeyHash) * 31 + softLoginHash;
    }

    @Override
    public String toString() {
        return "SSOResponse(authToken=" + this.authToken + ", resourceJID=" + this.resourceJID + ", validTill=" + this.validTill + ", certificate=" + this.certificate + ", serverPublicKey=" + this.serverPublicKey + ", isSoftLogin=" + this.isSoftLogin + ")";
    }
}
