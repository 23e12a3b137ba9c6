/*
 * Dependency-injection factory for SpotlightManager. It holds one Provider for each of the
 * manager's nine constructor dependencies. Every call to get or createSpotlightManager pulls a
 * value from each provider and builds a new manager, with no caching. Each new manager registers
 * another authentication listener and another handler on the static newSpotlightEvent, so callers
 * that need a single manager must reuse the first result. The static create method only wraps the
 * constructor and returns the instance typed as Factory.
 */
package in.zeta.apollo.communication.spotlight;

import android.content.Context;

import dagger.internal.Factory;

import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * The fields are kept as providers rather than resolved values, so nothing is resolved until a
 * manager is requested.
 */
public final class SpotlightManagerFactory implements Factory<SpotlightManager> {
    private final Provider<Context> contextProvider;

    private final Provider<CollectionSyncManager> collectionsServiceProvider;

    private final Provider<UserAuthManager> userAuthManagerProvider;

    private final Provider<DoorAuthenticator> doorAuthenticatorProvider;

    private final Provider<TemplateService> templateServiceProvider;

    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

    private final Provider<ServerStateManager> serverStateManagerProvider;

    private final Provider<InboxManager> inboxServiceProvider;

    /**
     * Parameter order matches the SpotlightManager constructor.
     */
    public SpotlightManagerFactory(final Provider<Context> contextProvider,
                                   final Provider<CollectionSyncManager> collectionsServiceProvider,
                                   final Provider<UserAuthManager> userAuthManagerProvider,
                                   final Provider<DoorAuthenticator> doorAuthenticatorProvider,
                                   final Provider<TemplateService> templateServiceProvider,
                                   final Provider<ThreadPoolService> threadPoolServiceProvider,
                                   final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
                                   final Provider<ServerStateManager> serverStateManagerProvider,
                                   final Provider<InboxManager> inboxServiceProvider) {
        // These checks run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails with a NullPointerException when get is called.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert doorAuthenticatorProvider != null;
        this.doorAuthenticatorProvider = doorAuthenticatorProvider;
        assert templateServiceProvider != null;
        this.templateServiceProvider = templateServiceProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
        assert serverStateManagerProvider != null;
        this.serverStateManagerProvider = serverStateManagerProvider;
        assert inboxServiceProvider != null;
        this.inboxServiceProvider = inboxServiceProvider;
    }

    /**
     * Delegates to createSpotlightManager, so each injection gets a fresh instance.
     */
    @Override
    public SpotlightManager get() {
        return createSpotlightManager();
    }

    /**
     * Each call has the side effects of SpotlightManager's constructor: it opens the store and
     * registers the listener and event handler.
     */
    public SpotlightManager createSpotlightManager() {
        // All nine argument types are distinct, so swapping two arguments fails to compile instead
        // of injecting the wrong dependency.
        return new SpotlightManager(contextProvider.get(), collectionsServiceProvider.get(), userAuthManagerProvider.get(), doorAuthenticatorProvider.get(), templateServiceProvider.get(), threadPoolServiceProvider.get(), zetaAnalyticsManagerProvider.get(), serverStateManagerProvider.get(), inboxServiceProvider.get());
    }

    /**
     * The return type is Factory, so callers see only get.
     */
    public static Factory<SpotlightManager> create(final Provider<Context> contextProvider,
                                                   final Provider<CollectionSyncManager> collectionsServiceProvider,
                                                   final Provider<UserAuthManager> userAuthManagerProvider,
                                                   final Provider<DoorAuthenticator> doorAuthenticatorProvider,
                                                   final Provider<TemplateService> templateServiceProvider,
                                                   final Provider<ThreadPoolService> threadPoolServiceProvider,
                                                   final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
                                                   final Provider<ServerStateManager> serverStateManagerProvider,
                                                   final Provider<InboxManager> inboxServiceProvider) {
        return new SpotlightManagerFactory(contextProvider, collectionsServiceProvider, userAuthManagerProvider, doorAuthenticatorProvider, templateServiceProvider, threadPoolServiceProvider, zetaAnalyticsManagerProvider, serverStateManagerProvider, inboxServiceProvider);
    }
}
