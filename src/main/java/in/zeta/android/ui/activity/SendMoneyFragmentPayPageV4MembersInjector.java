/*
 * Dagger-style members injector that fills the dependency fields of SendMoneyFragmentPayPageV4. It
 * holds one Provider per field, received through the constructor or the static create factory. On
 * each injectMembers call it asks every provider for a value and assigns it straight onto the
 * fragment's fields. The injector keeps no state apart from the seventeen providers, so one
 * instance can inject any number of fragments. Which object a provider returns, shared or new,
 * depends on how it was bound elsewhere, not on this class.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.resources.LocationServiceManager;
import in.zeta.android.PaymentService;
import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.apptour.AppTourController;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.util.Blurrer;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.push.PushMessageHandler;

import javax.inject.Provider;

/**
 * Sets the injected fields of SendMoneyFragmentPayPageV4 on each injection.
 */
public final class SendMoneyFragmentPayPageV4MembersInjector implements MembersInjector<SendMoneyFragmentPayPageV4> {
  /**
   * One provider per injected field of the fragment, kept for the injector's lifetime and read
   * again on every injection; field names follow the fragment's field names, not the provided
   * types.
   */
  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<AppTourController> appTourServiceProvider;

  private final Provider<BlockingScreenManager> blockingSpotlightServiceProvider;

  private final Provider<Blurrer> blurrerProvider;

  private final Provider<DoorService> doorProvider;

  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<LocationServiceManager> locationServiceManagerProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<CodeProviderService> codeProviderServiceProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<AddressAllocationService> addressAllocationServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<ServerStateManager> serverStateManagerProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  /**
   * The fragment's target fields must be reachable from this package, since they are assigned
   * directly rather than through setters; making one of them private breaks this class at compile
   * time.
   */
  @Override
  public void injectMembers(SendMoneyFragmentPayPageV4 instance) {
    // A null fragment fails fast with NullPointerException before any provider is asked, so no
    // provider's get() runs for a call that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per call, in declaration order; if one throws, the fields
    // assigned before it keep their new values and the rest keep whatever they held.
    instance.userProfileService = userProfileServiceProvider.get();
    instance.appTourService = appTourServiceProvider.get();
    instance.blockingSpotlightService = blockingSpotlightServiceProvider.get();
    instance.blurrer = blurrerProvider.get();
    instance.door = doorProvider.get();
    instance.pushMessageHandler = pushMessageHandlerProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.locationServiceManager = locationServiceManagerProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.codeProviderService = codeProviderServiceProvider.get();
    instance.paymentService = paymentServiceProvider.get();
    instance.addressAllocationService = addressAllocationServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.permissionManager = permissionManagerProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
    instance.currencyService = currencyServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
  }

  /**
   * Takes the providers in the same order as the fields and create(); a call that swaps two
   * providers of the same type would still compile, so argument order matters.
   */
  public SendMoneyFragmentPayPageV4MembersInjector(Provider<UserProfileService> userProfileServiceProvider, Provider<AppTourController> appTourServiceProvider, Provider<BlockingScreenManager> blockingSpotlightServiceProvider, Provider<Blurrer> blurrerProvider, Provider<DoorService> doorProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<LocationServiceManager> locationServiceManagerProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<CodeProviderService> codeProviderServiceProvider, Provider<PaymentService> paymentServiceProvider, Provider<AddressAllocationService> addressAllocationServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<PermissionManager> permissionManagerProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<CurrencyRepository> currencyServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored as
    // is and surfaces as a NullPointerException at the first injectMembers call.
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert appTourServiceProvider != null;
    this.appTourServiceProvider = appTourServiceProvider;
    assert blockingSpotlightServiceProvider != null;
    this.blockingSpotlightServiceProvider = blockingSpotlightServiceProvider;
    assert blurrerProvider != null;
    this.blurrerProvider = blurrerProvider;
    assert doorProvider != null;
    this.doorProvider = doorProvider;
    assert pushMessageHandlerProvider != null;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert locationServiceManagerProvider != null;
    this.locationServiceManagerProvider = locationServiceManagerProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert codeProviderServiceProvider != null;
    this.codeProviderServiceProvider = codeProviderServiceProvider;
    assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
    assert addressAllocationServiceProvider != null;
    this.addressAllocationServiceProvider = addressAllocationServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
  }

  /**
   * Static factory that only forwards to the constructor, so callers depend on the MembersInjector
   * interface rather than on this concrete class.
   */
  public static MembersInjector<SendMoneyFragmentPayPageV4> create(Provider<UserProfileService> userProfileServiceProvider, Provider<AppTourController> appTourServiceProvider, Provider<BlockingScreenManager> blockingSpotlightServiceProvider, Provider<Blurrer> blurrerProvider, Provider<DoorService> doorProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<LocationServiceManager> locationServiceManagerProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<CodeProviderService> codeProviderServiceProvider, Provider<PaymentService> paymentServiceProvider, Provider<AddressAllocationService> addressAllocationServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<PermissionManager> permissionManagerProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<CurrencyRepository> currencyServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    return new SendMoneyFragmentPayPageV4MembersInjector(userProfileServiceProvider, appTourServiceProvider, blockingSpotlightServiceProvider, blurrerProvider, doorProvider, pushMessageHandlerProvider, ifiServiceProvider, locationServiceManagerProvider, gatekeeperServiceProvider, codeProviderServiceProvider, paymentServiceProvider, addressAllocationServiceProvider, threadPoolServiceProvider, permissionManagerProvider, serverStateManagerProvider, currencyServiceProvider, paymentInstrumentServiceProvider);
  }
}
