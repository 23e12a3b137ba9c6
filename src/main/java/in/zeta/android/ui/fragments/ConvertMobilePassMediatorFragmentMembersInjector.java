/*
 * Fills six fields of a ConvertMobilePassMediatorFragment: the template services, an error
 * reporter, a template string, AppData and a Gson instance. The providers are fixed at
 * construction through create or the constructor. injectMembers then reads each one once per
 * fragment, in declaration order. Two providers share the same element type only in sibling
 * injectors, so each fragment type gets its own instance of this class.
 */
package in.zeta.android.ui.fragments;

import com.google.gson.Gson;

import dagger.MembersInjector;

import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.templating_engine.AppData;

import javax.inject.Provider;

public final class ConvertMobilePassMediatorFragmentMembersInjector implements MembersInjector<ConvertMobilePassMediatorFragment> {
  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  /**
   * Supplies the String written to convertMobilePassTemplate. The injector passes it through
   * unchecked, so a null or empty value reaches the fragment as is.
   */
  private final Provider<String> convertMobilePassTemplateProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Keeps all six providers without calling any of them. Creation of dependencies is deferred to
   * injectMembers.
   */
  public ConvertMobilePassMediatorFragmentMembersInjector(
      Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<String> convertMobilePassTemplateProvider, Provider<AppData> appDataProvider, Provider<Gson> gsonProvider) {
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
    // Checked only when assertions are on. Otherwise a null here causes a NullPointerException at
    // the template-string step of injectMembers, after the first three fields are already set.
    assert convertMobilePassTemplateProvider != null;
    this.convertMobilePassTemplateProvider = convertMobilePassTemplateProvider;
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<ConvertMobilePassMediatorFragment> create(
      Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<String> convertMobilePassTemplateProvider, Provider<AppData> appDataProvider, Provider<Gson> gsonProvider) {
    return new ConvertMobilePassMediatorFragmentMembersInjector(templateServiceProvider, zetletServiceProvider, templateErrorLoggerProvider, convertMobilePassTemplateProvider, appDataProvider, gsonProvider);
  }

  @Override
  public void injectMembers(ConvertMobilePassMediatorFragment instance) {
    // Fails fast on a null fragment, before any provider's get runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.templateService = templateServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
    // The template string is fetched after the three service fields. If its provider throws, those
    // three stay assigned on the fragment.
    instance.convertMobilePassTemplate = convertMobilePassTemplateProvider.get();
    instance.appDataProvider = appDataProvider.get();
    // Gson comes last, so it is the only field left unset when the Gson provider is the one that
    // fails.
    instance.gson = gsonProvider.get();
  }
}
