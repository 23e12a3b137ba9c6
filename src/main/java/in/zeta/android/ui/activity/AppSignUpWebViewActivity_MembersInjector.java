/*
 * Sets AppSignUpWebViewActivity's ssoService and deepLinkingResolver fields from two providers
 * supplied at construction, asking each one for a value on every injection.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.DeepLinkRouter;
import in.zeta.apollo.sso.SsoService;

import javax.inject.Provider;

/**
 * Sets the injected fields of AppSignUpWebViewActivity on each injection.
 */
public final class AppSignUpWebViewActivity_MembersInjector implements MembersInjector<AppSignUpWebViewActivity> {
  private final Provider<SsoService> ssoServiceProvider;

  private final Provider<DeepLinkRouter> deepLinkingResolverProvider;

  @Override
  public void injectMembers(AppSignUpWebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get per injection, in field order; a null activity has already been rejected above.
    instance.ssoService = ssoServiceProvider.get();
    instance.deepLinkingResolver = deepLinkingResolverProvider.get();
  }

  public AppSignUpWebViewActivity_MembersInjector(Provider<SsoService> ssoServiceProvider, Provider<DeepLinkRouter> deepLinkingResolverProvider) {
    // Null providers are caught here only when Java assertions are enabled; otherwise they fail
    // later at get.
    assert ssoServiceProvider != null;
    this.ssoServiceProvider = ssoServiceProvider;
    assert deepLinkingResolverProvider != null;
    this.deepLinkingResolverProvider = deepLinkingResolverProvider;
  }

  public static MembersInjector<AppSignUpWebViewActivity> create(Provider<SsoService> ssoServiceProvider, Provider<DeepLinkRouter> deepLinkingResolverProvider) {
    return new AppSignUpWebViewActivity_MembersInjector(ssoServiceProvider, deepLinkingResolverProvider);
  }
}
