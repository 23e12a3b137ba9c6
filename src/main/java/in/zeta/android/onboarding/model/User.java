/*
 * Read-only pair of a user session id and the server's base64 public key. No constructor or setter
 * here assigns the fields, and OnboardingStore.getZetaUser builds instances from stored JSON.
 * toString prints both fields.
 */
package in.zeta.android.onboarding.model;

public class User {

    private String userSessionJid;

    /**
     * The base64 encoded public key of the server.
     */
    private String base64EncodedServerPublicKey;

    public String getUserSessionJid() {
        return userSessionJid;
    }

    public String getBase64EncodedServerPublicKey() {
        return base64EncodedServerPublicKey;
    }

    @Override
    public String toString() {
        return "User{" +
                "userSessionJid='" + userSessionJid + '\'' +
                ", base64EncodedServerPublicKey='" + base64EncodedServerPublicKey + '\'' +
                '}';
    }
}
