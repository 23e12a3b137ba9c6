package in.zeta.apollo.signatory.model;

import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import logging.core.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The default implementation of {@code Signable}. This class provides method to create a signable string from a POJO
 * object. The data from the header of the given objects are ignored. Look at {@code PayloadFlattener} <p/> An object
 * implementing Signable can be nested inside other objects implementing SignablePayload as long as it is signed.
 * Please note that the toSignableString will fail if isSigned returns true
 */
public class SignablePayload implements Signable {

    public static final String SIGNATORY_JID_HEADER_NAME = "signatoryJID";
    public static final String SIGNATURE_HEADER_NAME = "signature";
    public static final String USER_AUTH_MAC = "credentials.user.auth.hmac";

    /**
     * Fields declared in this class are skipped by PayloadFlattener, so headers never enter the
     * signable string.
     */
    protected Map<String, String> headers;

    public SignablePayload() {
        headers = new HashMap<String, String>();
    }

    protected void putHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    public String getHeader(String key) {
        if (headers.containsKey(key)) {
            return headers.get(key);
        } else {
            return null;
        }
    }

    /**
     * Stores the signature under the header that isSigned checks. After this call,
     * toSignableString refuses the payload.
     */
    public void sign(String signatoryJid, String signature) {
        Preconditions.checkNotNull(signatoryJid, "signatoryJid can't be null");
        Preconditions.checkNotNull(signature, "signature can't be null");
        Preconditions.checkState(!isSigned(), "trying to set signature for already signed payload");
        putHeader(SIGNATURE_HEADER_NAME, signature);
        putHeader(SIGNATORY_JID_HEADER_NAME, signatoryJid);
    }

    /**
     * UTF-8 is fixed so that signer and verifier get the same bytes whatever the platform charset.
     */
    public byte[] getSignableBytes() {
        return toSignableString().getBytes(Charsets.UTF_8);
    }

    @Override
    public String getSignature() {
        return getHeader(SIGNATURE_HEADER_NAME);
    }

    public String getSignatoryJID() {
        return getHeader(SIGNATORY_JID_HEADER_NAME);
    }


    @Override
    public boolean isSigned() {
        return getSignature() != null;
    }

    /**
     * Each line is "path=value", sorted and joined by '\n'. For example, fields b=2 and a=1 give
     * "a=1\nb=2".
     */
    public String toSignableString() {
        Preconditions.checkState(!isSigned(), "payload is already signed");
        List<String> keys = PayloadFlattener.flattenObject("", this);
        Collections.sort(keys);
        String signableString = Joiner.on('\n').join(keys);
        Logger.log("Signed request of Complex object prepared, length: " + signableString.length());
        return signableString;
    }
}
