package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.AddMoneyStore;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.poweradd.PowerAddService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.auth2.EncryptedStoreService;

import javax.inject.Provider;

/**
 * Fills eleven fields of a BasePaymentUsingShadowCardActivity. Each field is assigned directly, so
 * it must stay reachable from this package.
 */
public final class BasePaymentUsingShadowCardActivity_MembersInjector implements MembersInjector<BasePaymentUsingShadowCardActivity> {
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<SigningAuthority> signingAuthorityProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;
  private final Provider<PowerAddService> powerAddServiceProvider;
  private final Provider<AddMoneyStore> addMoneyStoreProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;
  private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;
  private final Provider<ThreadPoolService> threadPoolServiceProvider;
  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;
  private final Provider<String> zetaEndpointProvider;

  /**
   * Every parameter has a distinct type, so swapping two arguments fails to compile. The order
   * must still match the one create passes.
   */
  public BasePaymentUsingShadowCardActivity_MembersInjector(Provider<WalletManager> walletServiceProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<PowerAddService> powerAddServiceProvider, Provider<AddMoneyStore> addMoneyStoreProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<String> zetaEndpointProvider) {  
    // Runs only with assertions enabled. Otherwise a null provider is kept and throws a
    // NullPointerException at its get() during injection.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert signingAuthorityProvider != null;
    this.signingAuthorityProvider = signingAuthorityProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert powerAddServiceProvider != null;
    this.powerAddServiceProvider = powerAddServiceProvider;
    assert addMoneyStoreProvider != null;
    this.addMoneyStoreProvider = addMoneyStoreProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert encryptedStoreServiceProvider != null;
    this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert zetaEndpointProvider != null;
    this.zetaEndpointProvider = zetaEndpointProvider;
  }

  /**
   * Static factory taking the constructor's arguments in the same order. It adds no checks of its
   * own.
   */
  public static MembersInjector<BasePaymentUsingShadowCardActivity> create(Provider<WalletManager> walletServiceProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<PowerAddService> powerAddServiceProvider, Provider<AddMoneyStore> addMoneyStoreProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<String> zetaEndpointProvider) {  
      return new BasePaymentUsingShadowCardActivity_MembersInjector(walletServiceProvider, signingAuthorityProvider, userAuthManagerProvider, gatekeeperServiceProvider, powerAddServiceProvider, addMoneyStoreProvider, ifiServiceProvider, encryptedStoreServiceProvider, threadPoolServiceProvider, paymentInstrumentServiceProvider, zetaEndpointProvider);
  }

  @Override
  public void injectMembers(BasePaymentUsingShadowCardActivity instance) {  
    // Rejecting null first means no provider is queried for a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order with one get() each. If a provider throws, the fields above
    // stay set and the ones below keep their previous values.
    instance.walletService = walletServiceProvider.get();
    instance.signingAuthority = signingAuthorityProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.powerAddService = powerAddServiceProvider.get();
    instance.addMoneyStore = addMoneyStoreProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.encryptedStoreService = encryptedStoreServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    // The String is stored exactly as the provider returns it. Nothing here checks it for null or
    // empty.
    instance.zetaEndpoint = zetaEndpointProvider.get();
  }

}
