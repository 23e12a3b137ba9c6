package in.zeta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.userdata.packages.PackageChangeTracker;
import in.zeta.android.di.modules.AppModule;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvidePackageChangeTrackerFactory implements Factory<PackageChangeTracker> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvidePackageChangeTrackerFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public PackageChangeTracker get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.providePackageChangeTracker(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PackageChangeTracker> create(AppModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvidePackageChangeTrackerFactory(module, contextProvider);
    }
}
