package in.zeta.android.commons.crypto.aes;

/**
 * Cipher text together with the AES key it was made with.
 */
public class EncryptedPayload {

    public final byte[] cipher;
    public final byte[] key;

    public EncryptedPayload(byte[] cipher, byte[] key) {
        this.cipher = cipher;
        this.key = key;
    }
}
