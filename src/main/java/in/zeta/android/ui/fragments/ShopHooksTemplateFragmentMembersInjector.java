/*
 * Dagger members injector for ShopHooksTemplateFragment. It keeps five providers, for templates,
 * shop hooks, zetlets, template error reporting and AppData, and on each injectMembers call copies
 * one value from each into the fragment's fields. Building it through the constructor or create
 * resolves nothing.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.zetletstore.TemplateErrorReporter;

import javax.inject.Provider;

public final class ShopHooksTemplateFragmentMembersInjector
    implements MembersInjector<ShopHooksTemplateFragment> {
  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<ShopHooksService> shopHooksServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  private final Provider<AppData> appDataProvider;

  public ShopHooksTemplateFragmentMembersInjector(
      Provider<TemplateService> templateServiceProvider,
      Provider<ShopHooksService> shopHooksServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider,
      Provider<AppData> appDataProvider) {
    // These asserts only run with assertions enabled. Otherwise a null provider is stored and
    // fails later, when injectMembers calls its get().
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert shopHooksServiceProvider != null;
    this.shopHooksServiceProvider = shopHooksServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
  }

  public static MembersInjector<ShopHooksTemplateFragment> create(
      Provider<TemplateService> templateServiceProvider,
      Provider<ShopHooksService> shopHooksServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider,
      Provider<AppData> appDataProvider) {
    return new ShopHooksTemplateFragmentMembersInjector(templateServiceProvider, shopHooksServiceProvider, zetletServiceProvider, templateErrorLoggerProvider, appDataProvider);
  }

  @Override
  public void injectMembers(ShopHooksTemplateFragment instance) {
    // A null fragment is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. A provider that throws stops the sequence and
    // leaves the later fields untouched.
    instance.templateService = templateServiceProvider.get();
    instance.shopHooksService = shopHooksServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
    // The fragment's appDataProvider field receives the AppData value from get(), not a provider.
    instance.appDataProvider = appDataProvider.get();
  }
}
