package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.wallet.WalletManager;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

/**
 * Injects seven services into AddMoneyEnterAmountActivityV3 by direct field assignment, so those
 * fields must stay non-private and visible from this package.
 */
public final class AddMoneyEnterAmountActivityV3MembersInjector implements MembersInjector<AddMoneyEnterAmountActivityV3> {
    private final Provider<WalletManager> walletServiceProvider;

    private final Provider<ShadowCardService> shadowCardServiceProvider;

    private final Provider<UserProfileService> userProfileServiceProvider;

    private final Provider<IfiConfigManager> ifiServiceProvider;

    private final Provider<GatekeeperManager> gatekeeperServiceProvider;

    private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

    private final Provider<CurrencyRepository> currencyServiceProvider;

    public AddMoneyEnterAmountActivityV3MembersInjector(Provider<WalletManager> walletServiceProvider,
                                                 Provider<ShadowCardService> shadowCardServiceProvider,
                                                 Provider<UserProfileService> userProfileServiceProvider,
                                                 Provider<IfiConfigManager> ifiServiceProvider,
                                                 Provider<GatekeeperManager> gatekeeperServiceProvider,
                                                 Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
                                                 Provider<CurrencyRepository> currencyServiceProvider) {
        // With JVM assertions disabled these checks do nothing, and a null provider is only
        // noticed as a NullPointerException when injectFields calls it.
        assert walletServiceProvider != null;
        this.walletServiceProvider = walletServiceProvider;
        assert shadowCardServiceProvider != null;
        this.shadowCardServiceProvider = shadowCardServiceProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
        assert ifiServiceProvider != null;
        this.ifiServiceProvider = ifiServiceProvider;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert paymentInstrumentServiceProvider != null;
        this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
        assert currencyServiceProvider != null;
        this.currencyServiceProvider = currencyServiceProvider;
    }

    /**
     * The seven Provider types are all different, so reordering the arguments breaks compilation
     * rather than swapping services.
     */
    public static MembersInjector<AddMoneyEnterAmountActivityV3> create(Provider<WalletManager> walletServiceProvider,
                                                                        Provider<ShadowCardService> shadowCardServiceProvider,
                                                                        Provider<UserProfileService> userProfileServiceProvider,
                                                                        Provider<IfiConfigManager> ifiServiceProvider,
                                                                        Provider<GatekeeperManager> gatekeeperServiceProvider,
                                                                        Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
                                                                        Provider<CurrencyRepository> currencyServiceProvider) {
        return new AddMoneyEnterAmountActivityV3MembersInjector(walletServiceProvider, shadowCardServiceProvider, userProfileServiceProvider, ifiServiceProvider, gatekeeperServiceProvider, paymentInstrumentServiceProvider, currencyServiceProvider);
    }

    @Override
    public void injectMembers(AddMoneyEnterAmountActivityV3 instance) {
        // Either public method may be used; both inject the same fields.
        injectFields(instance);
    }

    public void injectFields(AddMoneyEnterAmountActivityV3 instance) {
        // No provider is called when the activity is null.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs on every injection and queries each provider again; whether instances are shared is
        // up to the provider. The order is fixed, so a failure partway leaves earlier fields
        // assigned and later ones unchanged.
        instance.walletService = walletServiceProvider.get();
        instance.shadowCardService = shadowCardServiceProvider.get();
        instance.userProfileService = userProfileServiceProvider.get();
        instance.ifiService = ifiServiceProvider.get();
        instance.gatekeeperService = gatekeeperServiceProvider.get();
        instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
        instance.currencyService = currencyServiceProvider.get();
    }
}
