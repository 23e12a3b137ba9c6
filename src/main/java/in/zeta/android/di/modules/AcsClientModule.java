package in.zeta.android.di.modules;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.acs.AcsClient;
import in.zeta.android.commons.threading.ThreadPoolService;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class AcsClientModule implements Factory<AcsClient> {
    private final AppModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    public AcsClientModule(AppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    @Override
    public AcsClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideAcsClient(okHttpClientProvider.get(), threadPoolServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AcsClient> provideAcsClient(AppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new AcsClientModule(module, okHttpClientProvider, threadPoolServiceProvider);
    }
}
