/*
 * Sets the four template-related fields of an ActivitiesFragment, taking each value from a
 * provider that was passed in at construction. create or the constructor is called once, then
 * injectMembers is called for each fragment. Each injectMembers call runs get on all four
 * providers.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.templating_engine.AppData;

import javax.inject.Provider;

public final class ActivitiesFragmentMembersInjector implements MembersInjector<ActivitiesFragment> {
  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  private final Provider<AppData> appDataProvider;

  /**
   * The arguments are only stored here, and no provider is called yet.
   */
  public ActivitiesFragmentMembersInjector(
      Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<AppData> appDataProvider) {
    // When assertions are disabled, a null provider gets through and fails at the first injection
    // instead.
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
  }

  public static MembersInjector<ActivitiesFragment> create(
      Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<AppData> appDataProvider) {
    return new ActivitiesFragmentMembersInjector(templateServiceProvider, zetletServiceProvider, templateErrorLoggerProvider, appDataProvider);
  }

  @Override
  public void injectMembers(ActivitiesFragment instance) {
    // Checks for a null fragment before any get call, so a bad argument has no side effects on the
    // providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.templateService = templateServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
    // The fragment field named appDataProvider receives the AppData instance returned by get, not
    // the provider itself.
    instance.appDataProvider = appDataProvider.get();
  }
}
