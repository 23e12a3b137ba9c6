/*
 * Builds PaymentInstrumentManager objects from fourteen providers, one for each constructor
 * argument. The constructor stores the providers, and create is a static way to build the factory.
 * The get method delegates to newInstance, which resolves every provider at that moment and passes
 * the values in a fixed order. Nothing is cached, so each get call yields a new manager.
 */
package in.zeta.android.ui.service;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.ssc.PaymentService;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.user.CorpConfigService;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, which is why get returns Object while create hands back a
 * Factory<PaymentInstrumentManager>.
 */
public final class PaymentInstrumentServiceFactory implements Factory {
  /**
   * Each field holds one provider, and none is resolved until newInstance runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<CorpConfigService> corpConfigServiceProvider;

  private final Provider<SuperCardManager> superCardServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<SuperCardConfigService> superCardConfigServiceProvider;

  private final Provider<UiConfigStore> uiConfigServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  /**
   * The three Boolean providers sit next to each other and share one type, so the compiler cannot
   * catch a swap between them. Their order must match the matching parameters of the manager's
   * constructor.
   */
  private final Provider<Boolean> isClaimCenterGkEnabledProvider;

  private final Provider<Boolean> isExpenseInActivitiesGkEnabledProvider;

  private final Provider<Boolean> isAddonCardsGkEnabledProvider;

  private final Provider<PaymentService> sscServiceProvider;

  private final Provider<Gson> gsonProvider;

  public PaymentInstrumentServiceFactory(Provider<Context> contextProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<CorpConfigService> corpConfigServiceProvider,
      Provider<SuperCardManager> superCardServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<SuperCardConfigService> superCardConfigServiceProvider,
      Provider<UiConfigStore> uiConfigServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<Boolean> isClaimCenterGkEnabledProvider,
      Provider<Boolean> isExpenseInActivitiesGkEnabledProvider,
      Provider<Boolean> isAddonCardsGkEnabledProvider,
      Provider<PaymentService> sscServiceProvider,
      Provider<Gson> gsonProvider) {
    // Each assert checks a provider before it is stored, but Java evaluates assert statements only
    // when assertions are enabled. With assertions off, a null provider is stored and fails with a
    // NullPointerException at its get call in newInstance.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert corpConfigServiceProvider != null;
    this.corpConfigServiceProvider = corpConfigServiceProvider;
    assert superCardServiceProvider != null;
    this.superCardServiceProvider = superCardServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert superCardConfigServiceProvider != null;
    this.superCardConfigServiceProvider = superCardConfigServiceProvider;
    assert uiConfigServiceProvider != null;
    this.uiConfigServiceProvider = uiConfigServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert isClaimCenterGkEnabledProvider != null;
    this.isClaimCenterGkEnabledProvider = isClaimCenterGkEnabledProvider;
    assert isExpenseInActivitiesGkEnabledProvider != null;
    this.isExpenseInActivitiesGkEnabledProvider = isExpenseInActivitiesGkEnabledProvider;
    assert isAddonCardsGkEnabledProvider != null;
    this.isAddonCardsGkEnabledProvider = isAddonCardsGkEnabledProvider;
    assert sscServiceProvider != null;
    this.sscServiceProvider = sscServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Calls get on every provider here, so the manager receives the values read now and not the
   * providers. For example, a gate Boolean that reads true at this call reaches the manager as
   * true, with no link back to its provider. Arguments follow the field order, which must match
   * the PaymentInstrumentManager constructor.
   */
  public PaymentInstrumentManager newInstance() {
    return new PaymentInstrumentManager(contextProvider.get(), walletServiceProvider.get(), ifiServiceProvider.get(), corpConfigServiceProvider.get(), superCardServiceProvider.get(), gatekeeperServiceProvider.get(), superCardConfigServiceProvider.get(), uiConfigServiceProvider.get(), threadPoolServiceProvider.get(), isClaimCenterGkEnabledProvider.get(), isExpenseInActivitiesGkEnabledProvider.get(), isAddonCardsGkEnabledProvider.get(), sscServiceProvider.get(), gsonProvider.get());
  }

  /**
   * Delegates to newInstance without caching, so each call builds a separate manager.
   */
  @Override
  public Object get() {
    return newInstance();
  }

  /**
   * Static entry point that takes the same fourteen providers, in the same order as the
   * constructor, and returns a new factory.
   */
  public static Factory<PaymentInstrumentManager> create(Provider<Context> contextProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<CorpConfigService> corpConfigServiceProvider,
      Provider<SuperCardManager> superCardServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<SuperCardConfigService> superCardConfigServiceProvider,
      Provider<UiConfigStore> uiConfigServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<Boolean> isClaimCenterGkEnabledProvider,
      Provider<Boolean> isExpenseInActivitiesGkEnabledProvider,
      Provider<Boolean> isAddonCardsGkEnabledProvider,
      Provider<PaymentService> sscServiceProvider,
      Provider<Gson> gsonProvider) {
    return new PaymentInstrumentServiceFactory(contextProvider, walletServiceProvider, ifiServiceProvider, corpConfigServiceProvider, superCardServiceProvider, gatekeeperServiceProvider, superCardConfigServiceProvider, uiConfigServiceProvider, threadPoolServiceProvider, isClaimCenterGkEnabledProvider, isExpenseInActivitiesGkEnabledProvider, isAddonCardsGkEnabledProvider, sscServiceProvider, gsonProvider);
  }
}
