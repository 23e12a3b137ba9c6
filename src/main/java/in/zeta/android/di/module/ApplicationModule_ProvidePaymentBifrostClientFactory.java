/*
 * Produces a PaymentBifrostClient for Dagger from an OkHttpClient and two ThreadPoolService
 * instances, all read from providers on every get() and handed to
 * AppModule.providePaymentBifrostClient. Both pools share one type, so only their position tells
 * them apart, from the constructor through to the module call.
 */
package in.zeta.android.di.module;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.client.PaymentBifrostClient;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.di.modules.AppModule;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvidePaymentBifrostClientFactory implements Factory<PaymentBifrostClient> {
    private final AppModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    /**
     * Background pool, passed to the module as the second argument.
     */
    private final Provider<ThreadPoolService> bgThreadPoolServiceProvider;
    /**
     * HTTP pool, passed third. Swapping this provider with the background one still compiles,
     * since both are Provider<ThreadPoolService>, but the client would then receive the pools
     * reversed.
     */
    private final Provider<ThreadPoolService> httpThreadPoolServiceProvider;

    /**
     * Only stores references; the asserts reject null arguments just when assertions are enabled.
     */
    public ApplicationModule_ProvidePaymentBifrostClientFactory(AppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<ThreadPoolService> bgThreadPoolServiceProvider, Provider<ThreadPoolService> httpThreadPoolServiceProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert bgThreadPoolServiceProvider != null;
        this.bgThreadPoolServiceProvider = bgThreadPoolServiceProvider;
        assert httpThreadPoolServiceProvider != null;
        this.httpThreadPoolServiceProvider = httpThreadPoolServiceProvider;
    }

    /**
     * Providers are read in argument order: the HTTP client, then the background pool, then the
     * HTTP pool.
     */
    @Override
    public PaymentBifrostClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.providePaymentBifrostClient(okHttpClientProvider.get(), bgThreadPoolServiceProvider.get(), httpThreadPoolServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PaymentBifrostClient> create(AppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<ThreadPoolService> bgThreadPoolServiceProvider, Provider<ThreadPoolService> httpThreadPoolServiceProvider) {
        return new ApplicationModule_ProvidePaymentBifrostClientFactory(module, okHttpClientProvider, bgThreadPoolServiceProvider, httpThreadPoolServiceProvider);
    }
}
