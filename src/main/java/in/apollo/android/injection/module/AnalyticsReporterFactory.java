/*
 * Supplies an AnalyticsReporter on demand: each get() call resolves the analytics manager from its
 * provider, passes it to the module's provideAnalyticsReporter and rejects a null result, while
 * create() is a static shortcut to the constructor.
 */
package in.apollo.android.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.templating_engine.helpers.AnalyticsReporter;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

public final class AnalyticsReporterFactory implements Factory<AnalyticsReporter> {
    private final AppModule module;
    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

    public AnalyticsReporterFactory(
        AppModule module,
        Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {  
        // These assert checks run only when the JVM has assertions enabled; otherwise a null
        // module or provider is stored and fails later inside get().
        assert module != null;
        this.module = module;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    }

    @Override
    public AnalyticsReporter get() {  
        return Preconditions.checkNotNull(module.provideAnalyticsReporter(zetaAnalyticsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AnalyticsReporter> create(
        AppModule module,
        Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {  
        return new AnalyticsReporterFactory(module, zetaAnalyticsManagerProvider);
    }
}
