/*
 * Injects a GenericTemplatedViewActivity with a template service, a zetlet service and a template
 * error reporter. The constructor, reached directly or through create, keeps the three providers.
 * Each injectMembers call obtains one value per provider and writes it into the activity's field.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.zetletstore.TemplateErrorReporter;

import javax.inject.Provider;

public final class GenericTemplatedViewActivityMembersInjector implements MembersInjector<GenericTemplatedViewActivity> {
  private final Provider<TemplateService> templateServiceProvider;
  private final Provider<ZetletService> zetletServiceProvider;
  /**
   * Typed as TemplateErrorReporter, but its value goes into the activity field named
   * templateErrorLogger.
   */
  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  public GenericTemplatedViewActivityMembersInjector(Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider) {  
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
  }

  public static MembersInjector<GenericTemplatedViewActivity> create(Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider) {  
      return new GenericTemplatedViewActivityMembersInjector(templateServiceProvider, zetletServiceProvider, templateErrorLoggerProvider);
  }

  @Override
  public void injectMembers(GenericTemplatedViewActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three get() calls run in this order on every injection, so a failure partway leaves only
    // the fields already assigned.
    instance.templateService = templateServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
  }

}
