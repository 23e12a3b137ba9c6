/*
 * Fills six fields of a HamburgerTemplateFragment: two template services, an error reporter, a
 * menu template string, AppData and Gson. The injector is built once with fixed providers and then
 * applied to fragments through injectMembers. That call reads every provider in turn and writes
 * the results straight into the fragment's fields. The injector holds no per-fragment state, so
 * repeated calls simply overwrite the fields with new provider output.
 */
package in.zeta.android.ui.fragments;

import com.google.gson.Gson;

import dagger.MembersInjector;

import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.templating_engine.AppData;

import javax.inject.Provider;

public final class HamburgerTemplateFragmentMembersInjector implements MembersInjector<HamburgerTemplateFragment> {
  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  /**
   * The String for hamburgerMenuTemplate comes from this provider. It is not validated, so a null
   * or empty template reaches the fragment unchanged.
   */
  private final Provider<String> hamburgerMenuTemplateProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only records the providers. Building the dependencies waits for injectMembers.
   */
  public HamburgerTemplateFragmentMembersInjector(
      Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<String> hamburgerMenuTemplateProvider, Provider<AppData> appDataProvider, Provider<Gson> gsonProvider) {
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
    assert hamburgerMenuTemplateProvider != null;
    this.hamburgerMenuTemplateProvider = hamburgerMenuTemplateProvider;
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<HamburgerTemplateFragment> create(
      Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<String> hamburgerMenuTemplateProvider, Provider<AppData> appDataProvider, Provider<Gson> gsonProvider) {
    return new HamburgerTemplateFragmentMembersInjector(templateServiceProvider, zetletServiceProvider, templateErrorLoggerProvider, hamburgerMenuTemplateProvider, appDataProvider, gsonProvider);
  }

  @Override
  public void injectMembers(HamburgerTemplateFragment instance) {
    // Checked before any get call, so a null fragment never triggers provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.templateService = templateServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
    // The template string is assigned fourth. If its provider throws, the three service fields are
    // already set and appDataProvider and gson are not.
    instance.hamburgerMenuTemplate = hamburgerMenuTemplateProvider.get();
    instance.appDataProvider = appDataProvider.get();
    // The fragment field named appDataProvider, set just above, holds the AppData value. Gson
    // follows as the last assignment.
    instance.gson = gsonProvider.get();
  }
}
