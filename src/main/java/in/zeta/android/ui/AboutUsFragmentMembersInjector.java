/*
 * Each injectMembers call asks both providers again and writes the results straight into
 * AboutUsFragment's fields, which therefore must stay visible to this package.
 */
package in.zeta.android.ui;

import dagger.MembersInjector;

import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

import javax.inject.Provider;

/**
 * Fills AboutUsFragment's connector and view model from their providers.
 */
public final class AboutUsFragmentMembersInjector implements MembersInjector<AboutUsFragment> {
  private final Provider<AboutUsConnector> aboutUsConnectorProvider;

  private final Provider<BindingViewModel> bindingViewModelProvider;

  /**
   * The asserts guard the providers only when assertions are enabled at runtime.
   */
  public AboutUsFragmentMembersInjector(Provider<AboutUsConnector> aboutUsConnectorProvider,
      Provider<BindingViewModel> bindingViewModelProvider) {
    assert aboutUsConnectorProvider != null;
    this.aboutUsConnectorProvider = aboutUsConnectorProvider;
    assert bindingViewModelProvider != null;
    this.bindingViewModelProvider = bindingViewModelProvider;
  }

  public static MembersInjector<AboutUsFragment> create(
      Provider<AboutUsConnector> aboutUsConnectorProvider,
      Provider<BindingViewModel> bindingViewModelProvider) {
    return new AboutUsFragmentMembersInjector(aboutUsConnectorProvider, bindingViewModelProvider);
  }

  @Override
  public void injectMembers(AboutUsFragment instance) {
    // A null fragment throws before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Connector first, then view model; a failure in the second leaves the connector already
    // assigned.
    instance.aboutUsConnector = aboutUsConnectorProvider.get();
    instance.bindingViewModel = bindingViewModelProvider.get();
  }
}
