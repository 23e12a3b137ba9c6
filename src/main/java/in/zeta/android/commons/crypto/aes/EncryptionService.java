package in.zeta.android.commons.crypto.aes;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * AES in CBC mode with PKCS#5 padding. The static methods return null when the JDK refuses the key,
 * the IV or the data.
 */
public class EncryptionService {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int KEY_SIZE_BYTES = 32;
    private static final int IV_SIZE_BYTES = 16;

    private final SecureRandom random = new SecureRandom();

    /**
     * Encrypts under a new random 256-bit key, returned in the payload. Each key encrypts one
     * payload only, so the zero IV is never used twice with a key.
     */
    public EncryptedPayload encrypt(byte[] data) {
        byte[] key = new byte[KEY_SIZE_BYTES];
        random.nextBytes(key);
        return encrypt(data, key, new byte[IV_SIZE_BYTES]);
    }

    public static EncryptedPayload encrypt(byte[] data, byte[] key, byte[] iv) {
        byte[] cipherText = run(Cipher.ENCRYPT_MODE, data, key, iv);
        return cipherText == null ? null : new EncryptedPayload(cipherText, key);
    }

    public static byte[] decrypt(byte[] cipherText, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, cipherText, key, iv);
    }

    private static byte[] run(int mode, byte[] input, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            Timber.w(e, "AES operation failed");
            return null;
        }
    }
}
