/*
 * Builds TemplateErrorReporter instances from a single analytics manager provider through the
 * Dagger Factory interface. The provider is stored once, and each get call resolves it and wraps
 * the result in a new reporter, so reporters are not shared. The non-null check runs only when the
 * JVM has assertions enabled. The static create method only builds the factory and resolves
 * nothing.
 */
package in.zeta.android.zetletstore;

import dagger.internal.Factory;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

public final class TemplateErrorReporterFactory implements Factory<TemplateErrorReporter> {
  private final Provider<ZetaAnalyticsManager> firebaseAnalyticsReporterProvider;

  public TemplateErrorReporterFactory(
      Provider<ZetaAnalyticsManager> firebaseAnalyticsReporterProvider) {
    assert firebaseAnalyticsReporterProvider != null;
    this.firebaseAnalyticsReporterProvider = firebaseAnalyticsReporterProvider;
  }

  @Override
  public TemplateErrorReporter get() {
    return new TemplateErrorReporter(firebaseAnalyticsReporterProvider.get());
  }

  public static Factory<TemplateErrorReporter> create(
      Provider<ZetaAnalyticsManager> firebaseAnalyticsReporterProvider) {
    return new TemplateErrorReporterFactory(firebaseAnalyticsReporterProvider);
  }
}
