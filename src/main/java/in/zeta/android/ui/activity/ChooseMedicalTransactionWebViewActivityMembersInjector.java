/*
 * Injects a ChooseMedicalTransactionWebViewActivity with a user-auth manager and an endpoint
 * string, each taken from a provider held since construction and read once per injectMembers call.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class ChooseMedicalTransactionWebViewActivityMembersInjector implements MembersInjector<ChooseMedicalTransactionWebViewActivity> {
  private final Provider<UserAuthManager> userAuthManagerProvider;
  /**
   * A plain String provider; which string it yields is decided by whatever builds this injector,
   * not here.
   */
  private final Provider<String> appEndpointProvider;

  public ChooseMedicalTransactionWebViewActivityMembersInjector(Provider<UserAuthManager> userAuthManagerProvider, Provider<String> appEndpointProvider) {  
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert appEndpointProvider != null;
    this.appEndpointProvider = appEndpointProvider;
  }

  public static MembersInjector<ChooseMedicalTransactionWebViewActivity> create(Provider<UserAuthManager> userAuthManagerProvider, Provider<String> appEndpointProvider) {  
      return new ChooseMedicalTransactionWebViewActivityMembersInjector(userAuthManagerProvider, appEndpointProvider);
  }

  @Override
  public void injectMembers(ChooseMedicalTransactionWebViewActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userAuthManager = userAuthManagerProvider.get();
    // The string is stored as returned, including null if the provider yields it, since nothing
    // here checks it.
    instance.appEndpoint = appEndpointProvider.get();
  }

}
