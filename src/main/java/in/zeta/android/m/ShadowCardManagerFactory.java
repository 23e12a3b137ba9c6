/*
 * Creates ShadowCardManager instances from thirteen providers, one per constructor dependency, in
 * the pattern Dagger uses for injectable constructors. The providers are stored at construction
 * and are only asked for values when get runs, so dependencies are resolved fresh for each
 * instance. create is a static shorthand that returns the same factory behind the Factory
 * interface.
 */
package in.zeta.android.m;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.apollo.android.templating_engine.TemplateRenderer;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.education.EducationManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class ShadowCardManagerFactory implements Factory<ShadowCardManager> {
    /**
     * Each field holds the provider for the ShadowCardManager constructor parameter in the
     * matching position; none is called until get runs.
     */
    private final Provider<Context> contextProvider;

    /**
     * Supplies the wallet that the manager reads cards, IFI ids and card flags from, and to which
     * it subscribes for fetches.
     */
    private final Provider<WalletManager> walletServiceProvider;

    /**
     * Supplies the GatekeeperManager used for the issuer-name gate and for the gatekeeper values
     * copied into each card model.
     */
    private final Provider<GatekeeperManager> gatekeeperServiceProvider;

    private final Provider<ShadowCardService> shadowCardServiceProvider;

    private final Provider<UserProfileService> userProfileServiceProvider;

    /**
     * Supplies the renderer that turns all template requests into futures of rendered strings; it
     * is distinct from templateServiceProvider, which supplies the template lookups.
     */
    private final Provider<TemplateRenderer> shadowCardsTemplatingServiceProvider;

    private final Provider<TemplateService> templateServiceProvider;

    private final Provider<EducationManager> educationServiceProvider;

    private final Provider<IfiConfigManager> ifiServiceProvider;

    private final Provider<CorpConfigService> corpConfigServiceProvider;

    private final Provider<String> appVersionProvider;

    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    /**
     * Supplies the Gson used both to serialize wallet cards into models and to parse rendered
     * strings back into JSON objects.
     */
    private final Provider<Gson> gsonProvider;

    public ShadowCardManagerFactory(Provider<Context> contextProvider,
                                    Provider<WalletManager> walletServiceProvider,
                                    Provider<GatekeeperManager> gatekeeperServiceProvider,
                                    Provider<ShadowCardService> shadowCardServiceProvider,
                                    Provider<UserProfileService> userProfileServiceProvider,
                                    Provider<TemplateRenderer> shadowCardsTemplatingServiceProvider,
                                    Provider<TemplateService> templateServiceProvider,
                                    Provider<EducationManager> educationServiceProvider,
                                    Provider<IfiConfigManager> ifiServiceProvider,
                                    Provider<CorpConfigService> corpConfigServiceProvider,
                                    Provider<String> appVersionProvider,
                                    Provider<ThreadPoolService> threadPoolServiceProvider,
                                    Provider<Gson> gsonProvider) {
        // Assert statements run only when the JVM enables assertions. Otherwise a null provider is
        // accepted here and fails only when get dereferences it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert walletServiceProvider != null;
        this.walletServiceProvider = walletServiceProvider;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert shadowCardServiceProvider != null;
        this.shadowCardServiceProvider = shadowCardServiceProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
        assert shadowCardsTemplatingServiceProvider != null;
        this.shadowCardsTemplatingServiceProvider = shadowCardsTemplatingServiceProvider;
        assert templateServiceProvider != null;
        this.templateServiceProvider = templateServiceProvider;
        assert educationServiceProvider != null;
        this.educationServiceProvider = educationServiceProvider;
        assert ifiServiceProvider != null;
        this.ifiServiceProvider = ifiServiceProvider;
        assert corpConfigServiceProvider != null;
        this.corpConfigServiceProvider = corpConfigServiceProvider;
        assert appVersionProvider != null;
        this.appVersionProvider = appVersionProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Each call builds a new manager, and each manager opens its own store and registers itself as
     * a wallet fetch listener. Calling get repeatedly therefore yields several independent
     * listeners, each of which loads on every fetch.
     */
    @Override
    public ShadowCardManager get() {
        // Argument order must match the constructor exactly: the gatekeeper comes third, and the
        // templating renderer precedes the template service, mirroring the parameter list.
        return new ShadowCardManager(contextProvider.get(),
                walletServiceProvider.get(),
                gatekeeperServiceProvider.get(),
                shadowCardServiceProvider.get(),
                userProfileServiceProvider.get(),
                shadowCardsTemplatingServiceProvider.get(),
                templateServiceProvider.get(),
                educationServiceProvider.get(),
                ifiServiceProvider.get(),
                corpConfigServiceProvider.get(),
                appVersionProvider.get(),
                threadPoolServiceProvider.get(),
                gsonProvider.get());
    }

    /**
     * Returns the factory typed as the Factory interface; the arguments pass through unchanged, in
     * the same order as the public constructor.
     */
    public static Factory<ShadowCardManager> create(Provider<Context> contextProvider,
                                                Provider<WalletManager> walletServiceProvider,
                                                Provider<GatekeeperManager> gatekeeperServiceProvider,
                                                Provider<ShadowCardService> shadowCardServiceProvider,
                                                Provider<UserProfileService> userProfileServiceProvider,
                                                Provider<TemplateRenderer> shadowCardsTemplatingServiceProvider,
                                                Provider<TemplateService> templateServiceProvider,
                                                Provider<EducationManager> educationServiceProvider,
                                                Provider<IfiConfigManager> ifiServiceProvider,
                                                Provider<CorpConfigService> corpConfigServiceProvider,
                                                Provider<String> appVersionProvider,
                                                Provider<ThreadPoolService> threadPoolServiceProvider,
                                                Provider<Gson> gsonProvider) {
        return new ShadowCardManagerFactory(contextProvider,
                walletServiceProvider,
                gatekeeperServiceProvider,
                shadowCardServiceProvider,
                userProfileServiceProvider,
                shadowCardsTemplatingServiceProvider,
                templateServiceProvider,
                educationServiceProvider,
                ifiServiceProvider,
                corpConfigServiceProvider,
                appVersionProvider,
                threadPoolServiceProvider,
                gsonProvider);
    }
}
