package in.zeta.apollo.signatory;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.apollo.signatory.model.Certificate;

/**
 * Holds the user's signing key. Payloads are signed with it once the server has certified its
 * public key during sign-in.
 */
public interface SigningAuthority {

    interface SigningListener {
        /**
         * A certificate for the signing key has been stored.
         */
        void onSigningReady();

        /**
         * The signing key was replaced; earlier certificates no longer apply.
         */
        void onKeysReset();
    }

    void addListener(SigningListener listener);

    /**
     * Base64 of the X.509 encoded public key. The key pair is created on first use.
     */
    String getClientPublicKey();

    boolean hasKeys();

    /**
     * True when a certificate for the current key is stored.
     */
    boolean isSigned();

    void setCertificate(Certificate certificate);

    /**
     * Completes with the base64 SHA256withECDSA signature of the bytes.
     */
    ListenableFuture<String> sign(byte[] signableBytes);
}
