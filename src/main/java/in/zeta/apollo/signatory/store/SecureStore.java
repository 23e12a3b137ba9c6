package in.zeta.apollo.signatory.store;

import android.content.Context;

import in.zeta.android.commons.kvstore.BasicKVStore;

/**
 * App-private store of the signing key pair and the certificate issued for it.
 */
public class SecureStore extends BasicKVStore {
    private static final String STORE_NAME = "signatorySecureStore";

    public SecureStore(Context context) {
        super(context, STORE_NAME);
    }
}
