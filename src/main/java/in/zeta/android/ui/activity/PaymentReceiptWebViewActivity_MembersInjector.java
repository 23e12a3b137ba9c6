/*
 * Sets the single userAuthManager field of a PaymentReceiptWebViewActivity from one Provider held
 * since construction, asking it again on every injectMembers call.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of PaymentReceiptWebViewActivity on each injection.
 */
public final class PaymentReceiptWebViewActivity_MembersInjector implements MembersInjector<PaymentReceiptWebViewActivity> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  @Override
  public void injectMembers(PaymentReceiptWebViewActivity instance) {
    // A null activity throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userAuthManager = userAuthManagerProvider.get();
  }

  public PaymentReceiptWebViewActivity_MembersInjector(Provider<UserAuthManager> userAuthManagerProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at injection time.
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  public static MembersInjector<PaymentReceiptWebViewActivity> create(Provider<UserAuthManager> userAuthManagerProvider) {
    return new PaymentReceiptWebViewActivity_MembersInjector(userAuthManagerProvider);
  }
}
