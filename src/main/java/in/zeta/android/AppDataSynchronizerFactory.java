/*
 * Builds AppDataSynchronizer instances for Dagger from thirteen providers, one per constructor
 * argument. The providers are held as given, and nothing is resolved until get() or
 * createInstance() runs. At that point each provider is asked once, in the constructor's parameter
 * order, and the results are passed to a new synchronizer. The synchronizer registers listeners
 * and seeds AppData in its constructor, so every instance built here repeats that work.
 */
package in.zeta.android;

import dagger.internal.Factory;
import in.apollo.android.templating_engine.AppData;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.datainjection.DataInjectionStore;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.shortcuts.ZetaShortcutManager;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.education.EducationManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Dagger's Factory extends Provider, so this class can be handed to anything that expects a
 * Provider<AppDataSynchronizer>.
 */
public final class AppDataSynchronizerFactory implements Factory<AppDataSynchronizer> {
    /**
     * Despite the name, this holds a Provider of AppData; the synchronizer's field with the same
     * name holds the AppData itself.
     */
    private final Provider<AppData> appDataProvider;
    private final Provider<WalletManager> walletServiceProvider;
    private final Provider<IfiConfigManager> ifiServiceProvider;
    private final Provider<CorpConfigService> corpConfigServiceProvider;
    private final Provider<UserProfileService> userProfileServiceProvider;
    private final Provider<GatekeeperManager> gatekeeperServiceProvider;
    private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;
    private final Provider<SuperCardConfigService> superCardConfigServiceProvider;
    private final Provider<CloudCardService> cloudCardServiceProvider;
    private final Provider<DataInjectionStore> userTriggerDataInjectionServiceProvider;
    private final Provider<ZetaShortcutManager> zetaShortcutManagerProvider;
    private final Provider<SuperCardManager> superCardServiceProvider;
    private final Provider<EducationManager> educationServiceProvider;

    /**
     * Each provider is checked with assert, which runs only when Java assertions are enabled. With
     * assertions off, a null provider is stored anyway and fails later with a NullPointerException
     * in createInstance.
     */
    public AppDataSynchronizerFactory(
            Provider<AppData> appDataProvider,
            Provider<WalletManager> walletServiceProvider,
            Provider<IfiConfigManager> ifiServiceProvider,
            Provider<CorpConfigService> corpConfigServiceProvider,
            Provider<UserProfileService> userProfileServiceProvider,
            Provider<GatekeeperManager> gatekeeperServiceProvider,
            Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
            Provider<SuperCardConfigService> superCardConfigServiceProvider,
            Provider<CloudCardService> cloudCardServiceProvider,
            Provider<DataInjectionStore> userTriggerDataInjectionServiceProvider,
            Provider<ZetaShortcutManager> zetaShortcutManagerProvider,
            Provider<SuperCardManager> superCardServiceProvider,
            Provider<EducationManager> educationServiceProvider) {
        assert appDataProvider != null;
        this.appDataProvider = appDataProvider;
        assert walletServiceProvider != null;
        this.walletServiceProvider = walletServiceProvider;
        assert ifiServiceProvider != null;
        this.ifiServiceProvider = ifiServiceProvider;
        assert corpConfigServiceProvider != null;
        this.corpConfigServiceProvider = corpConfigServiceProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert paymentInstrumentServiceProvider != null;
        this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
        assert superCardConfigServiceProvider != null;
        this.superCardConfigServiceProvider = superCardConfigServiceProvider;
        assert cloudCardServiceProvider != null;
        this.cloudCardServiceProvider = cloudCardServiceProvider;
        assert userTriggerDataInjectionServiceProvider != null;
        this.userTriggerDataInjectionServiceProvider = userTriggerDataInjectionServiceProvider;
        assert zetaShortcutManagerProvider != null;
        this.zetaShortcutManagerProvider = zetaShortcutManagerProvider;
        assert superCardServiceProvider != null;
        this.superCardServiceProvider = superCardServiceProvider;
        assert educationServiceProvider != null;
        this.educationServiceProvider = educationServiceProvider;
    }

    /**
     * Does not cache. Each call builds and wires a new synchronizer, so callers wanting a single
     * instance must keep the one they got.
     */
    @Override
    public AppDataSynchronizer get() {
        return createInstance();
    }

    /**
     * Java evaluates these arguments left to right, so the providers are asked in parameter order,
     * starting with AppData. All thirteen argument types differ, so passing them in the wrong
     * order would not compile.
     */
    public AppDataSynchronizer createInstance() {
        return new AppDataSynchronizer(appDataProvider.get(), walletServiceProvider.get(), ifiServiceProvider.get(), corpConfigServiceProvider.get(), userProfileServiceProvider.get(), gatekeeperServiceProvider.get(), paymentInstrumentServiceProvider.get(), superCardConfigServiceProvider.get(), cloudCardServiceProvider.get(), userTriggerDataInjectionServiceProvider.get(), zetaShortcutManagerProvider.get(), superCardServiceProvider.get(), educationServiceProvider.get());
    }

    /**
     * Static entry point that forwards the providers unchanged to the constructor. It returns the
     * result typed as Factory, with the same assert checks applied.
     */
    public static Factory<AppDataSynchronizer> create(Provider<AppData> appDataProvider, Provider<WalletManager> walletServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<SuperCardConfigService> superCardConfigServiceProvider, Provider<CloudCardService> cloudCardServiceProvider, Provider<DataInjectionStore> userTriggerDataInjectionServiceProvider, Provider<ZetaShortcutManager> zetaShortcutManagerProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<EducationManager> educationServiceProvider) {
        return new AppDataSynchronizerFactory(appDataProvider, walletServiceProvider, ifiServiceProvider, corpConfigServiceProvider, userProfileServiceProvider, gatekeeperServiceProvider, paymentInstrumentServiceProvider, superCardConfigServiceProvider, cloudCardServiceProvider, userTriggerDataInjectionServiceProvider, zetaShortcutManagerProvider, superCardServiceProvider, educationServiceProvider);
    }

}
