/*
 * Gives a LogoutActivity its LogoutService. injectMembers delegates to injectActivity, which
 * throws NullPointerException for a null activity and otherwise assigns one value from the stored
 * provider.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.logout.LogoutService;

import javax.inject.Provider;

public final class LogoutActivityMembersInjector implements MembersInjector<LogoutActivity> {
  private final Provider<LogoutService> logoutServiceProvider;

  @Override
  public void injectMembers(LogoutActivity instance) {
    injectActivity(instance);
  }

  /**
   * The provider is kept, not called. A null provider gets past the assert unless assertions are
   * enabled, and then fails at get during injection.
   */
  public LogoutActivityMembersInjector(Provider<LogoutService> logoutServiceProvider) {
    assert logoutServiceProvider != null;
    this.logoutServiceProvider = logoutServiceProvider;
  }

  public static MembersInjector<LogoutActivity> create(Provider<LogoutService> logoutServiceProvider) {
    return new LogoutActivityMembersInjector(logoutServiceProvider);
  }

  public void injectActivity(LogoutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.logoutService = logoutServiceProvider.get();
  }
}
