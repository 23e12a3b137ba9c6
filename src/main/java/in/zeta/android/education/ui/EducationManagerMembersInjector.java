/*
 * Fills the three injected fields of an EducationManager from providers given at construction;
 * create is a static factory for the same constructor. Each injectMembers call asks every provider
 * once, in field order, and assigns the value straight to the manager's package-visible fields.
 */
package in.zeta.android.education.ui;

import dagger.MembersInjector;

import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

public final class EducationManagerMembersInjector implements MembersInjector<EducationManager> {
  private final Provider<TemplateService> templateServiceProvider;
  private final Provider<ZetletService> zetletServiceProvider;
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  public EducationManagerMembersInjector(
      Provider<TemplateService> templateServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise null providers are
    // accepted here and fail later at get().
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;  
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
  }

  public static MembersInjector<EducationManager> create(
      Provider<TemplateService> templateServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {  
      return new EducationManagerMembersInjector(
          templateServiceProvider, zetletServiceProvider, zetaAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(EducationManager instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.templateService = templateServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
  }

}
