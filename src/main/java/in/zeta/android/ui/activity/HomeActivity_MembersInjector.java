/*
 * Copies the results of seventeen providers into HomeActivity's injected fields. The constructor,
 * or create, stores one Provider per field and asserts that each is non-null. injectMembers then
 * checks the target and assigns every field from a fresh get call, in field declaration order. The
 * injector holds no other state, so one instance can serve any number of activities.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.userdata.reporters.CallLogReporter;
import in.apollo.android.userdata.reporters.ContactsReporter;
import in.apollo.android.userdata.reporters.LocationReporter;
import in.zeta.android.rating.AppRatingManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.util.Blurrer;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.spotlight.SpotlightManager;
import in.zeta.apollo.communication.spotlight.ui.presenter.SpotlightPresenter;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of HomeActivity on each injection.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Each provider is kept for the injector's life and asked for a value on every injectMembers
   * call; whether activities share a value depends on how its type is bound.
   */
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<SpotlightManager> spotlightServiceProvider;

  private final Provider<InboxManager> inboxServiceProvider;

  private final Provider<Blurrer> blurrerProvider;

  /**
   * Feeds spotlightAdapter, which HomeActivity.onResume uses to load the spotlight view.
   */
  private final Provider<SpotlightPresenter> spotlightAdapterProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<CorpConfigService> corpConfigServiceProvider;

  /**
   * Feeds appRatingService, which HomeActivity attaches in onResume and detaches in onPause.
   */
  private final Provider<AppRatingManager> appRatingServiceProvider;

  private final Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider;

  private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;

  private final Provider<UiConfigStore> uiConfigServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  /**
   * Feeds zetaAnalyticsManager, which HomeActivity.onPageSelected uses to log tab changes.
   */
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  private final Provider<ContactsReporter> contactsReportingServiceProvider;

  private final Provider<CallLogReporter> callLogReporterServiceProvider;

  private final Provider<LocationReporter> locationReportingServiceProvider;

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null target fails with a NullPointerException before any provider is consulted, so no get
    // call is spent on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow field order. If a get throws midway, the fields before it are already set
    // and those after it keep their previous values.
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.spotlightService = spotlightServiceProvider.get();
    instance.inboxService = inboxServiceProvider.get();
    instance.blurrer = blurrerProvider.get();
    instance.spotlightAdapter = spotlightAdapterProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.corpConfigService = corpConfigServiceProvider.get();
    instance.appRatingService = appRatingServiceProvider.get();
    instance.authenticationPreferenceManager = authenticationPreferenceManagerProvider.get();
    instance.encryptedStoreService = encryptedStoreServiceProvider.get();
    instance.uiConfigService = uiConfigServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
    instance.contactsReportingService = contactsReportingServiceProvider.get();
    instance.callLogReporterService = callLogReporterServiceProvider.get();
    // The last assignment; after it every injected field of HomeActivity holds a provider result.
    instance.locationReportingService = locationReportingServiceProvider.get();
  }

  /**
   * Each parameter has a distinct provided type, so passing two of them in the wrong order fails
   * to compile rather than cross-wiring fields.
   */
  public HomeActivity_MembersInjector(Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<SpotlightManager> spotlightServiceProvider, Provider<InboxManager> inboxServiceProvider, Provider<Blurrer> blurrerProvider, Provider<SpotlightPresenter> spotlightAdapterProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<AppRatingManager> appRatingServiceProvider, Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<UiConfigStore> uiConfigServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<ContactsReporter> contactsReportingServiceProvider, Provider<CallLogReporter> callLogReporterServiceProvider, Provider<LocationReporter> locationReportingServiceProvider) {
    // Java assert statements run only when assertions are enabled; with them off, a null provider
    // passes here and fails later inside injectMembers.
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert spotlightServiceProvider != null;
    this.spotlightServiceProvider = spotlightServiceProvider;
    assert inboxServiceProvider != null;
    this.inboxServiceProvider = inboxServiceProvider;
    assert blurrerProvider != null;
    this.blurrerProvider = blurrerProvider;
    assert spotlightAdapterProvider != null;
    this.spotlightAdapterProvider = spotlightAdapterProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert corpConfigServiceProvider != null;
    this.corpConfigServiceProvider = corpConfigServiceProvider;
    assert appRatingServiceProvider != null;
    this.appRatingServiceProvider = appRatingServiceProvider;
    assert authenticationPreferenceManagerProvider != null;
    this.authenticationPreferenceManagerProvider = authenticationPreferenceManagerProvider;
    assert encryptedStoreServiceProvider != null;
    this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
    assert uiConfigServiceProvider != null;
    this.uiConfigServiceProvider = uiConfigServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert contactsReportingServiceProvider != null;
    this.contactsReportingServiceProvider = contactsReportingServiceProvider;
    assert callLogReporterServiceProvider != null;
    this.callLogReporterServiceProvider = callLogReporterServiceProvider;
    assert locationReportingServiceProvider != null;
    this.locationReportingServiceProvider = locationReportingServiceProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<SpotlightManager> spotlightServiceProvider, Provider<InboxManager> inboxServiceProvider, Provider<Blurrer> blurrerProvider, Provider<SpotlightPresenter> spotlightAdapterProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<AppRatingManager> appRatingServiceProvider, Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<UiConfigStore> uiConfigServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<ContactsReporter> contactsReportingServiceProvider, Provider<CallLogReporter> callLogReporterServiceProvider, Provider<LocationReporter> locationReportingServiceProvider) {
    // Forwards the arguments unchanged, in the same order the constructor expects.
    return new HomeActivity_MembersInjector(gatekeeperServiceProvider, spotlightServiceProvider, inboxServiceProvider, blurrerProvider, spotlightAdapterProvider, ifiServiceProvider, walletServiceProvider, corpConfigServiceProvider, appRatingServiceProvider, authenticationPreferenceManagerProvider, encryptedStoreServiceProvider, uiConfigServiceProvider, paymentInstrumentServiceProvider, zetaAnalyticsManagerProvider, contactsReportingServiceProvider, callLogReporterServiceProvider, locationReportingServiceProvider);
  }
}
