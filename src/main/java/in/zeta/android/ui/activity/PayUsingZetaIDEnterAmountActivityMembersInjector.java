/*
 * Fills the ten injected fields of an existing PayUsingZetaIDEnterAmountActivity from ten
 * Providers handed over once at construction. injectMembers may run for any number of activity
 * instances. Every call asks each provider again, and the providers themselves never change after
 * the constructor.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.PaymentService;
import in.zeta.android.attributes.PaymentAttributesProvider;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.door.DoorService;

import javax.inject.Provider;

/**
 * Sets the injected fields of PayUsingZetaIDEnterAmountActivity on each injection.
 */
public final class PayUsingZetaIDEnterAmountActivityMembersInjector implements MembersInjector<PayUsingZetaIDEnterAmountActivity> {
  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  /**
   * The result lands in the activity field walletService. Field names in this class follow the
   * activity's fields, not the bound types: the DoorService provider, for example, fills the field
   * door.
   */
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<DoorService> doorProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<PaymentAttributesProvider> paymentAttributesProviderProvider;

  private final Provider<ServerStateManager> serverStateManagerProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  @Override
  public void injectMembers(PayUsingZetaIDEnterAmountActivity instance) {
    // Throws before any provider is asked, so a null target never causes a dependency to be
    // created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in this order. If one get() throws, the fields above it are already set and the
    // rest keep their old values. Direct assignment requires these activity fields to be visible
    // to this package.
    instance.doorAuthenticator = doorAuthenticatorProvider.get();
    instance.paymentService = paymentServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.door = doorProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.paymentAttributesProvider = paymentAttributesProviderProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }

  /**
   * Providers are only stored here, not called. The asserts check only when assertions are enabled
   * at runtime; otherwise a null provider surfaces as a NullPointerException at injection time.
   */
  public PayUsingZetaIDEnterAmountActivityMembersInjector(Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<PaymentService> paymentServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<DoorService> doorProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<PaymentAttributesProvider> paymentAttributesProviderProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert doorProvider != null;
    this.doorProvider = doorProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert paymentAttributesProviderProvider != null;
    this.paymentAttributesProviderProvider = paymentAttributesProviderProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  /**
   * Same parameters and order as the constructor. Since all ten provider types differ, a
   * misordered call fails to compile instead of filling the wrong field.
   */
  public static MembersInjector<PayUsingZetaIDEnterAmountActivity> create(Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<PaymentService> paymentServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<DoorService> doorProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<PaymentAttributesProvider> paymentAttributesProviderProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    return new PayUsingZetaIDEnterAmountActivityMembersInjector(doorAuthenticatorProvider, paymentServiceProvider, walletServiceProvider, gatekeeperServiceProvider, doorProvider, ifiServiceProvider, paymentInstrumentServiceProvider, paymentAttributesProviderProvider, serverStateManagerProvider, currencyServiceProvider);
  }
}
