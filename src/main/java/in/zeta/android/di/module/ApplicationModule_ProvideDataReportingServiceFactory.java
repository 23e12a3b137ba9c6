/*
 * Builds an InstalledAppsReporter by passing a Context, UserAuthManager, CollectionSyncManager,
 * GatekeeperManager and ThreadPoolService, each read from its own Provider, to the AppModule's
 * provideDataReportingService. The module and the five providers are stored once, through the
 * constructor or through create. Each later get() then reads every provider once and calls the
 * module again, and this class keeps no result between calls.
 */
package in.zeta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.userdata.reporters.InstalledAppsReporter;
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
public final class ApplicationModule_ProvideDataReportingServiceFactory implements Factory<InstalledAppsReporter> {
    /**
     * Kept for the factory's whole lifetime and called again on every get().
     */
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<CollectionSyncManager> collectionsServiceProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    /**
     * The parameter order here, in create and in the module call inside get() must stay aligned;
     * all five dependency types differ, so a swapped argument fails to compile rather than wiring
     * the wrong object.
     */
    public ApplicationModule_ProvideDataReportingServiceFactory(AppModule module, Provider<Context> contextProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null is stored
        // and shows up as a NullPointerException at the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    /**
     * Java evaluates the arguments left to right, so the providers are asked in the order context,
     * user auth, collections, gatekeeper, thread pool; if one throws, the later ones and the
     * module are not called.
     */
    @Override
    public InstalledAppsReporter get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideDataReportingService(contextProvider.get(), userAuthManagerProvider.get(), collectionsServiceProvider.get(), gatekeeperManagerProvider.get(), threadPoolServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point taking the same parameters, in the same order, as the constructor; it
     * only forwards them.
     */
    public static Factory<InstalledAppsReporter> create(AppModule module, Provider<Context> contextProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new ApplicationModule_ProvideDataReportingServiceFactory(module, contextProvider, userAuthManagerProvider, collectionsServiceProvider, gatekeeperManagerProvider, threadPoolServiceProvider);
    }
}
