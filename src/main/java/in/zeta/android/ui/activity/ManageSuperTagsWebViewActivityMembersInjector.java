/*
 * Sets the userAuthManager field of a ManageSuperTagsWebViewActivity from one provider;
 * injectMembers rejects a null target and then assigns the field.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of ManageSuperTagsWebViewActivity on each injection.
 */
public final class ManageSuperTagsWebViewActivityMembersInjector implements MembersInjector<ManageSuperTagsWebViewActivity> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  @Override
  public void injectMembers(ManageSuperTagsWebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get on each injection, so each activity receives whatever the UserAuthManager
    // binding yields at that moment.
    instance.userAuthManager = userAuthManagerProvider.get();
  }

  public ManageSuperTagsWebViewActivityMembersInjector(Provider<UserAuthManager> userAuthManagerProvider) {
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  public static MembersInjector<ManageSuperTagsWebViewActivity> create(Provider<UserAuthManager> userAuthManagerProvider) {
    return new ManageSuperTagsWebViewActivityMembersInjector(userAuthManagerProvider);
  }
}
