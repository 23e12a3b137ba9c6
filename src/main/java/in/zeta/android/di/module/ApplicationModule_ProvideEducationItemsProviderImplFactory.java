/*
 * Builds an EducationCardProvider by passing a WalletManager, GatekeeperManager, IfiConfigManager,
 * CorpConfigService, PaymentInstrumentManager and an endpoint String, each read from its own
 * Provider, to the AppModule's provideEducationItemsProviderImpl. The module and the six providers
 * are stored when the factory is built, through the constructor or through create. Each get()
 * reads every provider once and calls the module again, and this class caches nothing.
 */
package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;
import in.zeta.android.education.EducationCardProvider;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideEducationItemsProviderImplFactory implements Factory<EducationCardProvider> {
    private final AppModule module;
    private final Provider<WalletManager> walletManagerProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;
    private final Provider<IfiConfigManager> ifiConfigManagerProvider;
    private final Provider<CorpConfigService> corpConfigServiceProvider;
    private final Provider<PaymentInstrumentManager> paymentInstrumentManagerProvider;
    /**
     * The only String input; the compiler checks just its type, so any Provider<String> passed in
     * this position is accepted, whatever value it supplies.
     */
    private final Provider<String> appEndpointProvider;

    /**
     * The parameter order must match create and the argument order in get(); the six dependency
     * types are all different, so a mismatch between them shows up as a compile error.
     */
    public ApplicationModule_ProvideEducationItemsProviderImplFactory(AppModule module, Provider<WalletManager> walletManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<IfiConfigManager> ifiConfigManagerProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentManagerProvider, Provider<String> appEndpointProvider) {
        // These asserts only take effect when assertions are enabled; without them a null provider
        // is stored, and the NullPointerException comes from get() instead.
        assert module != null;
        this.module = module;
        assert walletManagerProvider != null;
        this.walletManagerProvider = walletManagerProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
        assert ifiConfigManagerProvider != null;
        this.ifiConfigManagerProvider = ifiConfigManagerProvider;
        assert corpConfigServiceProvider != null;
        this.corpConfigServiceProvider = corpConfigServiceProvider;
        assert paymentInstrumentManagerProvider != null;
        this.paymentInstrumentManagerProvider = paymentInstrumentManagerProvider;
        assert appEndpointProvider != null;
        this.appEndpointProvider = appEndpointProvider;
    }

    /**
     * Arguments are evaluated left to right: wallet, gatekeeper, IfiConfigManager, corp config,
     * payment instruments, then the endpoint. An exception from any provider stops the rest and
     * the module call.
     */
    @Override
    public EducationCardProvider get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideEducationItemsProviderImpl(walletManagerProvider.get(), gatekeeperManagerProvider.get(), ifiConfigManagerProvider.get(), corpConfigServiceProvider.get(), paymentInstrumentManagerProvider.get(), appEndpointProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point with the same parameters as the constructor; it forwards them unchanged.
     */
    public static Factory<EducationCardProvider> create(AppModule module, Provider<WalletManager> walletManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<IfiConfigManager> ifiConfigManagerProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentManagerProvider, Provider<String> appEndpointProvider) {
        return new ApplicationModule_ProvideEducationItemsProviderImplFactory(module, walletManagerProvider, gatekeeperManagerProvider, ifiConfigManagerProvider, corpConfigServiceProvider, paymentInstrumentManagerProvider, appEndpointProvider);
    }
}
