/*
 * Builds a PackageInfoClient by reading a Context and a PackageChangeTracker from their providers
 * and passing them to the AppModule's providePackageInfoClient. Each get() repeats both reads and
 * the module call, and no result is kept between calls.
 */
package in.zeta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.userdata.packages.PackageChangeTracker;
import in.apollo.android.userdata.packages.PackageInfoClient;
import in.zeta.android.di.modules.AppModule;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvidePackageInfoClientFactory implements Factory<PackageInfoClient> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PackageChangeTracker> packageChangeTrackerProvider;

    /**
     * Parameter order matches create and the module call in get().
     */
    public ApplicationModule_ProvidePackageInfoClientFactory(AppModule module, Provider<Context> contextProvider, Provider<PackageChangeTracker> packageChangeTrackerProvider) {
        // These asserts check only when assertions are enabled; if they are off, a null is stored
        // and fails later, in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert packageChangeTrackerProvider != null;
        this.packageChangeTrackerProvider = packageChangeTrackerProvider;
    }

    /**
     * The Context is read before the tracker; if either provider throws, the module is not called.
     */
    @Override
    public PackageInfoClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.providePackageInfoClient(contextProvider.get(), packageChangeTrackerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same parameters, in the same order, as the constructor.
     */
    public static Factory<PackageInfoClient> create(AppModule module, Provider<Context> contextProvider, Provider<PackageChangeTracker> packageChangeTrackerProvider) {
        return new ApplicationModule_ProvidePackageInfoClientFactory(module, contextProvider, packageChangeTrackerProvider);
    }
}
