/*
 * Sets the six @Inject fields of SuperCardPlugin from javax.inject providers. The constructor, or
 * the static create factory, stores one provider per field. injectMembers then calls get on every
 * provider and writes the results into a plugin instance, and each static inject method does the
 * same for a single field. Because the fields are written directly, this class must stay in the
 * same package as SuperCardPlugin, whose injected fields are package-private.
 */
package in.zeta.android.zetabridge;

import dagger.MembersInjector;

import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.ZetaSupercardFloaterManager;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;

import javax.inject.Provider;

/**
 * Holds no state besides the providers and asks them anew on each injection, so whether plugins
 * share a service depends on how each provider is bound.
 */
public final class SuperCardPlugin_MembersInjector implements MembersInjector<SuperCardPlugin> {
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<CodeProviderService> codeProviderServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider;

  private final Provider<SuperCardManager> superCardServiceProvider;

  public SuperCardPlugin_MembersInjector(
      Provider<WalletManager> walletServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<CodeProviderService> codeProviderServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider,
      Provider<SuperCardManager> superCardServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails on the first injection with a NullPointerException.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert codeProviderServiceProvider != null;
    this.codeProviderServiceProvider = codeProviderServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert zetaSupercardFloaterManagerProvider != null;
    this.zetaSupercardFloaterManagerProvider = zetaSupercardFloaterManagerProvider;
    assert superCardServiceProvider != null;
    this.superCardServiceProvider = superCardServiceProvider;
  }

  /**
   * Takes the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<SuperCardPlugin> create(
      Provider<WalletManager> walletServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<CodeProviderService> codeProviderServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider,
      Provider<SuperCardManager> superCardServiceProvider) {
    return new SuperCardPlugin_MembersInjector(
        walletServiceProvider,
        userProfileServiceProvider,
        codeProviderServiceProvider,
        paymentInstrumentServiceProvider,
        zetaSupercardFloaterManagerProvider,
        superCardServiceProvider);
  }

  @Override
  public void injectMembers(SuperCardPlugin instance) {
    // Rejects a null plugin before any provider is called, so no provider work happens for such a
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get call may create or reuse an instance, depending on the provider; all six fields are
    // overwritten even if they were already set.
    instance.walletService = walletServiceProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.codeProviderService = codeProviderServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.zetaSupercardFloaterManager = zetaSupercardFloaterManagerProvider.get();
    instance.superCardService = superCardServiceProvider.get();
  }

  /**
   * Each static method sets one field from one provider, for callers that inject fields one by
   * one; they throw NullPointerException for a null instance.
   */
  public static void injectWalletService(
      SuperCardPlugin instance, Provider<WalletManager> walletServiceProvider) {
    instance.walletService = walletServiceProvider.get();
  }

  public static void injectUserProfileService(
      SuperCardPlugin instance, Provider<UserProfileService> userProfileServiceProvider) {
    instance.userProfileService = userProfileServiceProvider.get();
  }

  public static void injectCodeProviderService(
      SuperCardPlugin instance, Provider<CodeProviderService> codeProviderServiceProvider) {
    instance.codeProviderService = codeProviderServiceProvider.get();
  }

  public static void injectPaymentInstrumentService(
      SuperCardPlugin instance,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
  }

  public static void injectZetaSupercardFloaterManager(
      SuperCardPlugin instance,
      Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider) {
    instance.zetaSupercardFloaterManager = zetaSupercardFloaterManagerProvider.get();
  }

  public static void injectSuperCardService(
      SuperCardPlugin instance, Provider<SuperCardManager> superCardServiceProvider) {
    instance.superCardService = superCardServiceProvider.get();
  }
}
