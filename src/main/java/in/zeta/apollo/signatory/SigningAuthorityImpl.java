/*
 * Creates, stores and uses an elliptic-curve key pair for signing. The private key (PKCS#8), the
 * public key (X.509) and a Gson-serialized certificate are kept as base64 or JSON strings in
 * SecureStore. getClientPublicKey creates keys on first use. sign decodes the private key from the
 * store on every call and returns an already-completed future. portKeys checks the stored keys
 * against a curve and regenerates them when they are unusable or on another field size, dropping
 * the certificate. Listeners hear onSigningReady when a certificate is set and onKeysReset when
 * portKeys replaces the keys.
 */
package in.zeta.apollo.signatory;

import com.google.common.io.BaseEncoding;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import in.zeta.android.commons.crypto.CurveType;
import in.zeta.apollo.signatory.model.Certificate;
import in.zeta.apollo.signatory.store.SecureStore;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Elliptic-curve signing authority. The key pair and the certificate live in SecureStore.
 */
public class SigningAuthorityImpl implements SigningAuthority {
    private static final String KEY_PRIVATE_KEY = "privateKey";
    private static final String KEY_PUBLIC_KEY = "publicKey";
    private static final String KEY_CERTIFICATE = "certificate";
    private static final String SIGNATURE_ALGORITHM = "SHA256withECDSA";
    private static final String CURVE_PRIME_256_V1 = "secp256r1";

    private final SecureStore secureStore;
    private final Gson gson = new Gson();
    /**
     * Copy-on-write lets listeners be added while a notification loop is running, and a listener
     * added twice is kept once.
     */
    private final Set<SigningListener> listeners = new CopyOnWriteArraySet<>();

    public SigningAuthorityImpl(SecureStore secureStore) {
        this.secureStore = secureStore;
    }

    @Override
    public void addListener(SigningListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized String getClientPublicKey() {
        if (!hasKeys()) {
            try {
                generateKeys(CurveType.PRIME_256_V1);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException("Elliptic-curve keys are not available", e);
            }
        }
        return secureStore.getString(KEY_PUBLIC_KEY);
    }

    @Override
    public boolean hasKeys() {
        // Both halves are required. A store holding only one counts as having no keys, and
        // getClientPublicKey would then write a new pair.
        return secureStore.contains(KEY_PRIVATE_KEY) && secureStore.contains(KEY_PUBLIC_KEY);
    }

    @Override
    public boolean isSigned() {
        // A stored certificate does not count when either key is missing.
        return hasKeys() && secureStore.contains(KEY_CERTIFICATE);
    }

    @Override
    public void setCertificate(Certificate certificate) {
        // This replaces any earlier certificate, and listeners run synchronously on the calling
        // thread.
        secureStore.putString(KEY_CERTIFICATE, gson.toJson(certificate));
        for (SigningListener listener : listeners) {
            listener.onSigningReady();
        }
    }

    @Override
    public ListenableFuture<String> sign(byte[] signableBytes) {
        // Signing does not create keys; without them the returned future has already failed.
        if (!hasKeys()) {
            return Futures.immediateFailedFuture(new IllegalStateException("No signing keys"));
        }
        try {
            PrivateKey privateKey = KeyFactory.getInstance("EC").generatePrivate(
                    new PKCS8EncodedKeySpec(BaseEncoding.base64().decode(secureStore.getString(KEY_PRIVATE_KEY))));
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateKey);
            signature.update(signableBytes);
            // The signature is computed on the caller's thread before the future is returned.
            return Futures.immediateFuture(BaseEncoding.base64().encode(signature.sign()));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return Futures.immediateFailedFuture(e);
        }
    }

    /**
     * Keeps stored keys that are valid keys on the given curve. Otherwise, or with no keys yet, a
     * new key pair on that curve replaces them, the certificate is dropped and listeners are told.
     */
    public synchronized void portKeys(CurveType curveType) throws InvalidKeySpecException, NoSuchAlgorithmException {
        if (hasKeys()) {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance("EC");
                // Both halves are parsed, so a pair where either fails to decode, or whose public
                // key is not EC, is replaced below.
                ECPublicKey publicKey = (ECPublicKey) keyFactory.generatePublic(
                        new X509EncodedKeySpec(BaseEncoding.base64().decode(secureStore.getString(KEY_PUBLIC_KEY))));
                keyFactory.generatePrivate(
                        new PKCS8EncodedKeySpec(BaseEncoding.base64().decode(secureStore.getString(KEY_PRIVATE_KEY))));
                // Only the field size is compared. A stored secp256r1 key has a 256-bit field and
                // PRIME_256_V1 expects 256, so the keys are kept.
                if (publicKey.getParams().getCurve().getField().getFieldSize() == fieldSizeOf(curveType)) {
                    return;
                }
            } catch (InvalidKeySpecException | IllegalArgumentException | ClassCastException e) {
                // Stored keys are not usable; a new key pair replaces them below.
            }
        }
        // Reached with no keys, unusable keys or a size mismatch. The certificate belonged to the
        // old key, so it is removed.
        generateKeys(curveType);
        secureStore.remove(KEY_CERTIFICATE);
        for (SigningListener listener : listeners) {
            listener.onKeysReset();
        }
    }

    /**
     * Curve errors are rethrown as NoSuchAlgorithmException, so callers handle a single checked
     * type.
     */
    private void generateKeys(CurveType curveType) throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        try {
            generator.initialize(new ECGenParameterSpec(curveNameOf(curveType)));
        } catch (java.security.InvalidAlgorithmParameterException e) {
            throw new NoSuchAlgorithmException("Curve not supported: " + curveType, e);
        }
        KeyPair keyPair = generator.generateKeyPair();
        secureStore.putString(KEY_PRIVATE_KEY, BaseEncoding.base64().encode(keyPair.getPrivate().getEncoded()));
        secureStore.putString(KEY_PUBLIC_KEY, BaseEncoding.base64().encode(keyPair.getPublic().getEncoded()));
    }

    /**
     * Every CurveType reaches the same return through the default branch, so all map to secp256r1.
     */
    private static String curveNameOf(CurveType curveType) {
        switch (curveType) {
            case PRIME_256_V1:
            default:
                return CURVE_PRIME_256_V1;
        }
    }

    /**
     * Every value gives 256, matching the field size of secp256r1.
     */
    private static int fieldSizeOf(CurveType curveType) {
        switch (curveType) {
            case PRIME_256_V1:
            default:
                return 256;
        }
    }
}
