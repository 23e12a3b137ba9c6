package in.zeta.android.di.module;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.zendesk.ZendeskServiceClient;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideZendeskServiceClientFactory implements Factory<ZendeskServiceClient> {
    private final AppModule module;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<UserProfileService> userProfileServiceProvider;

    public ApplicationModule_ProvideZendeskServiceClientFactory(AppModule module, Provider<UserAuthManager> userAuthManagerProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<UserProfileService> userProfileServiceProvider) {
        assert module != null;
        this.module = module;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
    }

    @Override
    public ZendeskServiceClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideZendeskServiceClient(userAuthManagerProvider.get(), okHttpClientProvider.get(), userProfileServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ZendeskServiceClient> create(AppModule module, Provider<UserAuthManager> userAuthManagerProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<UserProfileService> userProfileServiceProvider) {
        return new ApplicationModule_ProvideZendeskServiceClientFactory(module, userAuthManagerProvider, okHttpClientProvider, userProfileServiceProvider);
    }
}
