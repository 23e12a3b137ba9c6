/*
 * Builds RenderablePaymentInstrumentManager objects from ten providers, one for each constructor
 * argument. The constructor stores the providers, and create is a static way to build the factory.
 * The get method delegates to newInstance, which resolves every provider and calls the manager's
 * constructor. That constructor registers the new manager with four services and schedules an
 * immediate render, so every get call adds another registered manager and another render.
 */
package in.zeta.android.ui.service;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object while create is typed to the manager.
 */
public final class RenderablePaymentInstrumentManagerFactory implements Factory {
    private final Provider<SuperCardConfigService> superCardConfigServiceProvider;

    private final Provider<AppData> appDataProvider;

    private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

    private final Provider<TemplateService> templateServiceProvider;

    private final Provider<UiConfigStore> uiConfigServiceProvider;

    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Context> contextProvider;
    private final Provider<ZetletService> zetletServiceProvider;

    public RenderablePaymentInstrumentManagerFactory(
            Provider<SuperCardConfigService> superCardConfigServiceProvider, Provider<AppData> appDataProvider,
            Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<TemplateService> templateServiceProvider,
            Provider<UiConfigStore> uiConfigServiceProvider,
            Provider<ThreadPoolService> threadPoolServiceProvider,
            Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Gson> gsonProvider,
            Provider<Context> contextProvider, Provider<ZetletService> zetletServiceProvider) {
        // Each provider is checked with assert before it is stored, and Java evaluates these only
        // when assertions are enabled. With assertions off, a null provider is stored and fails at
        // its first get call in newInstance.
        assert superCardConfigServiceProvider != null;
        this.superCardConfigServiceProvider = superCardConfigServiceProvider;
        assert appDataProvider != null;
        this.appDataProvider = appDataProvider;
        assert paymentInstrumentServiceProvider != null;
        this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
        assert templateServiceProvider != null;
        this.templateServiceProvider = templateServiceProvider;
        assert uiConfigServiceProvider != null;
        this.uiConfigServiceProvider = uiConfigServiceProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert zetletServiceProvider != null;
        this.zetletServiceProvider = zetletServiceProvider;
    }

    /**
     * Resolves each provider once per call, in the order of the manager constructor's parameters.
     * The ten argument types are all different, so any reordering would fail to compile.
     */
    public RenderablePaymentInstrumentManager newInstance() {
        return new RenderablePaymentInstrumentManager(this.superCardConfigServiceProvider.get(),
                this.appDataProvider.get(),
                this.paymentInstrumentServiceProvider.get(),
                this.templateServiceProvider.get(),
                this.uiConfigServiceProvider.get(),
                this.threadPoolServiceProvider.get(),
                this.zetaAnalyticsManagerProvider.get(),
                this.gsonProvider.get(),
                contextProvider.get(),
                this.zetletServiceProvider.get());
    }

    /**
     * No caching here, so each call builds a new manager and registers it.
     */
    @Override
    public Object get() {
        return newInstance();
    }

    /**
     * Static entry point that takes the same ten providers in constructor order.
     */
    public static Factory<RenderablePaymentInstrumentManager> create(
            Provider<SuperCardConfigService> superCardConfigServiceProvider, Provider<AppData> appDataProvider,
            Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
            Provider<TemplateService> templateServiceProvider, Provider<UiConfigStore> uiConfigServiceProvider,
            Provider<ThreadPoolService> threadPoolServiceProvider,
            Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Gson> gsonProvider,
            Provider<Context> contextProvider, Provider<ZetletService> zetletServiceProvider) {
        return new RenderablePaymentInstrumentManagerFactory(superCardConfigServiceProvider, appDataProvider, paymentInstrumentServiceProvider, templateServiceProvider, uiConfigServiceProvider, threadPoolServiceProvider, zetaAnalyticsManagerProvider, gsonProvider, contextProvider, zetletServiceProvider);
    }
}
