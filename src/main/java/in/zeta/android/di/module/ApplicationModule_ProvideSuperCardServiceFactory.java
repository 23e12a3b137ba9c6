/*
 * Creates a SuperCardManager for Dagger. get() reads eight providers, covering a Context, a
 * SuperCardClient, auth, server-state, signing, wallet and encrypted-store services and a thread
 * pool, and forwards their values to AppModule.provideSuperCardService. The binding is typed
 * SuperCardManager even though the module method's name says service, so injection sites ask for
 * SuperCardManager. No instance is kept here, and any sharing depends on how the graph wraps this
 * factory.
 */
package in.zeta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.di.modules.AppModule;
import in.zeta.android.supercard.SuperCardClient;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideSuperCardServiceFactory implements Factory<SuperCardManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    /**
     * If this is the SuperCardClient factory in this package, used without a caching wrapper,
     * every get() here also makes a new client through the module.
     */
    private final Provider<SuperCardClient> superCardClientProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<ServerStateManager> serverStateManagerProvider;
    /**
     * The PayWithZetaService factory takes a SigningAuthority provider as well; both get the same
     * object only if the graph passes them the same caching provider.
     */
    private final Provider<SigningAuthority> signingAuthorityProvider;
    private final Provider<WalletManager> walletManagerProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;

    /**
     * Stores the module and the eight providers without reading any of them, so nothing is built
     * until get().
     */
    public ApplicationModule_ProvideSuperCardServiceFactory(AppModule module, Provider<Context> contextProvider, Provider<SuperCardClient> superCardClientProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<WalletManager> walletManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert superCardClientProvider != null;
        this.superCardClientProvider = superCardClientProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert serverStateManagerProvider != null;
        this.serverStateManagerProvider = serverStateManagerProvider;
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
        assert walletManagerProvider != null;
        this.walletManagerProvider = walletManagerProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert encryptedStoreServiceProvider != null;
        this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
    }

    /**
     * Arguments are evaluated left to right, so Context is read first and the encrypted store
     * last. An exception from any provider stops the call before the module runs.
     */
    @Override
    public SuperCardManager get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideSuperCardService(contextProvider.get(), superCardClientProvider.get(), userAuthManagerProvider.get(), serverStateManagerProvider.get(), signingAuthorityProvider.get(), walletManagerProvider.get(), threadPoolServiceProvider.get(), encryptedStoreServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static form of the constructor. The arguments are passed through unchanged, so they must
     * follow the constructor's order.
     */
    public static Factory<SuperCardManager> create(AppModule module, Provider<Context> contextProvider, Provider<SuperCardClient> superCardClientProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<WalletManager> walletManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider) {
        return new ApplicationModule_ProvideSuperCardServiceFactory(module, contextProvider, superCardClientProvider, userAuthManagerProvider, serverStateManagerProvider, signingAuthorityProvider, walletManagerProvider, threadPoolServiceProvider, encryptedStoreServiceProvider);
    }
}
