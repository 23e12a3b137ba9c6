/*
 * Fills the dependency fields of an AddCashWebViewActivity under Dagger's members-injection
 * contract. The thirteen providers are handed in once, through the constructor or the static
 * create factory, and are kept in final fields. Each later injectMembers call forwards to
 * injectFields, which rejects a null target and then calls get() on every provider, writing each
 * result into the matching activity field. Nothing is cached here, so every injection asks the
 * providers again. Whether that yields a fresh or a shared object is decided by each provider's
 * own binding.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.AddMoneyStore;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.android.poweradd.PowerAddService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.AddMoneyFlowManager;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

/**
 * Holds no state beyond its providers, so one instance can inject any number of activities. The
 * activity fields it writes are assigned directly rather than through setters, so they must stay
 * accessible from this package.
 */
public final class AddCashWebViewActivityInjector implements MembersInjector<AddCashWebViewActivity> {
    private final Provider<WalletManager> walletServiceProvider;


    private final Provider<SigningAuthority> signingAuthorityProvider;


    private final Provider<UserAuthManager> userAuthManagerProvider;


    private final Provider<GatekeeperManager> gatekeeperServiceProvider;

    private final Provider<PowerAddService> powerAddServiceProvider;

    private final Provider<AddMoneyStore> addMoneyStoreProvider;

    private final Provider<IfiConfigManager> ifiServiceProvider;

    private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;

    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

    /**
     * The only provider here that yields a plain String value rather than a service object;
     * injectFields copies it into the activity's zetaEndpoint field on every injection.
     */
    private final Provider<String> zetaEndpointProvider;

    private final Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider;

    private final Provider<CurrencyRepository> currencyServiceProvider;

    public AddCashWebViewActivityInjector(Provider<WalletManager> walletServiceProvider, Provider<SigningAuthority> signingAuthorityProvider,
                                          Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperServiceProvider,
                                          Provider<PowerAddService> powerAddServiceProvider, Provider<AddMoneyStore> addMoneyStoreProvider,
                                          Provider<IfiConfigManager> ifiServiceProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider,
                                          Provider<ThreadPoolService> threadPoolServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
                                          Provider<String> zetaEndpointProvider, Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider,
                                          Provider<CurrencyRepository> currencyServiceProvider) {
        // Each assert guards one constructor argument, but Java checks asserts only when
        // assertions are enabled at run time. With them off, a null provider is stored anyway and
        // the failure shows up later as a NullPointerException inside injectFields.
        assert walletServiceProvider != null;
        this.walletServiceProvider = walletServiceProvider;
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert powerAddServiceProvider != null;
        this.powerAddServiceProvider = powerAddServiceProvider;
        assert addMoneyStoreProvider != null;
        this.addMoneyStoreProvider = addMoneyStoreProvider;
        assert ifiServiceProvider != null;
        this.ifiServiceProvider = ifiServiceProvider;
        assert encryptedStoreServiceProvider != null;
        this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert paymentInstrumentServiceProvider != null;
        this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
        assert zetaEndpointProvider != null;
        this.zetaEndpointProvider = zetaEndpointProvider;
        assert addMoneyFlowManagerProvider != null;
        this.addMoneyFlowManagerProvider = addMoneyFlowManagerProvider;
        assert currencyServiceProvider != null;
        this.currencyServiceProvider = currencyServiceProvider;
    }

    /**
     * Static factory taking the same parameters in the same order as the constructor. Because it
     * returns only the MembersInjector interface, its callers reach injectFields only through
     * injectMembers.
     */
    public static MembersInjector<AddCashWebViewActivity> create(Provider<WalletManager> walletServiceProvider,
                                                                 Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider,
                                                                 Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<PowerAddService> powerAddServiceProvider,
                                                                 Provider<AddMoneyStore> addMoneyStoreProvider, Provider<IfiConfigManager> ifiServiceProvider,
                                                                 Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider,
                                                                 Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<String> zetaEndpointProvider, Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider,
                                                                 Provider<CurrencyRepository> currencyServiceProvider) {
        return new AddCashWebViewActivityInjector(walletServiceProvider, signingAuthorityProvider, userAuthManagerProvider, gatekeeperServiceProvider, powerAddServiceProvider, addMoneyStoreProvider, ifiServiceProvider, encryptedStoreServiceProvider, threadPoolServiceProvider, paymentInstrumentServiceProvider, zetaEndpointProvider, addMoneyFlowManagerProvider, currencyServiceProvider);
    }

    /**
     * Entry point required by MembersInjector; it adds nothing of its own, and all the work,
     * including the null check, happens in injectFields.
     */
    @Override
    public void injectMembers(AddCashWebViewActivity instance) {
        injectFields(instance);
    }


    /**
     * Public, so it can also be called directly on this concrete class. Each provider is consulted
     * exactly once per call, in the order below, so a provider that throws leaves the fields above
     * it already set and the ones below it unchanged.
     */
    public void injectFields(AddCashWebViewActivity instance) {
        // Runs before any provider is asked, so injecting into null fails without creating any
        // dependency.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.walletService = walletServiceProvider.get();
        instance.signingAuthority = signingAuthorityProvider.get();
        instance.userAuthManager = userAuthManagerProvider.get();
        instance.gatekeeperService = gatekeeperServiceProvider.get();
        instance.powerAddService = powerAddServiceProvider.get();
        instance.addMoneyStore = addMoneyStoreProvider.get();
        instance.ifiService = ifiServiceProvider.get();
        instance.encryptedStoreService = encryptedStoreServiceProvider.get();
        instance.threadPoolService = threadPoolServiceProvider.get();
        instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
        instance.zetaEndpoint = zetaEndpointProvider.get();
        instance.addMoneyFlowManager = addMoneyFlowManagerProvider.get();
        instance.currencyService = currencyServiceProvider.get();
    }
}
