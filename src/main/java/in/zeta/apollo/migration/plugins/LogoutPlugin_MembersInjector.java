/*
 * Fills a LogoutPlugin's logoutService field from a Provider<LogoutService> each time
 * injectMembers runs.
 */
package in.zeta.apollo.migration.plugins;

import dagger.MembersInjector;

import in.apollo.android.logout.LogoutService;

import javax.inject.Provider;

/**
 * Assigns the logout service field directly, so that field in LogoutPlugin must stay
 * package-visible.
 */
public final class LogoutPlugin_MembersInjector implements MembersInjector<LogoutPlugin> {
  private final Provider<LogoutService> logoutServiceProvider;

  public LogoutPlugin_MembersInjector(Provider<LogoutService> logoutServiceProvider) {
    // The assert applies only with assertions enabled; a null provider otherwise fails at the
    // first injection.
    assert logoutServiceProvider != null;
    this.logoutServiceProvider = logoutServiceProvider;
  }

  public static MembersInjector<LogoutPlugin> create(Provider<LogoutService> logoutServiceProvider) {
    return new LogoutPlugin_MembersInjector(logoutServiceProvider);
  }

  @Override
  public void injectMembers(LogoutPlugin instance) {
    // A null target is rejected before the provider is called, so no LogoutService is fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injecting the same plugin twice replaces the field with whatever the provider returns the
    // second time.
    instance.logoutService = logoutServiceProvider.get();
  }
}
