/*
 * Dagger members injector that fills ten service fields of a SelectOrAddCashInstrumentFragment
 * from matching providers. Construction, directly or through create, only stores the providers.
 * Nothing is resolved until injectMembers runs, which calls each provider's get() once per call
 * and writes the result straight into the fragment. The fragment's target fields must therefore be
 * non-private and keep the names used here.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.AddMoneyFlowManager;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.token.TokenManager;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.user.CorpConfigService;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class SelectOrAddCashInstrumentFragmentMembersInjector
    implements MembersInjector<SelectOrAddCashInstrumentFragment> {
  /**
   * Supplies the WalletManager that goes into the fragment's walletService field. The Provider's
   * type, not this field's name, decides which binding is injected.
   */
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<ShadowCardService> shadowCardServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<TokenManager> tokenServiceProvider;

  private final Provider<CorpConfigService> corpConfigServiceProvider;

  private final Provider<UiConfigStore> uiConfigServiceProvider;

  private final Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider;

  private final Provider<DeepLinkRouter> deepLinkingResolverProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  public SelectOrAddCashInstrumentFragmentMembersInjector(
      Provider<WalletManager> walletServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<ShadowCardService> shadowCardServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<TokenManager> tokenServiceProvider,
      Provider<CorpConfigService> corpConfigServiceProvider,
      Provider<UiConfigStore> uiConfigServiceProvider,
      Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider,
      Provider<DeepLinkRouter> deepLinkingResolverProvider,
      Provider<CurrencyRepository> currencyServiceProvider) {
    // These null checks are plain asserts, active only when assertions are enabled. With them off,
    // a null provider is accepted and only fails, as a NullPointerException, when injectMembers
    // calls its get().
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert shadowCardServiceProvider != null;
    this.shadowCardServiceProvider = shadowCardServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert tokenServiceProvider != null;
    this.tokenServiceProvider = tokenServiceProvider;
    assert corpConfigServiceProvider != null;
    this.corpConfigServiceProvider = corpConfigServiceProvider;
    assert uiConfigServiceProvider != null;
    this.uiConfigServiceProvider = uiConfigServiceProvider;
    assert addMoneyFlowManagerProvider != null;
    this.addMoneyFlowManagerProvider = addMoneyFlowManagerProvider;
    assert deepLinkingResolverProvider != null;
    this.deepLinkingResolverProvider = deepLinkingResolverProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor. All ten have distinct Provider
   * types, so a reordered call fails to compile rather than injecting the wrong service.
   */
  public static MembersInjector<SelectOrAddCashInstrumentFragment> create(
      Provider<WalletManager> walletServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<ShadowCardService> shadowCardServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<TokenManager> tokenServiceProvider,
      Provider<CorpConfigService> corpConfigServiceProvider,
      Provider<UiConfigStore> uiConfigServiceProvider,
      Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider,
      Provider<DeepLinkRouter> deepLinkingResolverProvider,
      Provider<CurrencyRepository> currencyServiceProvider) {
    return new SelectOrAddCashInstrumentFragmentMembersInjector(walletServiceProvider, gatekeeperServiceProvider, shadowCardServiceProvider, ifiServiceProvider, tokenServiceProvider, corpConfigServiceProvider, uiConfigServiceProvider, addMoneyFlowManagerProvider, deepLinkingResolverProvider, currencyServiceProvider);
  }

  @Override
  public void injectMembers(SelectOrAddCashInstrumentFragment instance) {
    // The null target is caught before any provider is consulted, so no dependency is created for
    // a call that would fail anyway.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one get() per field per call, so injecting two fragments asks each provider twice.
    // Whether they share an instance depends on the provider's binding, not on this class. A
    // provider that throws leaves every later field at its previous value.
    instance.walletService = walletServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.shadowCardService = shadowCardServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.tokenService = tokenServiceProvider.get();
    instance.corpConfigService = corpConfigServiceProvider.get();
    instance.uiConfigService = uiConfigServiceProvider.get();
    instance.addMoneyFlowManager = addMoneyFlowManagerProvider.get();
    instance.deepLinkingResolver = deepLinkingResolverProvider.get();
    // The currency service is assigned last. A new dependency needs a field, a constructor
    // parameter, a matching create parameter and an assignment here, all in the same position.
    instance.currencyService = currencyServiceProvider.get();
  }
}
