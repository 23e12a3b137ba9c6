/*
 * Supplies the five dependencies of ZetletWebViewActivity through Dagger's members-injection
 * contract. The providers arrive once, via the constructor or the static create factory, and are
 * kept in final fields. Each injectMembers call hands off to injectFields, which rejects a null
 * activity and then assigns userAuthManager, gatekeeperService, walletService, ifiService and
 * deepLinkingResolver from one get() call apiece.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.DeepLinkRouter;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.IfiConfigManager;

import javax.inject.Provider;

public final class ZetletWebViewActivityInjector implements MembersInjector<ZetletWebViewActivity> {
    private final Provider<UserAuthManager> userAuthManagerProvider;

    private final Provider<GatekeeperManager> gatekeeperServiceProvider;

    private final Provider<WalletManager> walletServiceProvider;

    private final Provider<IfiConfigManager> ifiServiceProvider;

    /**
     * Its type is DeepLinkRouter, but injectFields stores its value in the activity's
     * deepLinkingResolver field.
     */
    private final Provider<DeepLinkRouter> deepLinkingResolverProvider;

    public ZetletWebViewActivityInjector(Provider<UserAuthManager> userAuthManagerProvider,
                                         Provider<GatekeeperManager> gatekeeperServiceProvider,
                                         Provider<WalletManager> walletServiceProvider,
                                         Provider<IfiConfigManager> ifiServiceProvider,
                                         Provider<DeepLinkRouter> deepLinkingResolverProvider) {
        // These asserts only fire when Java assertions are enabled at run time. Otherwise a null
        // provider is stored and surfaces later as a NullPointerException when injectFields calls
        // get() on it.
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert walletServiceProvider != null;
        this.walletServiceProvider = walletServiceProvider;
        assert ifiServiceProvider != null;
        this.ifiServiceProvider = ifiServiceProvider;
        assert deepLinkingResolverProvider != null;
        this.deepLinkingResolverProvider = deepLinkingResolverProvider;
    }

    public static MembersInjector<ZetletWebViewActivity> create(Provider<UserAuthManager> userAuthManagerProvider,
                                                                Provider<GatekeeperManager> gatekeeperServiceProvider,
                                                                Provider<WalletManager> walletServiceProvider,
                                                                Provider<IfiConfigManager> ifiServiceProvider,
                                                                Provider<DeepLinkRouter> deepLinkingResolverProvider) {
        return new ZetletWebViewActivityInjector(userAuthManagerProvider, gatekeeperServiceProvider, walletServiceProvider, ifiServiceProvider, deepLinkingResolverProvider);
    }

    @Override
    public void injectMembers(ZetletWebViewActivity instance) {
        injectFields(instance);
    }

    /**
     * Assigns the fields in the order below. If a provider throws, the earlier fields stay set and
     * the later ones keep whatever values they held before.
     */
    public void injectFields(ZetletWebViewActivity instance) {
        // Checked before any provider is asked, so a null activity causes no dependency to be
        // created.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userAuthManager = userAuthManagerProvider.get();
        instance.gatekeeperService = gatekeeperServiceProvider.get();
        instance.walletService = walletServiceProvider.get();
        instance.ifiService = ifiServiceProvider.get();
        instance.deepLinkingResolver = deepLinkingResolverProvider.get();
    }
}
