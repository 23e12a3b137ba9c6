/*
 * Dagger members injector for SendMoneyQrCodeFragment. It holds ten providers covering location,
 * address resolution, user data, recent transactions, permissions, analytics and JSON handling
 * through Gson, and copies one value from each into the fragment when injectMembers runs. The
 * constructor and the static create factory only store the providers, so building the injector
 * resolves nothing, and every injection call asks each provider again.
 */
package in.zeta.android.ui.fragments;

import com.google.gson.Gson;

import dagger.MembersInjector;

import in.apollo.android.resources.LocationServiceManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.preferences.UserPreferenceService;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.address.AddressResolutionClient;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.permissions.scenario.PermissionManager;

import javax.inject.Provider;

public final class SendMoneyQrCodeFragmentMembersInjector
    implements MembersInjector<SendMoneyQrCodeFragment> {
  private final Provider<LocationServiceManager> locationServiceManagerProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<AddressResolutionClient> addressResolutionClientProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<RecentTxnService> recentTxnServiceProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  /**
   * Provides the Gson written into the fragment's gson field. Whether each injection gets a fresh
   * or a shared Gson depends on how this provider is bound.
   */
  private final Provider<Gson> gsonProvider;

  public SendMoneyQrCodeFragmentMembersInjector(
      Provider<LocationServiceManager> locationServiceManagerProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<AddressResolutionClient> addressResolutionClientProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<RecentTxnService> recentTxnServiceProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<Gson> gsonProvider) {
    // Each assert is evaluated only when assertions are enabled. Otherwise a null provider is
    // stored silently and only fails as a NullPointerException once injectMembers calls its get().
    assert locationServiceManagerProvider != null;
    this.locationServiceManagerProvider = locationServiceManagerProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert addressResolutionClientProvider != null;
    this.addressResolutionClientProvider = addressResolutionClientProvider;
    assert userPreferenceServiceProvider != null;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert recentTxnServiceProvider != null;
    this.recentTxnServiceProvider = recentTxnServiceProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Passes its ten providers to the constructor unchanged and in the same order. Because every
   * Provider type differs, a swapped argument is a compile error rather than a wrong injection.
   */
  public static MembersInjector<SendMoneyQrCodeFragment> create(
      Provider<LocationServiceManager> locationServiceManagerProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<AddressResolutionClient> addressResolutionClientProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<RecentTxnService> recentTxnServiceProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<Gson> gsonProvider) {
    return new SendMoneyQrCodeFragmentMembersInjector(locationServiceManagerProvider, gatekeeperServiceProvider, addressResolutionClientProvider, userPreferenceServiceProvider, userProfileServiceProvider, ifiServiceProvider, recentTxnServiceProvider, permissionManagerProvider, zetaAnalyticsManagerProvider, gsonProvider);
  }

  @Override
  public void injectMembers(SendMoneyQrCodeFragment instance) {
    // A null target is refused with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in field declaration order, one get() each. If one provider throws, the
    // fields already written stay set and the rest keep their previous values, so the fragment may
    // be left partly injected.
    instance.locationServiceManager = locationServiceManagerProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.addressResolutionClient = addressResolutionClientProvider.get();
    instance.userPreferenceService = userPreferenceServiceProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.recentTxnService = recentTxnServiceProvider.get();
    instance.permissionManager = permissionManagerProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
    // Gson is resolved last, after every service, so a failure in any earlier provider leaves gson
    // at its previous value.
    instance.gson = gsonProvider.get();
  }
}
