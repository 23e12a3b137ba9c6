/*
 * Wires nineteen dependencies into a SendMoneyEnterAmountActivity, covering contacts, wallet,
 * payment authorization, banks, currency, country codes and a String endpoint. The static create
 * factory builds an instance, and the constructor asserts and keeps each provider in a final
 * field. injectMembers then pulls one value from every provider and assigns it to the activity
 * field it pairs with. Because nineteen positional parameters run through create, the constructor
 * and the assignments, all three lists must stay aligned.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.AuthorizationService;
import in.zeta.android.PaymentAuthorizer;
import in.zeta.android.PaymentService;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.send.db.BankStore;
import in.zeta.android.send.db.BankTable;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.client.PaymentDoorClient;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.contacts.ContactsService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class SendMoneyEnterAmountActivityMembersInjector implements MembersInjector<SendMoneyEnterAmountActivity> {
  private final Provider<ContactsService> contactsServiceProvider;

  private final Provider<WalletManager> walletServiceProvider;

  /**
   * The type provided here is AuthorizationService, and it lands in the activity field
   * paymentAuthBuilder. The next field pairs PaymentAuthorizer with paymentPushBuilder in the same
   * way.
   */
  private final Provider<AuthorizationService> paymentAuthBuilderProvider;

  private final Provider<PaymentAuthorizer> paymentPushBuilderProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<PaymentDoorClient> paymentDoorClientProvider;

  private final Provider<RecentTxnService> recentTxnServiceProvider;

  /**
   * BankStore and BankTable arrive through separate providers and land in the activity's store and
   * bankTable fields. Nothing here links the two.
   */
  private final Provider<BankStore> storeProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<DoorService> doorProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<BankTable> bankTableProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<CorpConfigService> corpConfigServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;

  /**
   * Unlike the other providers, this one yields a plain String, so the type system cannot tell it
   * apart from any other String provider. Passing the wrong Provider<String> in this position
   * still compiles and injects that string as zetaEndpoint. Every other parameter here has a
   * distinct type, so swapping those is caught at compile time.
   */
  private final Provider<String> zetaEndpointProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  /**
   * This field drops the usual Provider suffix. The activity field it fills is also named
   * countryCodeProvider and holds a CountryCodeProvider instance, not a javax.inject Provider.
   */
  private final Provider<CountryCodeProvider> countryCodeProvider;

  public SendMoneyEnterAmountActivityMembersInjector(
      Provider<ContactsService> contactsServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<AuthorizationService> paymentAuthBuilderProvider,
      Provider<PaymentAuthorizer> paymentPushBuilderProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<PaymentDoorClient> paymentDoorClientProvider,
      Provider<RecentTxnService> recentTxnServiceProvider,
      Provider<BankStore> storeProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<DoorService> doorProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<BankTable> bankTableProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<CorpConfigService> corpConfigServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<String> zetaEndpointProvider,
      Provider<CurrencyRepository> currencyServiceProvider,
      Provider<CountryCodeProvider> countryCodeProvider) {
    // Asserts are interleaved with stores, so with assertions enabled a null at one position
    // aborts construction after the earlier fields were assigned. The half-built object is never
    // returned.
    assert contactsServiceProvider != null;
    this.contactsServiceProvider = contactsServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert paymentAuthBuilderProvider != null;
    this.paymentAuthBuilderProvider = paymentAuthBuilderProvider;
    assert paymentPushBuilderProvider != null;
    this.paymentPushBuilderProvider = paymentPushBuilderProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert paymentDoorClientProvider != null;
    this.paymentDoorClientProvider = paymentDoorClientProvider;
    assert recentTxnServiceProvider != null;
    this.recentTxnServiceProvider = recentTxnServiceProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert doorProvider != null;
    this.doorProvider = doorProvider;
    assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
    assert bankTableProvider != null;
    this.bankTableProvider = bankTableProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert corpConfigServiceProvider != null;
    this.corpConfigServiceProvider = corpConfigServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert zetaEndpointProvider != null;
    this.zetaEndpointProvider = zetaEndpointProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
    assert countryCodeProvider != null;
    this.countryCodeProvider = countryCodeProvider;
  }

  /**
   * Returns the interface type MembersInjector rather than the concrete class, so the result can
   * be held and passed around through that interface alone.
   */
  public static MembersInjector<SendMoneyEnterAmountActivity> create(
      Provider<ContactsService> contactsServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<AuthorizationService> paymentAuthBuilderProvider,
      Provider<PaymentAuthorizer> paymentPushBuilderProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<PaymentDoorClient> paymentDoorClientProvider,
      Provider<RecentTxnService> recentTxnServiceProvider,
      Provider<BankStore> storeProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<DoorService> doorProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<BankTable> bankTableProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<CorpConfigService> corpConfigServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<String> zetaEndpointProvider,
      Provider<CurrencyRepository> currencyServiceProvider,
      Provider<CountryCodeProvider> countryCodeProvider) {
    return new SendMoneyEnterAmountActivityMembersInjector(
        contactsServiceProvider,
        walletServiceProvider,
        paymentAuthBuilderProvider,
        paymentPushBuilderProvider,
        threadPoolServiceProvider,
        paymentDoorClientProvider,
        recentTxnServiceProvider,
        storeProvider,
        gatekeeperServiceProvider,
        doorProvider,
        paymentServiceProvider,
        bankTableProvider,
        ifiServiceProvider,
        corpConfigServiceProvider,
        paymentInstrumentServiceProvider,
        doorAuthenticatorProvider,
        zetaEndpointProvider,
        currencyServiceProvider,
        countryCodeProvider);
  }

  @Override
  public void injectMembers(SendMoneyEnterAmountActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The nineteen get() calls happen synchronously on the calling thread, in declaration order.
    // Any provider that does expensive work when asked delays injection by that much, and a throw
    // leaves the later fields as they were.
    instance.contactsService = contactsServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.paymentAuthBuilder = paymentAuthBuilderProvider.get();
    instance.paymentPushBuilder = paymentPushBuilderProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.paymentDoorClient = paymentDoorClientProvider.get();
    instance.recentTxnService = recentTxnServiceProvider.get();
    instance.store = storeProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.door = doorProvider.get();
    instance.paymentService = paymentServiceProvider.get();
    instance.bankTable = bankTableProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.corpConfigService = corpConfigServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.doorAuthenticator = doorAuthenticatorProvider.get();
    // The endpoint string is read at injection time, so the activity keeps the value current at
    // that moment even if the provider would later return a different one.
    instance.zetaEndpoint = zetaEndpointProvider.get();
    instance.currencyService = currencyServiceProvider.get();
    // Last assignment: a CountryCodeProvider instance ends up in a field whose name matches this
    // injector's provider field.
    instance.countryCodeProvider = countryCodeProvider.get();
  }
}
