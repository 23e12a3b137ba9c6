/*
 * Builds a PayWithZetaClient for Dagger by reading an OkHttpClient and a ThreadPoolService from
 * their providers and passing both to AppModule.providePayWithZetaClient. Nothing is cached here,
 * so each get() reaches the module again.
 */
package in.zeta.android.di.module;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.di.modules.AppModule;
import in.zeta.android.pwz.PayWithZetaClient;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvidePayWithZetaClientFactory implements Factory<PayWithZetaClient> {
    private final AppModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    /**
     * The asserts check only when the JVM runs with assertions enabled; otherwise a null provider
     * is stored and surfaces as a NullPointerException on the first get().
     */
    public ApplicationModule_ProvidePayWithZetaClientFactory(AppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    /**
     * Both providers are read fresh on every call, the HTTP client first and the thread pool
     * second, matching the module's parameter order.
     */
    @Override
    public PayWithZetaClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.providePayWithZetaClient(okHttpClientProvider.get(), threadPoolServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, returning the Factory interface so callers depend only
     * on that type.
     */
    public static Factory<PayWithZetaClient> create(AppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new ApplicationModule_ProvidePayWithZetaClientFactory(module, okHttpClientProvider, threadPoolServiceProvider);
    }
}
