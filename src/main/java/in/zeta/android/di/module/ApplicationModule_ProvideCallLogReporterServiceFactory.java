/*
 * Supplies a CallLogReporter to Dagger by passing the current value of six providers (context,
 * call logs client, collection sync manager, user auth manager, gatekeeper manager and thread pool
 * service) to the module's provideCallLogReporterService method. An instance is built once through
 * create or the constructor, which only stores references. All the work happens in get(), which
 * can be called any number of times and keeps nothing between calls.
 */
package in.zeta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.userdata.calllogs.CallLogsClient;
import in.apollo.android.userdata.reporters.CallLogReporter;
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
public final class ApplicationModule_ProvideCallLogReporterServiceFactory implements Factory<CallLogReporter> {
    /**
     * The factory holds the module rather than a built reporter, so if the module returns a new
     * object on each call, every get() yields a different reporter.
     */
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CallLogsClient> callLogsClientProvider;
    private final Provider<CollectionSyncManager> collectionsServiceProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    /**
     * Parameters are stored in the same order the module method takes them. The asserts only run
     * when Java assertions are enabled; with them off, a null provider is not caught here and
     * shows up as a NullPointerException on the first get().
     */
    public ApplicationModule_ProvideCallLogReporterServiceFactory(AppModule module, Provider<Context> contextProvider, Provider<CallLogsClient> callLogsClientProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert callLogsClientProvider != null;
        this.callLogsClientProvider = callLogsClientProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    /**
     * Java evaluates the provider calls left to right before the module method runs, so an
     * exception from one provider stops the later ones from being asked and the module method is
     * never reached.
     */
    @Override
    public CallLogReporter get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideCallLogReporterService(contextProvider.get(), callLogsClientProvider.get(), collectionsServiceProvider.get(), userAuthManagerProvider.get(), gatekeeperManagerProvider.get(), threadPoolServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as calling the constructor, but is typed as Factory<CallLogReporter> so
     * callers depend only on the interface.
     */
    public static Factory<CallLogReporter> create(AppModule module, Provider<Context> contextProvider, Provider<CallLogsClient> callLogsClientProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new ApplicationModule_ProvideCallLogReporterServiceFactory(module, contextProvider, callLogsClientProvider, collectionsServiceProvider, userAuthManagerProvider, gatekeeperManagerProvider, threadPoolServiceProvider);
    }
}
