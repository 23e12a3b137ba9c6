/*
 * Dagger module that builds the wallet auto-authorisation objects as singletons. The door client
 * is made first over the HandyDoorApi named "handyDoor", and the service then gets that client
 * together with signing, the encrypted store, the user's identity, device info and the "bgpool"
 * thread pool.
 */
package in.zeta.apollo.wallet;

import android.content.Context;

import dagger.Provides;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The wallet's auto-authorisation and its door client.
 */
@dagger.Module
public class WalletAuthModule {

    @Provides
    @Singleton
    public WalletAuthServiceClient provideWalletAuthServiceClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        // The client keeps the door it is given and uses it for its setup call.
        return new WalletAuthServiceClient(handyDoor);
    }

    @Provides
    @Singleton
    public WalletAuthService provideWalletAuthService(Context context, SigningAuthority signingAuthority,
                                                      WalletAuthServiceClient walletAuthServiceClient,
                                                      EncryptedStoreService encryptedStoreService,
                                                      UserAuthManager userAuthManager, UAInfoProvider uaInfoProvider,
                                                      @Named("bgpool") ThreadPoolService threadPoolService) {
        // The constructor opens the service's own key-value store from the context straight away.
        return new WalletAuthService(context, signingAuthority, walletAuthServiceClient, encryptedStoreService,
                userAuthManager, uaInfoProvider, threadPoolService);
    }
}
