/*
 * Builds a LocationReporter by passing a Context, CollectionSyncManager, UserAuthManager,
 * GatekeeperManager, ThreadPoolService and LocationServiceManager, each read from its own
 * Provider, to the AppModule's provideLocationReportingService. The factory stores the module and
 * the six providers once, through the constructor or through create. Each get() then reads every
 * provider once and calls the module again, so any reuse of one LocationReporter has to come from
 * code outside this class.
 */
package in.zeta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.userdata.reporters.LocationReporter;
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
public final class ApplicationModule_ProvideLocationReportingServiceFactory implements Factory<LocationReporter> {
    /**
     * Stored once and called again on every get(), so the module method runs once per request.
     */
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CollectionSyncManager> collectionsServiceProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    /**
     * The only dependency that the data and package reporter factories here do not take; it is
     * passed last to the module.
     */
    private final Provider<LocationServiceManager> locationServiceManagerProvider;

    /**
     * The parameter order must stay aligned with create and with the argument order in get().
     * Because all six provider types differ, swapping two of them fails to compile.
     */
    public ApplicationModule_ProvideLocationReportingServiceFactory(AppModule module, Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<LocationServiceManager> locationServiceManagerProvider) {
        // These asserts check only when assertions are enabled; otherwise a null is stored and the
        // failure shows up at the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert locationServiceManagerProvider != null;
        this.locationServiceManagerProvider = locationServiceManagerProvider;
    }

    /**
     * Providers are read left to right, from context to the location service manager, before the
     * module is called; if one throws, the later providers are not asked and no reporter is built.
     */
    @Override
    public LocationReporter get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideLocationReportingService(contextProvider.get(), collectionsServiceProvider.get(), userAuthManagerProvider.get(), gatekeeperManagerProvider.get(), threadPoolServiceProvider.get(), locationServiceManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Forwards its arguments to the constructor in the same order; it adds no checks of its own.
     */
    public static Factory<LocationReporter> create(AppModule module, Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<LocationServiceManager> locationServiceManagerProvider) {
        return new ApplicationModule_ProvideLocationReportingServiceFactory(module, contextProvider, collectionsServiceProvider, userAuthManagerProvider, gatekeeperManagerProvider, threadPoolServiceProvider, locationServiceManagerProvider);
    }
}
