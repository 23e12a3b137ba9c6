/*
 * Fills the activity's userAuthManager field from a provider that is stored at construction and
 * asked for a value each time injectMembers runs.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of AddNewCommunicationConnectionWebViewActivity on each injection.
 */
public final class AddNewCommunicationConnectionWebViewActivityMembersInjector implements MembersInjector<AddNewCommunicationConnectionWebViewActivity> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  @Override
  public void injectMembers(AddNewCommunicationConnectionWebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether activities share one manager depends on how the
    // provider is scoped.
    instance.userAuthManager = userAuthManagerProvider.get();
  }

  public AddNewCommunicationConnectionWebViewActivityMembersInjector(Provider<UserAuthManager> userAuthManagerProvider) {
    // This null check only runs when Java assertions are enabled.
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  public static MembersInjector<AddNewCommunicationConnectionWebViewActivity> create(Provider<UserAuthManager> userAuthManagerProvider) {
    return new AddNewCommunicationConnectionWebViewActivityMembersInjector(userAuthManagerProvider);
  }
}
