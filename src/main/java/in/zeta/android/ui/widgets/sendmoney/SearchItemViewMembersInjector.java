/*
 * Fills the five @Inject fields of SearchItemView from Provider instances. create() is a static
 * factory that forwards to the constructor, which keeps one provider per field. injectMembers()
 * then asks each provider for a value and stores it in the matching package-visible field. Whether
 * two views share a service instance depends on the scope behind each provider, because get() is
 * called anew on every injection.
 */
package in.zeta.android.ui.widgets.sendmoney;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class SearchItemViewMembersInjector implements MembersInjector<SearchItemView> {
  private final Provider<ServerStateManager> serverStateManagerProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  /**
   * The assert statements check only when the JVM runs with assertions enabled. Otherwise a null
   * provider is stored and fails later, at get().
   */
  public SearchItemViewMembersInjector(
      Provider<ServerStateManager> serverStateManagerProvider, Provider<WalletManager> walletServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {  assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;  assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;  assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;  assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;  assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;}

  public static MembersInjector<SearchItemView> create(Provider<ServerStateManager> serverStateManagerProvider, Provider<WalletManager> walletServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {  return new SearchItemViewMembersInjector(serverStateManagerProvider, walletServiceProvider, ifiServiceProvider, gatekeeperServiceProvider, paymentInstrumentServiceProvider);}

  /**
   * A null target throws NullPointerException before any provider is asked for a value.
   */
  @Override
  public void injectMembers(SearchItemView instance) {  if (instance == null) {    throw new NullPointerException("Cannot inject members into a null reference");  }
    instance.serverStateManager = serverStateManagerProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();}
}
