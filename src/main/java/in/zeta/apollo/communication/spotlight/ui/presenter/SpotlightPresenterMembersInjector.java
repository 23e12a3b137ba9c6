/*
 * Fills three injected fields of a SpotlightPresenter, the thread pool service, the analytics
 * manager and the ZetletService, from their providers. SpotlightPresenterFactory calls it right
 * after constructing each presenter, so these fields are set only after the constructor has
 * returned.
 */
package in.zeta.apollo.communication.spotlight.ui.presenter;

import dagger.MembersInjector;

import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of SpotlightPresenter on each injection.
 */
public final class SpotlightPresenterMembersInjector implements MembersInjector<SpotlightPresenter> {
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
    private final Provider<ZetletService> zetletServiceProvider;

    public SpotlightPresenterMembersInjector(Provider<ThreadPoolService> threadPoolServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<ZetletService> zetletServiceProvider) {
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
        assert zetletServiceProvider != null;
        this.zetletServiceProvider = zetletServiceProvider;
    }

    @Override
    public void injectMembers(SpotlightPresenter instance) {
        // Rejecting null here gives an immediate NullPointerException with a clear message rather
        // than one from the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks every provider again, so whether two presenters share a service depends
        // on how that provider is scoped; the three assignments do not depend on each other's
        // order.
        instance.threadPoolService = threadPoolServiceProvider.get();
        instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
        instance.zetletService = zetletServiceProvider.get();
    }

    public static MembersInjector<SpotlightPresenter> create(Provider<ThreadPoolService> threadPoolServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<ZetletService> zetletServiceProvider) {
        return new SpotlightPresenterMembersInjector(threadPoolServiceProvider, zetaAnalyticsManagerProvider, zetletServiceProvider);
    }
}
