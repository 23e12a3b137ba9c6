package in.zeta.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC helpers for one-time codes.
 */
public final class HmacUtils {
    private static final String ALGORITHM = "HmacSHA1";

    private HmacUtils() {
    }

    /**
     * HMAC-SHA1 of the message (RFC 4226 HOTP) under the key, reduced to a non-negative 31-bit number by the
     * dynamic truncation of RFC 4226: the low four bits of the last byte choose four bytes of the
     * MAC. Callers take it modulo 10^digits for a code.
     */
    public static long computeHmacValue(byte[] key, byte[] message) throws NoSuchAlgorithmException, InvalidKeyException {
        if (key == null || key.length == 0) {
            throw new IllegalStateException("HMAC key is empty");
        }
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(key, ALGORITHM));
        byte[] hash = mac.doFinal(message);
        int offset = hash[hash.length - 1] & 0x0f;
        return ((hash[offset] & 0x7f) << 24)
                | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8)
                | (hash[offset + 3] & 0xff);
    }
}
