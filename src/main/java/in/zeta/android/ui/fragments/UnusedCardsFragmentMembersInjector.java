/*
 * Dagger members injector for UnusedCardsFragment that stores nine providers. They cover
 * templates, gatekeeping, a thread pool, payment instruments and their associated items, the
 * wallet, Ifi config, zetlets and template error reporting. Nothing is resolved when the injector
 * is built. Each injectMembers call asks every provider for a value once and writes it straight
 * into the fragment's fields, so those fields must stay reachable from this package under these
 * names.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.associateditems.AssociatedItemsManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class UnusedCardsFragmentMembersInjector
    implements MembersInjector<UnusedCardsFragment> {
  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  /**
   * Supplies the AssociatedItemsManager for the fragment's paymentInstrumentAssociatedItemsService
   * field. The Provider's type, not the field's name, decides which binding is used.
   */
  private final Provider<AssociatedItemsManager> paymentInstrumentAssociatedItemsServiceProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  public UnusedCardsFragmentMembersInjector(Provider<TemplateService> templateServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<AssociatedItemsManager> paymentInstrumentAssociatedItemsServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
    // These asserts are evaluated only when assertions are enabled. With them off, a null provider
    // is kept and only fails as a NullPointerException when injectMembers calls its get().
    assert templateServiceProvider != null;

    this.templateServiceProvider = templateServiceProvider;
    assert gatekeeperServiceProvider != null;

    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert threadPoolServiceProvider != null;

    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert paymentInstrumentServiceProvider != null;

    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert paymentInstrumentAssociatedItemsServiceProvider != null;

    this.paymentInstrumentAssociatedItemsServiceProvider =
        paymentInstrumentAssociatedItemsServiceProvider;
    assert walletServiceProvider != null;

    this.walletServiceProvider = walletServiceProvider;
    assert ifiServiceProvider != null;

    this.ifiServiceProvider = ifiServiceProvider;
    assert zetletServiceProvider != null;

    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;

    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
  }

  /**
   * Forwards the same nine providers to the constructor in the same order. All Provider types are
   * distinct, so a misordered call does not compile.
   */
  public static MembersInjector<UnusedCardsFragment> create(
      Provider<TemplateService> templateServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<AssociatedItemsManager> paymentInstrumentAssociatedItemsServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
    return new UnusedCardsFragmentMembersInjector(templateServiceProvider, gatekeeperServiceProvider, threadPoolServiceProvider, paymentInstrumentServiceProvider, paymentInstrumentAssociatedItemsServiceProvider, walletServiceProvider, ifiServiceProvider, zetletServiceProvider, templateErrorLoggerProvider);
  }

  @Override
  public void injectMembers(UnusedCardsFragment instance) {
    // A null target is rejected with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, with one get() per field per call. A provider that
    // throws leaves the fields before it set and those after it at their previous values.
    instance.templateService = templateServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    // The thread pool service is only handed to the fragment here; the injector itself starts no
    // work on it.
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.paymentInstrumentAssociatedItemsService = paymentInstrumentAssociatedItemsServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
  }
}
