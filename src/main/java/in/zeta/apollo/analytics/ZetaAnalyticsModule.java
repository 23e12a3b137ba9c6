package in.zeta.apollo.analytics;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * One analytics manager for the app; AnalyticsManager injection points get the same instance.
 */
@dagger.Module
public class ZetaAnalyticsModule {

    @Provides
    @Singleton
    public ZetaAnalyticsManager provideZetaAnalyticsManager() {
        return new ZetaAnalyticsManager();
    }

    @Provides
    public AnalyticsManager provideAnalyticsManager(ZetaAnalyticsManager zetaAnalyticsManager) {
        return zetaAnalyticsManager;
    }
}
