/*
 * Builds WalletManager instances from sixteen providers, one for each argument that get() passes
 * to the WalletManager constructor. The constructor stores the providers unresolved, and create
 * only forwards to it. Each get() asks every provider for a value in argument order and passes the
 * results to a new WalletManager, so nothing is cached here and every call yields a distinct
 * manager. The cloud card service is the one exception: it is handed over as a lazy wrapper, not
 * resolved up front.
 */
package in.zeta.android.wallet;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.commons.crypto.aes.EncryptionService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.ssc.PaymentService;
import in.zeta.android.token.TokenManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.wallet.WalletAuthService;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new WalletManager on every get().
 */
public final class WalletFactory implements Factory<WalletManager> {
    /**
     * One provider per WalletManager argument, kept unresolved so that each get() asks them again.
     * Whether a provider returns the same object every time depends on that provider, not on this
     * class.
     */
    private final Provider<Context> contextProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<WalletApiClient> walletServiceClientProvider;
    private final Provider<WalletAuthService> walletAuthServiceProvider;
    private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
    private final Provider<TokenManager> tokenServiceProvider;
    private final Provider<EncryptionService> aesEncryptionProvider;
    private final Provider<SigningAuthority> signingAuthorityProvider;
    /**
     * The only provider whose get() is not called inside get(). It is wrapped instead, so the
     * service is looked up only when the manager first uses it.
     */
    private final Provider<CloudCardService> cloudCardServiceProvider;
    private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;
    private final Provider<PushMessageHandler> pushMessageHandlerProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;
    private final Provider<PaymentService> sscServiceProvider;
    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
    private final Provider<ServerStateManager> serverStateManagerProvider;

    /**
     * Takes the providers in the same order that get() passes their values to WalletManager.
     */
    public WalletFactory(Provider<Context> contextProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<WalletApiClient> walletServiceClientProvider, Provider<WalletAuthService> walletAuthServiceProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<TokenManager> tokenServiceProvider, Provider<EncryptionService> aesEncryptionProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<CloudCardService> cloudCardServiceProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<PaymentService> sscServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<ServerStateManager> serverStateManagerProvider) {
        // These null checks run only when the JVM has assertions enabled. Otherwise a null
        // provider is stored and surfaces later as a NullPointerException when it is used.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert walletServiceClientProvider != null;
        this.walletServiceClientProvider = walletServiceClientProvider;
        assert walletAuthServiceProvider != null;
        this.walletAuthServiceProvider = walletAuthServiceProvider;
        assert doorAuthenticatorProvider != null;
        this.doorAuthenticatorProvider = doorAuthenticatorProvider;
        assert tokenServiceProvider != null;
        this.tokenServiceProvider = tokenServiceProvider;
        assert aesEncryptionProvider != null;
        this.aesEncryptionProvider = aesEncryptionProvider;
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
        assert cloudCardServiceProvider != null;
        this.cloudCardServiceProvider = cloudCardServiceProvider;
        assert encryptedStoreServiceProvider != null;
        this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
        assert pushMessageHandlerProvider != null;
        this.pushMessageHandlerProvider = pushMessageHandlerProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
        assert sscServiceProvider != null;
        this.sscServiceProvider = sscServiceProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
        assert serverStateManagerProvider != null;
        this.serverStateManagerProvider = serverStateManagerProvider;
    }

    @Override
    public WalletManager get() {
        // Resolves the providers left to right, so their side effects run in argument order on
        // every call, and a provider that throws aborts the call before any manager is built.
        // DoubleCheck.lazy wraps the cloud card provider in a Lazy that calls it at most once, on
        // the first Lazy.get(), and caches the result. A new Lazy is made per call, so each
        // manager caches its own instance.
        return new WalletManager(contextProvider.get(), userAuthManagerProvider.get(), walletServiceClientProvider.get(), walletAuthServiceProvider.get(), doorAuthenticatorProvider.get(), tokenServiceProvider.get(), aesEncryptionProvider.get(), signingAuthorityProvider.get(), DoubleCheck.lazy(cloudCardServiceProvider), encryptedStoreServiceProvider.get(), pushMessageHandlerProvider.get(), threadPoolServiceProvider.get(), gatekeeperManagerProvider.get(), sscServiceProvider.get(), zetaAnalyticsManagerProvider.get(), serverStateManagerProvider.get());
    }

    /**
     * Static entry point that returns the factory through its Factory interface and adds nothing
     * beyond the constructor.
     */
    public static Factory<WalletManager> create(Provider<Context> contextProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<WalletApiClient> walletServiceClientProvider, Provider<WalletAuthService> walletAuthServiceProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<TokenManager> tokenServiceProvider, Provider<EncryptionService> aesEncryptionProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<CloudCardService> cloudCardServiceProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<PaymentService> sscServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<ServerStateManager> serverStateManagerProvider) {
        return new WalletFactory(contextProvider, userAuthManagerProvider, walletServiceClientProvider, walletAuthServiceProvider, doorAuthenticatorProvider, tokenServiceProvider, aesEncryptionProvider, signingAuthorityProvider, cloudCardServiceProvider, encryptedStoreServiceProvider, pushMessageHandlerProvider, threadPoolServiceProvider, gatekeeperManagerProvider, sscServiceProvider, zetaAnalyticsManagerProvider, serverStateManagerProvider);
    }
}
