package in.zeta.apollo.user;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.apollo.signatory.model.Certificate;

/**
 * The user service as the SDK needs it: registering the user's certified public key.
 */
public interface UserRepository {

    ListenableFuture<Certificate> addPublicKey2(Certificate certificate);
}
