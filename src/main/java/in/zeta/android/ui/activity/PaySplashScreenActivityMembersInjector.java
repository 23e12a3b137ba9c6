/*
 * Sets five fields of PaySplashScreenActivity, each from its own provider. The providers are fixed
 * at construction, and every injectMembers call asks each one for a value with get() and assigns
 * it directly, so repeated injection can replace earlier values.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.DeepLinkRouter;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of PaySplashScreenActivity on each injection.
 */
public final class PaySplashScreenActivityMembersInjector implements MembersInjector<PaySplashScreenActivity> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  /**
   * Provides the GatekeeperManager held in gatekeeperService.
   */
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  /**
   * Provides the CollectionSyncManager held in the collectionsService field.
   */
  private final Provider<CollectionSyncManager> collectionsServiceProvider;

  /**
   * Provides the DeepLinkRouter held in the deepLinkingResolver field.
   */
  private final Provider<DeepLinkRouter> deepLinkingResolverProvider;

  @Override
  public void injectMembers(PaySplashScreenActivity instance) {
    // A null target throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Written in declaration order. If one get() throws, the fields after it keep whatever they
    // held.
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.collectionsService = collectionsServiceProvider.get();
    instance.deepLinkingResolver = deepLinkingResolverProvider.get();
  }

  public PaySplashScreenActivityMembersInjector(Provider<UserAuthManager> userAuthManagerProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<DeepLinkRouter> deepLinkingResolverProvider) {
    // Asserts only fire with assertions enabled. Without them a null provider is accepted here and
    // fails when injection runs.
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
    assert deepLinkingResolverProvider != null;
    this.deepLinkingResolverProvider = deepLinkingResolverProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<PaySplashScreenActivity> create(Provider<UserAuthManager> userAuthManagerProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<DeepLinkRouter> deepLinkingResolverProvider) {
    return new PaySplashScreenActivityMembersInjector(userAuthManagerProvider, userProfileServiceProvider, gatekeeperServiceProvider, collectionsServiceProvider, deepLinkingResolverProvider);
  }
}
