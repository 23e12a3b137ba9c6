/*
 * Builds DeepLinkRouter instances for Dagger from one Provider per constructor argument. The
 * providers are stored at construction, and each get() call pulls a fresh value from every
 * provider and passes them in constructor order, so every call yields a new router that registers
 * itself with the DeeplinkHandler obtained for that call.
 */
package in.zeta.android;

import dagger.internal.Factory;

import in.apollo.android.DeeplinkHandler;
import in.zeta.android.shortcuts.ZetaShortcutManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.sso.SsoService;

import javax.inject.Provider;

public final class DeepLinkRouterFactory implements Factory<DeepLinkRouter> {
  private final Provider<ZetaShortcutManager> zetaShortcutManagerProvider;

  private final Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider;

  private final Provider<DeeplinkTransformer> deeplinkInterceptorProvider;

  private final Provider<SsoService> ssoServiceProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<DeeplinkHandler> apolloDeepLinkResolverProvider;

  private final Provider<BlockingScreenManager> blockingSpotlightServiceProvider;

  public DeepLinkRouterFactory(Provider<ZetaShortcutManager> zetaShortcutManagerProvider,
      Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider,
      Provider<DeeplinkTransformer> deeplinkInterceptorProvider,
      Provider<SsoService> ssoServiceProvider, Provider<UserAuthManager> userAuthManagerProvider,
      Provider<DeeplinkHandler> apolloDeepLinkResolverProvider,
      Provider<BlockingScreenManager> blockingSpotlightServiceProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later in get().
    assert zetaShortcutManagerProvider != null;
    this.zetaShortcutManagerProvider = zetaShortcutManagerProvider;
    assert zetaSupercardFloaterManagerProvider != null;
    this.zetaSupercardFloaterManagerProvider = zetaSupercardFloaterManagerProvider;
    assert deeplinkInterceptorProvider != null;
    this.deeplinkInterceptorProvider = deeplinkInterceptorProvider;
    assert ssoServiceProvider != null;
    this.ssoServiceProvider = ssoServiceProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert apolloDeepLinkResolverProvider != null;
    this.apolloDeepLinkResolverProvider = apolloDeepLinkResolverProvider;
    assert blockingSpotlightServiceProvider != null;
    this.blockingSpotlightServiceProvider = blockingSpotlightServiceProvider;
  }

  @Override
  public DeepLinkRouter get() {
    // Argument order must match the DeepLinkRouter constructor exactly, since several parameters
    // could be swapped without a type error.
    return new DeepLinkRouter(zetaShortcutManagerProvider.get(),
        zetaSupercardFloaterManagerProvider.get(),
        deeplinkInterceptorProvider.get(),
        ssoServiceProvider.get(),
        userAuthManagerProvider.get(),
        apolloDeepLinkResolverProvider.get(),
        blockingSpotlightServiceProvider.get());
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same providers.
   */
  public static Factory<DeepLinkRouter> create(
      Provider<ZetaShortcutManager> zetaShortcutManagerProvider,
      Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider,
      Provider<DeeplinkTransformer> deeplinkInterceptorProvider,
      Provider<SsoService> ssoServiceProvider, Provider<UserAuthManager> userAuthManagerProvider,
      Provider<DeeplinkHandler> apolloDeepLinkResolverProvider,
      Provider<BlockingScreenManager> blockingSpotlightServiceProvider) {
    return new DeepLinkRouterFactory(zetaShortcutManagerProvider,
         zetaSupercardFloaterManagerProvider,
         deeplinkInterceptorProvider,
         ssoServiceProvider,
         userAuthManagerProvider,
         apolloDeepLinkResolverProvider,
         blockingSpotlightServiceProvider);
  }
}
