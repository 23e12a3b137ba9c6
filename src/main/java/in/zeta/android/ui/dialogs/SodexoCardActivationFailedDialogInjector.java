/*
 * Injects the user-auth manager into a SodexoCardActivationFailedDialog via Dagger's
 * MembersInjector, using a provider captured at construction.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class SodexoCardActivationFailedDialogInjector implements MembersInjector<SodexoCardActivationFailedDialog> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  public SodexoCardActivationFailedDialogInjector(
      Provider<UserAuthManager> userAuthManagerProvider) {
    // Enforced only with assertions enabled. Otherwise a null provider fails at get in
    // injectMembers.
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  @Override
  public void injectMembers(SodexoCardActivationFailedDialog instance) {
    // A null dialog throws before the provider is read, so no value is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userAuthManager = userAuthManagerProvider.get();
  }

  public static MembersInjector<SodexoCardActivationFailedDialog> create(
      Provider<UserAuthManager> userAuthManagerProvider) {
    return new SodexoCardActivationFailedDialogInjector(userAuthManagerProvider);
  }
}
