/*
 * Computes an HMAC-SHA256 tag over a byte array, using the secret bytes as the MAC key.
 */
package in.zeta.android.commons.crypto.cipher;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signatures keyed with a shared secret.
 */
public final class AesCipher {

    private static final String ALGORITHM = "HmacSHA256";

    private AesCipher() {
    }

    /**
     * HMAC-SHA256 of the content under the secret.
     */
    public static byte[] computeSignature(byte[] content, byte[] secret)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(ALGORITHM);
        // The secret becomes the key as given, at any length; a null or empty secret makes
        // SecretKeySpec throw IllegalArgumentException.
        mac.init(new SecretKeySpec(secret, ALGORITHM));
        return mac.doFinal(content);
    }
}
