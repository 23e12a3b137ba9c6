package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.zeta.android.acs.AcsService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.wallet.WalletAuthService;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

/**
 * Copies nine providers into SwipeToPayActivity fields. The fields are assigned directly, so they
 * must stay non-private and reachable from this package.
 */
public final class SwipeToPayActivityMembersInjector implements MembersInjector<SwipeToPayActivity> {
    private final Provider<AcsService> acsServiceProvider;

    private final Provider<ServerStateManager> serverStateManagerProvider;

    private final Provider<WalletManager> walletServiceProvider;

    private final Provider<WalletAuthService> walletAuthServiceProvider;

    private final Provider<GatekeeperManager> gatekeeperServiceProvider;

    private final Provider<IfiConfigManager> ifiServiceProvider;

    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

    private final Provider<ShopHooksService> shopHooksServiceProvider;

    private final Provider<CurrencyRepository> currencyServiceProvider;

    public SwipeToPayActivityMembersInjector(Provider<AcsService> acsServiceProvider,
                                      Provider<ServerStateManager> serverStateManagerProvider,
                                      Provider<WalletManager> walletServiceProvider,
                                      Provider<WalletAuthService> walletAuthServiceProvider,
                                      Provider<GatekeeperManager> gatekeeperServiceProvider,
                                      Provider<IfiConfigManager> ifiServiceProvider,
                                      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
                                      Provider<ShopHooksService> shopHooksServiceProvider,
                                      Provider<CurrencyRepository> currencyServiceProvider) {
        // These asserts only run with JVM assertions enabled; otherwise a null provider is stored
        // and fails later as a NullPointerException inside injectFields.
        assert acsServiceProvider != null;
        this.acsServiceProvider = acsServiceProvider;
        assert serverStateManagerProvider != null;
        this.serverStateManagerProvider = serverStateManagerProvider;
        assert walletServiceProvider != null;
        this.walletServiceProvider = walletServiceProvider;
        assert walletAuthServiceProvider != null;
        this.walletAuthServiceProvider = walletAuthServiceProvider;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert ifiServiceProvider != null;
        this.ifiServiceProvider = ifiServiceProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
        assert shopHooksServiceProvider != null;
        this.shopHooksServiceProvider = shopHooksServiceProvider;
        assert currencyServiceProvider != null;
        this.currencyServiceProvider = currencyServiceProvider;
    }

    /**
     * Every parameter has a different Provider type, so passing them in the wrong order fails to
     * compile instead of wiring the wrong service.
     */
    public static MembersInjector<SwipeToPayActivity> create(Provider<AcsService> acsServiceProvider,
                                                             Provider<ServerStateManager> serverStateManagerProvider,
                                                             Provider<WalletManager> walletServiceProvider,
                                                             Provider<WalletAuthService> walletAuthServiceProvider,
                                                             Provider<GatekeeperManager> gatekeeperServiceProvider,
                                                             Provider<IfiConfigManager> ifiServiceProvider,
                                                             Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
                                                             Provider<ShopHooksService> shopHooksServiceProvider,
                                                             Provider<CurrencyRepository> currencyServiceProvider) {
        return new SwipeToPayActivityMembersInjector(acsServiceProvider, serverStateManagerProvider, walletServiceProvider, walletAuthServiceProvider, gatekeeperServiceProvider, ifiServiceProvider, zetaAnalyticsManagerProvider, shopHooksServiceProvider, currencyServiceProvider);
    }

    @Override
    public void injectMembers(SwipeToPayActivity instance) {
        // Both entry points are public and do the same thing, so callers may use either.
        injectFields(instance);
    }


    public void injectFields(SwipeToPayActivity instance) {
        // A null activity is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks every provider again; whether that gives a fresh or a shared object is
        // decided by the provider. If one get() throws, the fields above it are already set and
        // the rest keep their old values.
        instance.acsService = acsServiceProvider.get();
        instance.serverStateManager = serverStateManagerProvider.get();
        instance.walletService = walletServiceProvider.get();
        instance.walletAuthService = walletAuthServiceProvider.get();
        instance.gatekeeperService = gatekeeperServiceProvider.get();
        instance.ifiService = ifiServiceProvider.get();
        instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
        instance.shopHooksService = shopHooksServiceProvider.get();
        instance.currencyService = currencyServiceProvider.get();
    }
}
