/*
 * Fills five dependency fields of an AcceptMoneyFromMobilePhoneFragment from javax.inject
 * providers that the injector keeps from construction. A caller builds it with create or the
 * constructor, then calls injectMembers on each fragment. Every call asks each provider again, so
 * whether a fragment gets a fresh or a shared object depends on how that provider is bound. The
 * injector keeps nothing per fragment, so one instance can serve many fragments.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.apollo.android.resources.LocationServiceManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.permissions.scenario.PermissionManager;

import javax.inject.Provider;

public final class AcceptMoneyFromMobilePhoneFragmentMembersInjector implements MembersInjector<AcceptMoneyFromMobilePhoneFragment> {
  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<LocationServiceManager> locationServiceManagerProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  /**
   * Only stores the providers. No dependency is created until injectMembers calls get.
   */
  public AcceptMoneyFromMobilePhoneFragmentMembersInjector(
      Provider<UserProfileService> userProfileServiceProvider, Provider<LocationServiceManager> locationServiceManagerProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<PermissionManager> permissionManagerProvider) {
    // Assertions run only when enabled at runtime. With them off, a null provider is stored and
    // the failure shows up later as a NullPointerException inside injectMembers.
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert locationServiceManagerProvider != null;
    this.locationServiceManagerProvider = locationServiceManagerProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  /**
   * Forwards its arguments in the same order to the constructor and adds no checks of its own.
   */
  public static MembersInjector<AcceptMoneyFromMobilePhoneFragment> create(
      Provider<UserProfileService> userProfileServiceProvider, Provider<LocationServiceManager> locationServiceManagerProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<PermissionManager> permissionManagerProvider) {
    return new AcceptMoneyFromMobilePhoneFragmentMembersInjector(userProfileServiceProvider, locationServiceManagerProvider, gatekeeperServiceProvider, threadPoolServiceProvider, permissionManagerProvider);
  }

  @Override
  public void injectMembers(AcceptMoneyFromMobilePhoneFragment instance) {
    // A null fragment is rejected before any provider is queried, so nothing is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If a provider throws, the fields already set keep their new
    // values and the later fields stay as they were.
    instance.userProfileService = userProfileServiceProvider.get();
    instance.locationServiceManager = locationServiceManagerProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.permissionManager = permissionManagerProvider.get();
  }
}
