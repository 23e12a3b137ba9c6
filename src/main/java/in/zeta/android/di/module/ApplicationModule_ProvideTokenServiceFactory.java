/*
 * Produces a TokenManager for Dagger by reading a Context, an EncryptedStoreService, an
 * OkHttpClient and a ThreadPoolService from providers and passing them to
 * AppModule.provideTokenService. The factory holds only final references, so every get() goes back
 * to the module. A single shared TokenManager has to come from a wrapper around this factory.
 */
package in.zeta.android.di.module;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.di.modules.AppModule;
import in.zeta.android.token.TokenManager;
import in.zeta.apollo.auth2.EncryptedStoreService;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideTokenServiceFactory implements Factory<TokenManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    /**
     * The SuperCardManager factory is also given an EncryptedStoreService; both use one store only
     * if the graph supplies the same caching provider.
     */
    private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    /**
     * These checks run only when assertions are enabled; otherwise a null provider is stored and
     * throws on the first get().
     */
    public ApplicationModule_ProvideTokenServiceFactory(AppModule module, Provider<Context> contextProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert encryptedStoreServiceProvider != null;
        this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    /**
     * Providers are read in the module's parameter order: Context, encrypted store, HTTP client,
     * thread pool. If one throws, the later ones are not read.
     */
    @Override
    public TokenManager get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideTokenService(contextProvider.get(), encryptedStoreServiceProvider.get(), okHttpClientProvider.get(), threadPoolServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Mirrors the constructor exactly and returns the Factory interface.
     */
    public static Factory<TokenManager> create(AppModule module, Provider<Context> contextProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new ApplicationModule_ProvideTokenServiceFactory(module, contextProvider, encryptedStoreServiceProvider, okHttpClientProvider, threadPoolServiceProvider);
    }
}
