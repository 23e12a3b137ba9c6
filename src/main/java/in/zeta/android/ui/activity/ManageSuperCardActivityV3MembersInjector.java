/*
 * Fills ten injected fields of ManageSuperCardActivityV3 from providers, including services for
 * wallet, super card, payment instruments, thread pool and deep-link routing, and a Boolean flag.
 * The constructor, or create, stores one Provider per field after asserting it is non-null.
 * injectMembers rejects a null target and then assigns each field from a fresh get call in field
 * order, so a failing get leaves the later fields untouched.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.DeepLinkRouter;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of ManageSuperCardActivityV3 on each injection.
 */
public final class ManageSuperCardActivityV3MembersInjector implements MembersInjector<ManageSuperCardActivityV3> {
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<SuperCardManager> superCardServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<SuperCardConfigService> superCardConfigServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<CorpConfigService> corpConfigServiceProvider;

  /**
   * Supplies isAddonCardsGkEnabled as a Boolean value rather than a service object.
   */
  private final Provider<Boolean> isAddonCardsGkEnabledProvider;

  /**
   * Feeds the activity field named deepLinkingResolver, so the field and the provider type go by
   * different names.
   */
  private final Provider<DeepLinkRouter> deepLinkingResolverProvider;

  @Override
  public void injectMembers(ManageSuperCardActivityV3 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every get runs again on each injection, so a new activity receives the values current at
    // that moment.
    instance.walletService = walletServiceProvider.get();
    instance.superCardService = superCardServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.superCardConfigService = superCardConfigServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.corpConfigService = corpConfigServiceProvider.get();
    // The flag is read once here, so the activity keeps the value seen at injection and does not
    // see later changes to what the provider returns.
    instance.isAddonCardsGkEnabled = isAddonCardsGkEnabledProvider.get();
    instance.deepLinkingResolver = deepLinkingResolverProvider.get();
  }

  /**
   * Each parameter has a distinct provided type, so swapping two of them fails to compile.
   */
  public ManageSuperCardActivityV3MembersInjector(Provider<WalletManager> walletServiceProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<SuperCardConfigService> superCardConfigServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<Boolean> isAddonCardsGkEnabledProvider, Provider<DeepLinkRouter> deepLinkingResolverProvider) {
    // The asserts run only when Java assertions are enabled; otherwise a null provider surfaces as
    // a NullPointerException in injectMembers.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert superCardServiceProvider != null;
    this.superCardServiceProvider = superCardServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert superCardConfigServiceProvider != null;
    this.superCardConfigServiceProvider = superCardConfigServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert corpConfigServiceProvider != null;
    this.corpConfigServiceProvider = corpConfigServiceProvider;
    assert isAddonCardsGkEnabledProvider != null;
    this.isAddonCardsGkEnabledProvider = isAddonCardsGkEnabledProvider;
    assert deepLinkingResolverProvider != null;
    this.deepLinkingResolverProvider = deepLinkingResolverProvider;
  }

  public static MembersInjector<ManageSuperCardActivityV3> create(Provider<WalletManager> walletServiceProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<SuperCardConfigService> superCardConfigServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<Boolean> isAddonCardsGkEnabledProvider, Provider<DeepLinkRouter> deepLinkingResolverProvider) {
    // Forwards the arguments unchanged, in constructor order.
    return new ManageSuperCardActivityV3MembersInjector(walletServiceProvider, superCardServiceProvider, paymentInstrumentServiceProvider, gatekeeperServiceProvider, ifiServiceProvider, superCardConfigServiceProvider, threadPoolServiceProvider, corpConfigServiceProvider, isAddonCardsGkEnabledProvider, deepLinkingResolverProvider);
  }
}
