/*
 * Injects an app-tour controller and IFI config into a PaymentTourDialog via Dagger's
 * MembersInjector. The providers are held from construction and read on every injectMembers call.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.apptour.AppTourController;

import javax.inject.Provider;

public final class PaymentTourDialogInjector implements MembersInjector<PaymentTourDialog> {
  private final Provider<AppTourController> appTourServiceProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;

  public PaymentTourDialogInjector(Provider<AppTourController> appTourServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider) {
    // Asserts run only with assertions enabled. Otherwise a null provider passes here and throws
    // at its first get in injectMembers.
    assert appTourServiceProvider != null;
    this.appTourServiceProvider = appTourServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
  }

  @Override
  public void injectMembers(PaymentTourDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order, so a throw from the IFI provider leaves appTourService
    // already set.
    instance.appTourService = appTourServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
  }

  public static MembersInjector<PaymentTourDialog> create(
      Provider<AppTourController> appTourServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider) {
    return new PaymentTourDialogInjector(appTourServiceProvider, ifiServiceProvider);
  }
}
