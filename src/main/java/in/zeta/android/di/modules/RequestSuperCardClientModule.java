/*
 * Supplies a RequestSuperCardClient built by AppModule.provideRequestSuperCardClient from the
 * current UserAuthManager and OkHttpClient. Each get() reads the auth provider first and the HTTP
 * client provider second, calls the module, and throws a NullPointerException if the module
 * returns null. The static provideRequestSuperCardClient creates the factory. Nothing is cached in
 * it, so repeated get() calls reach the module each time.
 */
package in.zeta.android.di.modules;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.supercard.RequestSuperCardClient;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class RequestSuperCardClientModule implements Factory<RequestSuperCardClient> {
    private final AppModule module;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;

    /**
     * The assert lines guard against null only when assertions are on. With them off, null
     * providers are kept and fail at the first get().
     */
    public RequestSuperCardClientModule(AppModule module, Provider<UserAuthManager> userAuthManagerProvider, Provider<OkHttpClient> okHttpClientProvider) {
        assert module != null;
        this.module = module;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public RequestSuperCardClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideRequestSuperCardClient(userAuthManagerProvider.get(), okHttpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RequestSuperCardClient> provideRequestSuperCardClient(AppModule module, Provider<UserAuthManager> userAuthManagerProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new RequestSuperCardClientModule(module, userAuthManagerProvider, okHttpClientProvider);
    }
}
