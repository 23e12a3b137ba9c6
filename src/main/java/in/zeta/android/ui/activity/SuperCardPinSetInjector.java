/*
 * Fills seven service fields of a SuperCardPinSetActivity, taking one value from each stored
 * provider every time injectMembers runs. The constructor and the static create method take the
 * same seven providers in the same order, and create only forwards to the constructor. The fields
 * are assigned directly, so the activity must keep them non-private and within this package. Each
 * injection calls get() again, so whether the activity receives a new or a shared object depends
 * on each provider.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of SuperCardPinSetActivity on each injection.
 */
public final class SuperCardPinSetInjector implements MembersInjector<SuperCardPinSetActivity> {
  /**
   * One provider per injected field, kept for the injector's lifetime and read again on every
   * injection.
   */
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<SuperCardManager> superCardServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<SuperCardConfigService> superCardConfigServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  @Override
  public void injectMembers(SuperCardPinSetActivity instance) {
    // Fails fast on a null activity before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned top to bottom; if a get() throws, the fields above are already set and those below
    // keep their previous values.
    instance.walletService = walletServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.superCardService = superCardServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.superCardConfigService = superCardConfigServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
  }

  public SuperCardPinSetInjector(Provider<WalletManager> walletServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<SuperCardConfigService> superCardConfigServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    // These asserts reject null only when JVM assertions are enabled; otherwise the null is stored
    // and surfaces as a NullPointerException in injectMembers.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert superCardServiceProvider != null;
    this.superCardServiceProvider = superCardServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert superCardConfigServiceProvider != null;
    this.superCardConfigServiceProvider = superCardConfigServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
  }

  /**
   * All seven Provider types differ, so a reordered argument list is a compile error rather than a
   * service wired to the wrong field.
   */
  public static MembersInjector<SuperCardPinSetActivity> create(Provider<WalletManager> walletServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<SuperCardConfigService> superCardConfigServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    return new SuperCardPinSetInjector(walletServiceProvider, gatekeeperServiceProvider, superCardServiceProvider, ifiServiceProvider, superCardConfigServiceProvider, threadPoolServiceProvider, paymentInstrumentServiceProvider);
  }
}
