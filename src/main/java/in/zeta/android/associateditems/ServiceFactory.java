/*
 * Supplies AssociatedItemsManager instances for Dagger. It keeps nine providers, one per
 * constructor argument. Each get() or newInstance() call asks every provider for a value and
 * passes the values in constructor order to a new manager. The factory caches nothing, so each
 * call builds a fresh manager; whether the dependencies themselves are shared depends on how each
 * provider is scoped. create() is a static shortcut for the constructor that returns the factory
 * typed as Dagger's Factory interface.
 */
package in.zeta.android.associateditems;

import android.content.Context;

import com.google.gson.Gson;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.templating_engine.UnderscoreTemplatingEngine;
import in.apollo.android.zetlet.TemplateCollectionsSync;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.apollo.blocker.BlockingStatusListener;

import javax.inject.Provider;

public final class ServiceFactory implements dagger.internal.Factory<AssociatedItemsManager> {

    /**
     * Providers are stored, not resolved, so no dependency is created until get() runs; each field
     * feeds exactly one constructor argument of the manager.
     */
    private final Provider<Context> contextProvider;
    private final Provider<AppData> appDataProvider;
    private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;
    private final Provider<WalletManager> walletServiceProvider;
    private final Provider<TemplateService> templateServiceProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<UnderscoreTemplatingEngine> templatingEngineProvider;
    private final Provider<BlockingStatusListener> onBlockingStatusUpdateListenerProvider;
    private final Provider<TemplateCollectionsSync> templateCollectionsListenerProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<AppData> appDataProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<TemplateService> templateServiceProvider, Provider<Gson> gsonProvider, Provider<UnderscoreTemplatingEngine> templatingEngineProvider, Provider<BlockingStatusListener> onBlockingStatusUpdateListenerProvider, Provider<TemplateCollectionsSync> templateCollectionsListenerProvider) {
        // assert only runs when JVM assertions are enabled; otherwise a null provider is accepted
        // here and fails with a NullPointerException at the first get().
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
        assert (appDataProvider != null);
        this.appDataProvider = appDataProvider;
        assert (paymentInstrumentServiceProvider != null);
        this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
        assert (walletServiceProvider != null);
        this.walletServiceProvider = walletServiceProvider;
        assert (templateServiceProvider != null);
        this.templateServiceProvider = templateServiceProvider;
        assert (gsonProvider != null);
        this.gsonProvider = gsonProvider;
        assert (templatingEngineProvider != null);
        this.templatingEngineProvider = templatingEngineProvider;
        assert (onBlockingStatusUpdateListenerProvider != null);
        this.onBlockingStatusUpdateListenerProvider = onBlockingStatusUpdateListenerProvider;
        assert (templateCollectionsListenerProvider != null);
        this.templateCollectionsListenerProvider = templateCollectionsListenerProvider;
    }

    @Override
    public AssociatedItemsManager get() {
        // Delegates to newInstance, so injection and direct calls build managers the same way.
        return newInstance();
    }

    public AssociatedItemsManager newInstance() {
        // Arguments must stay in the manager's constructor order. The providers are called left to
        // right on every call, so a provider that throws stops construction before later providers
        // are asked.
        return new AssociatedItemsManager(contextProvider.get(), appDataProvider.get(), paymentInstrumentServiceProvider.get(), walletServiceProvider.get(), templateServiceProvider.get(), gsonProvider.get(), templatingEngineProvider.get(), onBlockingStatusUpdateListenerProvider.get(), templateCollectionsListenerProvider.get());
    }

    /**
     * Returns a new factory on each call, and its provider arguments pass through the same
     * assertions as the constructor.
     */
    public static dagger.internal.Factory<AssociatedItemsManager> create(Provider<Context> contextProvider, Provider<AppData> appDataProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<TemplateService> templateServiceProvider, Provider<Gson> gsonProvider, Provider<UnderscoreTemplatingEngine> templatingEngineProvider, Provider<BlockingStatusListener> onBlockingStatusUpdateListenerProvider, Provider<TemplateCollectionsSync> templateCollectionsListenerProvider) {
        return new ServiceFactory(contextProvider, appDataProvider, paymentInstrumentServiceProvider, walletServiceProvider, templateServiceProvider, gsonProvider, templatingEngineProvider, onBlockingStatusUpdateListenerProvider, templateCollectionsListenerProvider);
    }
}
