/*
 * Dagger-style members injector for SoftLogoutActivity: it holds a single UserAuthManager provider
 * and, on each injection, assigns that provider's value to the activity's userAuthManager field
 * after rejecting a null activity.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of SoftLogoutActivity on each injection.
 */
public final class SoftLogoutActivityInjector implements MembersInjector<SoftLogoutActivity> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  @Override
  public void injectMembers(SoftLogoutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read on every call, so each injection may get a different object depending
    // on how it is bound.
    instance.userAuthManager = userAuthManagerProvider.get();
  }

  public SoftLogoutActivityInjector(Provider<UserAuthManager> userAuthManagerProvider) {
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  public static MembersInjector<SoftLogoutActivity> create(Provider<UserAuthManager> userAuthManagerProvider) {
    return new SoftLogoutActivityInjector(userAuthManagerProvider);
  }
}
