package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.signatory.store.SecureStore;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideSigningAuthorityFactory implements Factory<SigningAuthority> {
    private final AppModule module;
    private final Provider<SecureStore> secureStoreProvider;

    public ApplicationModule_ProvideSigningAuthorityFactory(AppModule module, Provider<SecureStore> secureStoreProvider) {
        assert module != null;
        this.module = module;
        assert secureStoreProvider != null;
        this.secureStoreProvider = secureStoreProvider;
    }

    @Override
    public SigningAuthority get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideSigningAuthority(secureStoreProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SigningAuthority> create(AppModule module, Provider<SecureStore> secureStoreProvider) {
        return new ApplicationModule_ProvideSigningAuthorityFactory(module, secureStoreProvider);
    }
}
