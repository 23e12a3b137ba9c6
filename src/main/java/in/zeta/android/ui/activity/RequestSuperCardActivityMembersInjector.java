/*
 * Fills the dependency fields of an already-created RequestSuperCardActivity from ten javax.inject
 * Providers supplied once at construction. The static create factory forwards to the constructor,
 * which asserts and stores each provider in a final field. Each later injectMembers call asks
 * every provider for one value and assigns it straight to the matching activity field. The
 * providers are the only state, so one injector can serve any number of activities.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.supercard.RequestSuperCardClient;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, which is used for objects the framework does not construct
 * itself, such as an activity the Android system instantiates.
 */
public final class RequestSuperCardActivityMembersInjector implements MembersInjector<RequestSuperCardActivity> {
  private final Provider<CollectionSyncManager> collectionsServiceProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<SuperCardManager> superCardServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<RequestSuperCardClient> requestSuperCardClientProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<ServerStateManager> serverStateManagerProvider;

  /**
   * Argument order must match create and the field list. All ten provider types differ, so a
   * swapped argument fails to compile instead of injecting the wrong object.
   */
  public RequestSuperCardActivityMembersInjector(
      Provider<CollectionSyncManager> collectionsServiceProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<SuperCardManager> superCardServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<RequestSuperCardClient> requestSuperCardClientProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ServerStateManager> serverStateManagerProvider) {
    // These are Java asserts, so the null checks run only when assertions are enabled. Otherwise a
    // null provider is stored silently and fails as a NullPointerException at its get() call in
    // injectMembers.
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert superCardServiceProvider != null;
    this.superCardServiceProvider = superCardServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert requestSuperCardClientProvider != null;
    this.requestSuperCardClientProvider = requestSuperCardClientProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
  }

  public static MembersInjector<RequestSuperCardActivity> create(
      Provider<CollectionSyncManager> collectionsServiceProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<SuperCardManager> superCardServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<RequestSuperCardClient> requestSuperCardClientProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ServerStateManager> serverStateManagerProvider) {
    return new RequestSuperCardActivityMembersInjector(
        collectionsServiceProvider,
        userAuthManagerProvider,
        userProfileServiceProvider,
        superCardServiceProvider,
        gatekeeperServiceProvider,
        requestSuperCardClientProvider,
        walletServiceProvider,
        paymentInstrumentServiceProvider,
        ifiServiceProvider,
        serverStateManagerProvider);
  }

  @Override
  public void injectMembers(RequestSuperCardActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one get() per field per call, and whether the object is shared or new is decided by
    // the provider's binding, not here. Calling again overwrites every field. The activity fields
    // cannot be private, since this class assigns them directly.
    instance.collectionsService = collectionsServiceProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.superCardService = superCardServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.requestSuperCardClient = requestSuperCardClientProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
  }
}
