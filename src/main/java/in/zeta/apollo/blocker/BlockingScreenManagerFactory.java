/*
 * Builds a BlockingScreenManager from eleven providers, in the form of a Dagger factory. The
 * constructor only stores the providers, and nothing is resolved until get or newInstance runs.
 * Each call to get builds a new manager and resolves eight providers at once. DoubleCheck.lazy
 * caches the first value it gets, so each of the other three is resolved at most once per manager.
 * create is a static entry point that only calls the constructor.
 */
package in.zeta.apollo.blocker;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.apollo_user.ApolloUserService;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.RemoteConfigManager;

import javax.inject.Provider;

public final class BlockingScreenManagerFactory implements Factory {
    private final Provider<Context> contextProvider;

    /**
     * Feeds the manager's appVersion string. It has the same String type as environmentProvider,
     * so the two are told apart only by their position.
     */
    private final Provider<String> appVersionProvider;

    private final Provider<ApolloUserService> apolloUserServiceProvider;

    private final Provider<RemoteConfigManager> remoteConfigServiceProvider;

    private final Provider<ZetletService> zetletServiceProvider;

    private final Provider<AppData> appDataProvider;

    /**
     * Feeds the environment string that sets the manager's skip-button delay.
     */
    private final Provider<String> environmentProvider;

    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

    private final Provider<TemplateService> templateServiceProvider;

    /**
     * Although it is wrapped lazily, the manager resolves it during construction, because it
     * subscribes to the status stream at once.
     */
    private final Provider<BlockingStatusListener> blockingStatusUpdateListenerProvider;

    private final Provider<UserAuthManager> userAuthManagerProvider;

    public BlockingScreenManagerFactory(Provider<Context> contextProvider,
                                        Provider<String> appVersionProvider,
                                        Provider<ApolloUserService> apolloUserServiceProvider,
                                        Provider<RemoteConfigManager> remoteConfigServiceProvider,
                                        Provider<ZetletService> zetletServiceProvider,
                                        Provider<AppData> appDataProvider,
                                        Provider<String> environmentProvider,
                                        Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
                                        Provider<TemplateService> templateServiceProvider,
                                        Provider<BlockingStatusListener> blockingStatusUpdateListenerProvider, Provider<UserAuthManager> userAuthManagerProvider){
        // Java asserts run only when assertions are enabled; with them off, a null provider is
        // stored and fails later, in newInstance.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert appVersionProvider != null;
        this.appVersionProvider = appVersionProvider;
        assert apolloUserServiceProvider != null;
        this.apolloUserServiceProvider = apolloUserServiceProvider;
        assert remoteConfigServiceProvider != null;
        this.remoteConfigServiceProvider = remoteConfigServiceProvider;
        assert zetletServiceProvider != null;
        this.zetletServiceProvider = zetletServiceProvider;
        assert appDataProvider != null;
        this.appDataProvider = appDataProvider;
        assert environmentProvider != null;
        this.environmentProvider = environmentProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
        assert templateServiceProvider != null;
        this.templateServiceProvider = templateServiceProvider;
        assert blockingStatusUpdateListenerProvider != null;
        this.blockingStatusUpdateListenerProvider = blockingStatusUpdateListenerProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }


    /**
     * Three providers go through DoubleCheck.lazy to match the constructor's Lazy parameters. The rest are
     * resolved here with get.
     */
    public BlockingScreenManager newInstance() {
        // The argument order must match the manager's constructor, since the two String providers
        // are told apart only by their position.
        return new BlockingScreenManager(
            contextProvider.get(),
            appVersionProvider.get(),
            apolloUserServiceProvider.get(),
            DoubleCheck.lazy(remoteConfigServiceProvider),
            DoubleCheck.lazy(zetletServiceProvider),
            appDataProvider.get(),
            environmentProvider.get(),
            zetaAnalyticsManagerProvider.get(),
            templateServiceProvider.get(),
            DoubleCheck.lazy(blockingStatusUpdateListenerProvider),
            userAuthManagerProvider.get()
        );
    }

    /**
     * The instance is returned as Factory<BlockingScreenManager> through an unchecked conversion
     * from the raw Factory this class implements.
     */
    public static Factory<BlockingScreenManager> create(
        Provider<Context> contextProvider,
        Provider<String> appVersionProvider,
        Provider<ApolloUserService> apolloUserServiceProvider,
        Provider<RemoteConfigManager> remoteConfigServiceProvider,
        Provider<ZetletService> zetletServiceProvider,
        Provider<AppData> appDataProvider,
        Provider<String> environmentProvider,
        Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
        Provider<TemplateService> templateServiceProvider,
        Provider<BlockingStatusListener> blockingStatusUpdateListenerProvider,
        Provider<UserAuthManager> userAuthManagerProvider) {
        return
            new BlockingScreenManagerFactory(
                contextProvider,
                appVersionProvider,
                apolloUserServiceProvider,
                remoteConfigServiceProvider,
                zetletServiceProvider,
                appDataProvider,
                environmentProvider,
                zetaAnalyticsManagerProvider,
                templateServiceProvider,
                blockingStatusUpdateListenerProvider,
                userAuthManagerProvider
            );
    }

    @Override
    public Object get() {
        return newInstance();
    }
}
