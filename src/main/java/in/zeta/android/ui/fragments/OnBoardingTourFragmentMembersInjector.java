/*
 * Dagger members injector for OnBoardingTourFragment. It holds three providers, for the template
 * service, the zetlet service and the template error reporter, and copies one value from each into
 * the fragment's matching fields whenever injectMembers is called.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.zetletstore.TemplateErrorReporter;

import javax.inject.Provider;

public final class OnBoardingTourFragmentMembersInjector
    implements MembersInjector<OnBoardingTourFragment> {
  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  public OnBoardingTourFragmentMembersInjector(
      Provider<TemplateService> templateServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
    // These asserts run only with assertions enabled. Without them a null provider is kept and
    // fails when its get() is called during injection.
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
  }

  public static MembersInjector<OnBoardingTourFragment> create(
      Provider<TemplateService> templateServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
    return new OnBoardingTourFragmentMembersInjector(templateServiceProvider, zetletServiceProvider, templateErrorLoggerProvider);
  }

  @Override
  public void injectMembers(OnBoardingTourFragment instance) {
    // A null fragment is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment's fields are written directly, so they must stay accessible from this package
    // under these names.
    instance.templateService = templateServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
  }
}
