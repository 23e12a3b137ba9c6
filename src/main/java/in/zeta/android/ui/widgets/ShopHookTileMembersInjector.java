/*
 * Sets the four injected fields of a ShopHookTile from the Dagger providers kept since
 * construction. The component builds the injector through create() and then calls injectMembers
 * for each tile. Every call asks each provider again, so whether tiles share one instance depends
 * on the provider's binding, not on this class.
 */
package in.zeta.android.ui.widgets;

import dagger.MembersInjector;

import in.zeta.android.DeepLinkRouter;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

import javax.inject.Provider;

/**
 * Fills ShopHookTile's injected fields from their providers.
 */
public final class ShopHookTileMembersInjector implements MembersInjector<ShopHookTile> {
  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<DeepLinkRouter> deepLinkingResolverProvider;

  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  private final Provider<BindingViewModel> bindingViewModelProvider;

  public ShopHookTileMembersInjector(Provider<IfiConfigManager> ifiServiceProvider,
      Provider<DeepLinkRouter> deepLinkingResolverProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<BindingViewModel> bindingViewModelProvider) {
    // Assertions run only when they are enabled; with them off, a null provider is stored anyway
    // and fails later, at its first get() inside injectMembers.
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert deepLinkingResolverProvider != null;
    this.deepLinkingResolverProvider = deepLinkingResolverProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert bindingViewModelProvider != null;
    this.bindingViewModelProvider = bindingViewModelProvider;
  }

  public static MembersInjector<ShopHookTile> create(Provider<IfiConfigManager> ifiServiceProvider,
      Provider<DeepLinkRouter> deepLinkingResolverProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<BindingViewModel> bindingViewModelProvider) {
    return new ShopHookTileMembersInjector(ifiServiceProvider, deepLinkingResolverProvider, zetaAnalyticsManagerProvider, bindingViewModelProvider);
  }

  @Override
  public void injectMembers(ShopHookTile instance) {
    // A null tile fails at once, before any provider is asked, so no provider work happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order. If a provider throws, the fields before it are
    // already set and the rest keep their old values.
    instance.ifiService = ifiServiceProvider.get();
    instance.deepLinkingResolver = deepLinkingResolverProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
    instance.bindingViewModel = bindingViewModelProvider.get();
  }
}
