package in.zeta.android.commons.crypto;

import com.google.common.io.BaseEncoding;

import java.security.KeyPair;
import java.security.PrivateKey;

/**
 * Gives a key pair's public half in the form sent to the server.
 */
public class KeyPairWrapper {

    private final KeyPair keyPair;

    public KeyPairWrapper(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    /**
     * Base64 of the public key's X.509 encoding.
     */
    public String getEncodedPublicKey() {
        return BaseEncoding.base64().encode(keyPair.getPublic().getEncoded());
    }

    public PrivateKey getPrivateKey() {
        return keyPair.getPrivate();
    }
}
