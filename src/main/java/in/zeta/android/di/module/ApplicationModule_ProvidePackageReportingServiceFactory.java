/*
 * Builds a PackageReporter by passing a PackageInfoClient, CollectionSyncManager, Context,
 * UserAuthManager, GatekeeperManager and ThreadPoolService, each read from its own Provider, to
 * the AppModule's providePackageReportingService. The module and the six providers are stored
 * once, through the constructor or through create. Each get() reads every provider once and calls
 * the module again, with nothing cached here. The argument order differs from the data reporting
 * factory's, so argument lists cannot be copied between the two.
 */
package in.zeta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.userdata.packages.PackageInfoClient;
import in.apollo.android.userdata.reporters.PackageReporter;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.di.modules.AppModule;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvidePackageReportingServiceFactory implements Factory<PackageReporter> {
    private final AppModule module;
    /**
     * Comes first in the module call, ahead of the Context, unlike the data and location reporter
     * factories, where the Context leads.
     */
    private final Provider<PackageInfoClient> packageInfoClientProvider;
    private final Provider<CollectionSyncManager> collectionsServiceProvider;
    private final Provider<Context> contextProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    /**
     * Parameter positions must match create and the module call in get(); all six types differ, so
     * a mismatch is a compile error rather than a silent miswiring.
     */
    public ApplicationModule_ProvidePackageReportingServiceFactory(AppModule module, Provider<PackageInfoClient> packageInfoClientProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<Context> contextProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        // These asserts run only when assertions are enabled; otherwise a null is stored and the
        // NullPointerException comes from get().
        assert module != null;
        this.module = module;
        assert packageInfoClientProvider != null;
        this.packageInfoClientProvider = packageInfoClientProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    /**
     * Arguments are evaluated left to right, from the package info client to the thread pool; an
     * exception from any provider skips the rest and the module call.
     */
    @Override
    public PackageReporter get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.providePackageReportingService(packageInfoClientProvider.get(), collectionsServiceProvider.get(), contextProvider.get(), userAuthManagerProvider.get(), gatekeeperManagerProvider.get(), threadPoolServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that passes its arguments to the constructor unchanged and in the same
     * order.
     */
    public static Factory<PackageReporter> create(AppModule module, Provider<PackageInfoClient> packageInfoClientProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<Context> contextProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new ApplicationModule_ProvidePackageReportingServiceFactory(module, packageInfoClientProvider, collectionsServiceProvider, contextProvider, userAuthManagerProvider, gatekeeperManagerProvider, threadPoolServiceProvider);
    }
}
