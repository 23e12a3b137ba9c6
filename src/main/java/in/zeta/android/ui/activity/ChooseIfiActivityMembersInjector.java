/*
 * Wires a ChooseIfiActivity with three services: the IfiConfigManager, the user-auth manager and
 * the cloud-card service. create and the constructor keep the three providers in final fields.
 * injectMembers reads each one with get() and stores the result in the matching activity field,
 * with the CloudCardService going to walletCloudCardService.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.wallet.CloudCardService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class ChooseIfiActivityMembersInjector implements MembersInjector<ChooseIfiActivity> {
  private final Provider<IfiConfigManager> ifiServiceProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<CloudCardService> walletCloudCardServiceProvider;

  /**
   * The three parameters have distinct Provider types, so swapping two of them fails to compile
   * rather than mixing up services.
   */
  public ChooseIfiActivityMembersInjector(Provider<IfiConfigManager> ifiServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<CloudCardService> walletCloudCardServiceProvider) {  
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert walletCloudCardServiceProvider != null;
    this.walletCloudCardServiceProvider = walletCloudCardServiceProvider;
  }

  public static MembersInjector<ChooseIfiActivity> create(Provider<IfiConfigManager> ifiServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<CloudCardService> walletCloudCardServiceProvider) {  
      return new ChooseIfiActivityMembersInjector(ifiServiceProvider, userAuthManagerProvider, walletCloudCardServiceProvider);
  }

  @Override
  public void injectMembers(ChooseIfiActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These direct assignments need the activity fields to be reachable from this package.
    instance.ifiService = ifiServiceProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.walletCloudCardService = walletCloudCardServiceProvider.get();
  }

}
