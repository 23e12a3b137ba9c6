/*
 * Injects three dependencies into an ImpsAccountInfoActivity. injectMembers delegates to
 * injectActivity, which rejects a null activity and then assigns the results of the user profile,
 * gatekeeper and IFI config providers to the activity's fields, in that order.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class ImpsAccountInfoActivityMembersInjector implements MembersInjector<ImpsAccountInfoActivity> {
  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  @Override
  public void injectMembers(ImpsAccountInfoActivity instance) {
    injectActivity(instance);
  }

  /**
   * Stores the providers without calling them. The asserts take effect only when assertions are
   * enabled, so otherwise a null provider surfaces at its first get call.
   */
  public ImpsAccountInfoActivityMembersInjector(Provider<UserProfileService> userProfileServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<IfiConfigManager> ifiServiceProvider) {
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
  }

  public static MembersInjector<ImpsAccountInfoActivity> create(Provider<UserProfileService> userProfileServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<IfiConfigManager> ifiServiceProvider) {
    return new ImpsAccountInfoActivityMembersInjector(userProfileServiceProvider, gatekeeperServiceProvider, ifiServiceProvider);
  }

  public void injectActivity(ImpsAccountInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs at injection time. If one throws, the fields before it are already set and the
    // ones after it are left unset.
    instance.userProfileService = userProfileServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
  }
}
