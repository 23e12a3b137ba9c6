/*
 * Gives a CloudCardInfoWebViewActivity its userAuthManager by calling the stored provider's get()
 * during injectMembers; the constructor and create only keep that provider.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class CloudCardInfoWebViewActivityMembersInjector implements MembersInjector<CloudCardInfoWebViewActivity> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  /**
   * The assert guards the provider only when assertions are enabled.
   */
  public CloudCardInfoWebViewActivityMembersInjector(Provider<UserAuthManager> userAuthManagerProvider) {  
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  public static MembersInjector<CloudCardInfoWebViewActivity> create(Provider<UserAuthManager> userAuthManagerProvider) {  
      return new CloudCardInfoWebViewActivityMembersInjector(userAuthManagerProvider);
  }

  @Override
  public void injectMembers(CloudCardInfoWebViewActivity instance) {  
    // A null activity is rejected first, so the provider is never read for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userAuthManager = userAuthManagerProvider.get();
  }

}
