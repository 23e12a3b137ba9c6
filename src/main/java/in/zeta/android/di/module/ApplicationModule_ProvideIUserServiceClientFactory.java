package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;
import in.zeta.android.user.remote.UserRemoteRepository;
import in.zeta.apollo.user.UserRepository;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideIUserServiceClientFactory implements Factory<UserRepository> {
    private final AppModule module;
    private final Provider<UserRemoteRepository> userRemoteRepositoryProvider;

    public ApplicationModule_ProvideIUserServiceClientFactory(AppModule module, Provider<UserRemoteRepository> userRemoteRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert userRemoteRepositoryProvider != null;
        this.userRemoteRepositoryProvider = userRemoteRepositoryProvider;
    }

    @Override
    public UserRepository get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideIUserServiceClient(userRemoteRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserRepository> create(AppModule module, Provider<UserRemoteRepository> userRemoteRepositoryProvider) {
        return new ApplicationModule_ProvideIUserServiceClientFactory(module, userRemoteRepositoryProvider);
    }
}
