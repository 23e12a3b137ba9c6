package in.zeta.android.commons.crypto.random;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

import timber.log.Timber;

/**
 * Secure random bytes and the elliptic-curve (P-256) key agreement built on them.
 */
public final class RandomBytes {

    private static final SecureRandom random = new SecureRandom();

    private RandomBytes() {
    }

    public static byte[] generate(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * A new P-256 key pair, or null when the platform has no EC support.
     */
    public static KeyPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"), random);
            return generator.generateKeyPair();
        } catch (Exception e) {
            Timber.w(e, "Could not generate EC key pair");
            return null;
        }
    }

    /**
     * Reads an EC public key from its X.509 encoding.
     */
    public static PublicKey parsePublicKey(byte[] encoded) throws InvalidKeySpecException, NoSuchAlgorithmException {
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * ECDH secret between the other side's public key and our private key.
     */
    public static byte[] computeSharedSecret(PublicKey publicKey, PrivateKey privateKey)
            throws NoSuchAlgorithmException, InvalidKeyException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        agreement.doPhase(publicKey, true);
        return agreement.generateSecret();
    }

    /**
     * A 256-bit AES key: the SHA-256 digest of the shared secret.
     */
    public static byte[] deriveKeyBytes(byte[] sharedSecret) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(sharedSecret);
    }
}
