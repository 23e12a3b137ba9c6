/*
 * Supplies a ZsaService by handing five current dependencies (PaymentService, UserAuthManager,
 * OkHttpClient, ThreadPoolService and CurrencyRepository) to AppModule.provideZsaService. The
 * constructor stores the module and providers. get() reads each provider once in that order, calls
 * the module, and rejects a null result with a NullPointerException. The static provideZsaService
 * forwards its arguments unchanged, and nothing is cached, so every get() goes back to the module.
 */
package in.zeta.android.di.modules;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.PaymentService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.zsa.ZsaService;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ZsaServiceModule implements Factory<ZsaService> {
    private final AppModule module;
    private final Provider<PaymentService> paymentServiceProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    private final Provider<CurrencyRepository> currencyRepositoryProvider;

    /**
     * Null providers are caught here only if assertions are on. Otherwise they are stored, and the
     * first get() fails when it calls them.
     */
    public ZsaServiceModule(AppModule module, Provider<PaymentService> paymentServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<CurrencyRepository> currencyRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert paymentServiceProvider != null;
        this.paymentServiceProvider = paymentServiceProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert currencyRepositoryProvider != null;
        this.currencyRepositoryProvider = currencyRepositoryProvider;
    }

    /**
     * Arguments are evaluated left to right. If one provider throws, those after it are never read
     * and the module is never called, and any value an earlier provider produced in the same call
     * goes unused by this factory.
     */
    @Override
    public ZsaService get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideZsaService(paymentServiceProvider.get(), userAuthManagerProvider.get(), okHttpClientProvider.get(), threadPoolServiceProvider.get(), currencyRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * All five provider types differ, so swapping two arguments fails to compile.
     */
    public static Factory<ZsaService> provideZsaService(AppModule module, Provider<PaymentService> paymentServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<CurrencyRepository> currencyRepositoryProvider) {
        return new ZsaServiceModule(module, paymentServiceProvider, userAuthManagerProvider, okHttpClientProvider, threadPoolServiceProvider, currencyRepositoryProvider);
    }
}
