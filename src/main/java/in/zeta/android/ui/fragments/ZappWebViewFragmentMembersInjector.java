/*
 * Supplies a ZappWebViewFragment with a DeeplinkHandler, a WebviewSessionLogsManager, a
 * UserAuthManager and a ShopHooksService. The providers are captured once through create or the
 * constructor. injectMembers then pulls a value from each, in declaration order, for every
 * fragment passed in.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.apollo.android.DeeplinkHandler;
import in.zeta.apollo.auth.UserAuthManager;
import in.apollo.android.logging.WebviewSessionLogsManager;
import in.apollo.android.zapps.shophooks.ShopHooksService;

import javax.inject.Provider;

/**
 * Sets four fields on a ZappWebViewFragment by direct assignment, so those fields must not be
 * private and must accept the provided types.
 */
public final class ZappWebViewFragmentMembersInjector implements MembersInjector<ZappWebViewFragment> {
  private final Provider<DeeplinkHandler> apolloDeepLinkResolverProvider;

  private final Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<ShopHooksService> shopHooksServiceProvider;

  /**
   * Stores the four providers without calling them, so building the injector creates no
   * dependencies.
   */
  public ZappWebViewFragmentMembersInjector(
      Provider<DeeplinkHandler> apolloDeepLinkResolverProvider, Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<ShopHooksService> shopHooksServiceProvider) {
    // These checks apply only with assertions enabled. Otherwise a null provider fails later, at
    // its get call during injection.
    assert apolloDeepLinkResolverProvider != null;
    this.apolloDeepLinkResolverProvider = apolloDeepLinkResolverProvider;
    assert webviewSessionLogsManagerProvider != null;
    this.webviewSessionLogsManagerProvider = webviewSessionLogsManagerProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert shopHooksServiceProvider != null;
    this.shopHooksServiceProvider = shopHooksServiceProvider;
  }

  public static MembersInjector<ZappWebViewFragment> create(
      Provider<DeeplinkHandler> apolloDeepLinkResolverProvider, Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<ShopHooksService> shopHooksServiceProvider) {
    return new ZappWebViewFragmentMembersInjector(apolloDeepLinkResolverProvider, webviewSessionLogsManagerProvider, userAuthManagerProvider, shopHooksServiceProvider);
  }

  @Override
  public void injectMembers(ZappWebViewFragment instance) {
    // A null fragment is refused before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The DeeplinkHandler goes into the field named apolloDeepLinkResolver. If a later provider
    // throws, this field stays set while the ones after the failure do not.
    instance.apolloDeepLinkResolver = apolloDeepLinkResolverProvider.get();
    instance.webviewSessionLogsManager = webviewSessionLogsManagerProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.shopHooksService = shopHooksServiceProvider.get();
  }
}
