/*
 * Builds and holds the app-wide dependency graph. The Builder collects module objects and a parent
 * AppComponent, checks the required ones, and passes itself to a private constructor that wires
 * every binding in four setup methods run in a fixed order. Each binding is either an anonymous
 * Factory that asks the parent component on every get(), or a module or class factory, most of
 * them wrapped in DoubleCheck so one instance per component is built on first use. Screens, views,
 * dialogs and plugins then call inject or the getters, and the inner subcomponent classes reuse
 * the outer providers.
 */
package in.zeta.android.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;

import in.apollo.android.ApiCallManager;
import in.apollo.android.DeeplinkHandler;
import in.apollo.android.DrawerCallbacks;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetabridge.DeeplinkResolverPlugin;
import in.zeta.android.AddMoneyStore;
import in.zeta.android.ApiRequestExecutor;
import in.zeta.android.AppDataSynchronizer;
import in.zeta.android.AppTriggerHandler;
import in.zeta.android.AuthorizationService;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.DeeplinkTransformer;
import in.zeta.android.PaymentAuthorizer;
import in.zeta.android.PaymentRequestBuilder;
import in.zeta.android.PaymentService;
import in.zeta.android.acs.AcsService;
import in.zeta.android.address.AddressResolutionClient;
import in.zeta.android.rating.AppRatingManager;
import in.zeta.android.onboarding.OnboardingPages;
import in.zeta.android.associateditems.AssociatedItemsManager;
import in.zeta.android.biller.BillerService;
import in.zeta.android.client.PaymentChannelClient;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.GzipUtil;
import in.zeta.android.contacts.ContactsService;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.education.EducationManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.ledger.LedgerClient;
import in.zeta.android.offers.persistence.CommonDatabaseProvider;
import in.zeta.android.onboarding2.OnboardingStore;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.attributes.PaymentAttributesProvider;
import in.zeta.android.plugin.AddFundsConnector;
import in.zeta.android.plugin.CardProgramPlugin;
import in.zeta.android.poweradd.PowerAddService;
import in.zeta.android.social.InboxFragment;
import in.zeta.android.apptour.AppTourController;
import in.zeta.android.ui.AboutUsConnector;
import in.zeta.android.ui.activity.AcceptMoneyActivity;
import in.zeta.android.ui.activity.ActivateSuperCardsActivity;
import in.zeta.android.ui.activity.AddCashInstrumentsActivity;
import in.zeta.android.ui.activity.AddCashWebViewActivity;
import in.zeta.android.ui.activity.AddFundEnterAmountActivity;
import in.zeta.android.ui.activity.AddMoneyEnterAmountActivityV3;
import in.zeta.android.ui.activity.AddNewCommunicationConnectionWebViewActivity;
import in.zeta.android.ui.activity.AppBlockerActivity;
import in.zeta.android.ui.activity.AppOnBoardingTourActivity;
import in.zeta.android.ui.activity.AppSignUpWebViewActivity;
import in.zeta.android.ui.activity.AppToAppPaymentActivity;
import in.zeta.android.ui.activity.AppZappWebViewActivity;
import in.zeta.android.ui.activity.BarcodeViewerActivity;
import in.zeta.android.ui.activity.BasePaymentUsingShadowCardActivity;
import in.zeta.android.ui.activity.BillImagesAndAmountActivity;
import in.zeta.android.ui.activity.BillImagesConfirmationActivity;
import in.zeta.android.ui.activity.ChangeLocationActivity;
import in.zeta.android.ui.activity.ChooseIfiActivity;
import in.zeta.android.ui.activity.ChooseMedicalTransactionWebViewActivity;
import in.zeta.android.ui.activity.CloudCardInfoWebViewActivity;
import in.zeta.android.ui.activity.ExpectingOptimaBenefitsActivity;
import in.zeta.android.ui.activity.GenericStandaloneFragmentActivity;
import in.zeta.android.ui.activity.GenericTemplatedViewActivity;
import in.zeta.android.ui.activity.GenericZetletScreenActivity;
import in.zeta.android.ui.activity.GettingStartedWithZetaPlusActivity;
import in.zeta.android.ui.activity.HelpCenterActivity;
import in.zeta.android.ui.activity.HomeActivity;
import in.zeta.android.ui.activity.HomeFragmentV4;
import in.zeta.android.ui.activity.ImpsAccountInfoActivity;
import in.zeta.android.ui.activity.InactiveCardsActivity;
import in.zeta.android.ui.activity.KycRequiredActivity;
import in.zeta.android.ui.activity.LogoutActivity;
import in.zeta.android.ui.activity.ManageSuperCardActivityV3;
import in.zeta.android.ui.activity.ManageSuperTagsWebViewActivity;
import in.zeta.android.ui.activity.MerchantCurationActivity;
import in.zeta.android.ui.activity.NetBankingSelectBankActivity;
import in.zeta.android.ui.activity.NetBankingSelectBankActivityV3;
import in.zeta.android.ui.activity.OpenZSAWebViewActivity;
import in.zeta.android.ui.activity.PayAndClaimActivity;
import in.zeta.android.ui.activity.PaySplashScreenActivity;
import in.zeta.android.ui.activity.PayToVendingMachineActivity;
import in.zeta.android.ui.activity.PayUsingZetaIDEnterAmountActivity;
import in.zeta.android.ui.activity.PaymentReceiptWebViewActivity;
import in.zeta.android.ui.dialogs.AddCreditCardDialog;
import in.zeta.android.ui.dialogs.BankTransferNotifierDialog;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialog;
import in.zeta.android.ui.dialogs.CardRequestSuccessDialog;
import in.zeta.android.ui.dialogs.PayUsingZetaIDDialog;
import in.zeta.android.ui.dialogs.PaymentTourDialog;
import in.zeta.android.ui.fragments.AcceptMoneyFromBankAccountFragment;
import in.zeta.android.ui.fragments.AcceptMoneyFromMobilePhoneFragment;
import in.zeta.android.ui.fragments.ActivitiesFragment;
import in.zeta.android.ui.fragments.ConvertMobilePassFragment;
import in.zeta.android.ui.fragments.ConvertMobilePassMediatorFragment;
import in.zeta.android.ui.fragments.EnterAmountBarcodeGeneratorFragment;
import in.zeta.android.ui.fragments.HamburgerTemplateFragment;
import in.zeta.android.ui.fragments.HelpCenterContactFragment;
import in.zeta.android.ui.fragments.HelpCenterToursFragment;
import in.zeta.android.ui.fragments.OffersTemplateFragment;
import in.zeta.android.ui.fragments.OnBoardingTourFragment;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.service.RenderablePaymentInstrumentManager;
import in.zeta.android.ui.widgets.CardBriefView;
import in.zeta.android.ui.widgets.CurrencySymbolView;
import in.zeta.android.ui.widgets.PayeeDetailsView;
import in.zeta.android.ui.widgets.instruments.PaymentInstrumentZetletView;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.plugin.AddressPickerPlugin;
import in.zeta.android.zetabridge.PaymentPlugin;
import in.zeta.android.zetabridge.PhotoPickerPlugin;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.AuthenticationService;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.blocker.BlockingStatusListener;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.inbox.persistance.database.InboxDatabaseManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.migration.locale.LocaleUpdater;
import in.zeta.apollo.notification.NotificationDisplayer;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.sso.SsoService;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;
import in.zeta.apollo.auth.UserAuthManager;

import in.zeta.android.onboarding2.OnboardingStoreFactory;
import in.zeta.android.send.db.BankStoreFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideReinitCollectionIdsFactory;
import in.zeta.android.ui.dialogs.SendSMSDialog;
import in.zeta.android.ui.dialogs.SendSMSDialogInjector;
import javax.inject.Provider;
import android.content.Intent;
import in.apollo.android.logging.WebviewSessionLogsManager;
import in.apollo.android.logout.LogoutService;
import in.apollo.android.sessions.SessionsManagementClient;
import in.apollo.android.zapps.shophooks.ScriptProvider;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.bridge.templates.TemplateDialogHandler;
import in.apollo.android.templating_engine.TemplateRenderer;
import in.apollo.android.templating_engine.UnderscoreTemplatingEngine;
import in.apollo.android.ui.webview.ZappWebViewLayout;
import in.apollo.android.userdata.calllogs.CallLogsClient;
import in.apollo.android.userdata.contacts.ContactsTable;
import in.apollo.android.userdata.db.UserDataDatabaseManager;
import in.apollo.android.userdata.device.DeviceInfo;
import in.apollo.android.userdata.location.SimRoamingTracker;
import in.apollo.android.userdata.packages.PackageChangeTracker;
import in.apollo.android.userdata.packages.PackageInfoClient;
import in.apollo.android.userdata.reporters.CallLogReporter;
import in.apollo.android.userdata.reporters.ContactsReporter;
import in.apollo.android.userdata.reporters.InstalledAppsReporter;
import in.apollo.android.userdata.reporters.PackageReporter;
import in.apollo.android.userdata.reporters.UserResourceReporter;
import in.apollo.android.zetlet.TemplateCollectionsSync;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.interfaces.ElementDataSource;
import in.zeta.android.LifecycleManager;
import in.zeta.android.ReferralConfigCollectionListener;
import in.zeta.android.VoucherPhpClient;
import in.zeta.android.VoucherService;
import in.zeta.android.SuperCardEducation;
import in.zeta.android.ZetaApplication;
import in.zeta.android.ZetaSupercardFloaterManager;
import in.zeta.android.m.ShadowCardManager;
import in.zeta.android.client.PaymentBifrostClient;
import in.zeta.android.client.PaymentDoorClient;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.android.commons.util.retrofit.RetrofitComponent;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.android.corpben.CorpBenServiceClient;
import in.zeta.android.corpben.UserConfigRepository;
import in.zeta.android.education.EducationCardProvider;
import in.zeta.android.education.EducationTourFactory;
import in.zeta.android.education.db.EducationItemDao;
import in.zeta.android.floaters.FloaterConnector;
import in.zeta.android.ledger.TransactionHistoryRepository;
import in.zeta.android.logs.ZetaLogsSender;
import in.zeta.android.offers.OfferService;
import in.zeta.android.preferences.UserPreferenceService;
import in.zeta.android.profiling.PerformanceTracer;
import in.zeta.android.pwz.PayWithZetaClient;
import in.zeta.android.pwz.PayWithZetaService;
import in.zeta.android.pwz.PayWithZetaUiConnector;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.send.db.BankStore;
import in.zeta.android.send.db.BankTable;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.shortcuts.ShortcutCreationBroadcastReceiver;
import in.zeta.android.shortcuts.ZetaShortcutManager;
import in.zeta.android.ssc.SscClient;
import in.zeta.android.ssc.SscProteusClient;
import in.zeta.android.ssc.SscProteusNetworkProvider;
import in.zeta.android.supercard.RequestSuperCardClient;
import in.zeta.android.supercard.SuperCardBotService;
import in.zeta.android.supercard.SuperCardClient;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.supercard.SupercardFloaterView;
import in.zeta.android.zetletstore.PaymentContextProvider;
import in.zeta.android.zetletstore.TemplateCachingService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.token.TokenManager;
import in.zeta.android.datainjection.DataInjectionStore;
import in.zeta.android.ui.AboutUsFragment;
import in.zeta.android.ui.activity.PwzSwipeToPayActivity;
import in.zeta.android.ui.activity.RBLTransferAmountActivity;
import in.zeta.android.ui.activity.RequestSuperCardActivity;
import in.zeta.android.ui.activity.SavedShadowCardsActivity;
import in.zeta.android.ui.activity.SendActivityV3;
import in.zeta.android.ui.activity.SendMoneyEnterAmountActivity;
import in.zeta.android.ui.activity.SendMoneyFragmentPayPageV4;
import in.zeta.android.ui.activity.SendMoneySearchContactsActivity;
import in.zeta.android.ui.activity.SoftLogoutActivity;
import in.zeta.android.ui.activity.SubmitCommunicationBillActivity;
import in.zeta.android.ui.activity.SubmitMedicalBilActivity;
import in.zeta.android.ui.activity.SuperCardPinSetActivity;
import in.zeta.android.ui.activity.SwipeToPayActivity;
import in.zeta.android.ui.activity.TemplatedDormancyFeeReceiptActivity;
import in.zeta.android.ui.activity.TemplatedPaymentReceiptActivity;
import in.zeta.android.ui.activity.ZetletWebViewActivity;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.ui.components.AboutUsComponent;
import in.zeta.android.ui.dialogs.RateUsDialog;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3;
import in.zeta.android.ui.dialogs.SodexoCardActivationFailedDialog;
import in.zeta.android.ui.dialogs.SuperCardActivatedDialog;
import in.zeta.android.ui.dialogs.SuperCardActivationNotifierDialog;
import in.zeta.android.ui.dialogs.SwipeAndPayDialog;
import in.zeta.android.ui.dialogs.TransactionSummaryDialog;
import in.zeta.android.ui.dialogs.TransferringMoneyDialog;
import in.zeta.android.ui.dialogs.UpdateCardStateDialog;
import in.zeta.android.ui.fragments.SelectOrAddCashInstrumentFragment;
import in.zeta.android.ui.fragments.SendMoneyQrCodeFragment;
import in.zeta.android.ui.fragments.ShopHooksTemplateFragment;
import in.zeta.android.ui.fragments.UnusedCardsFragment;
import in.zeta.android.ui.fragments.UploadBillSelectCardFragment;
import in.zeta.android.ui.fragments.UserCashTxnsListFragment;
import in.zeta.android.ui.fragments.ZappWebViewFragment;
import in.zeta.android.ui.service.ViewRefreshNotifier;
import in.zeta.android.ui.widgets.SendMoneyAvatarView;
import in.zeta.android.ui.widgets.ShopHookTile;
import in.zeta.android.ui.widgets.SuperCardDetailsEntryView;
import in.zeta.android.ui.widgets.education.SendMoneyEducationView;
import in.zeta.android.ui.widgets.sendmoney.SearchItemView;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.remote.UserRemoteRepository;
import in.zeta.android.user.store.UserProfileStore;
import in.zeta.android.wallet.WalletApiClient;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zendesk.ZendeskServiceClient;
import in.zeta.android.zetabridge.SecurityPlugin;
import in.zeta.android.zetabridge.ShortcutsPlugin;
import in.zeta.android.zetabridge.SignatoryPlugin;
import in.zeta.android.zetabridge.SmsPlugin;
import in.zeta.android.zetabridge.SuperCardPlugin;
import in.zeta.android.zetabridge.WalletPlugin;
import in.zeta.android.zms.ZmsDoorClient;
import in.zeta.android.zms.ZmsService;
import in.zeta.android.zsa.RBLAccountDetailsDialog;
import in.zeta.android.zsa.ZsaService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.collections.CollectionVersionStore;
import in.zeta.apollo.collections.CollectionsClient;
import in.zeta.apollo.communication.inbox.config.InboxConfig;
import in.zeta.apollo.communication.spotlight.SpotlightManager;
import in.zeta.apollo.communication.spotlight.ui.presenter.SpotlightPresenter;
import in.zeta.apollo.door.ReconnectingTransport;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.auth.DoorAuthStore;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.config.RemoteConfigManager;
import in.zeta.apollo.sdkauth.SdkAuthService;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.signatory.store.SecureStore;
import in.zeta.apollo.user.UserRepository;
import in.zeta.apollo.wallet.WalletAuthServiceClient;
import in.zeta.apollo.wallet.WalletAuthService;
import java.util.List;
import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import in.apollo.android.baseapp.BaseAppManager;
import in.apollo.android.di.AppComponent;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.userdata.reporters.LocationReporter;
import in.zeta.android.cloudcard.CloudCardServiceFactory;
import in.zeta.android.commons.crypto.aes.EncryptionServiceFactory;
import in.zeta.android.database.DatabaseManagerFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideAddMoneyStoreFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideAddOnCardsGkFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideCallLogReporterServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideCallLogsClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideClaimCenterGkFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideContactsReportingServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideCorpConfigCollectionIDFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideExpenseInActivitiesGkEnabledFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideIUserServiceClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideIfiConfigCollectionIDFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideLocationReportingServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideOfflineCollectionsToBeInitialisedFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSigningAuthorityFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSimRoamingTrackerFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSuperCardClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSuperCardServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSupercardConfigCollectionIDFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideTokenServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideUserActionsPrefixFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideUserContactsTableFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideUserDataDatabaseManagerFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideUserLedgerServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ZetaBaseEndpointFactory;
import in.zeta.android.ledger.LedgerClientFactory;
import in.zeta.android.offers.persistence.CommonDatabaseProviderFactory;
import in.zeta.android.poweradd.PowerAddServiceFactory;
import in.zeta.android.rating.AppRatingManagerFactory;
import in.zeta.android.ssc.SscClientFactory;
import in.zeta.android.ssc.SscProteusClientFactory;
import in.zeta.android.ssc.SscProteusNetworkProviderFactory;
import in.zeta.android.supercard.SuperCardConfigServiceFactory;
import in.zeta.android.ui.activity.BasePaymentUsingShadowCardActivity_MembersInjector;
import in.zeta.android.ui.activity.HomeActivity_MembersInjector;
import in.zeta.android.ui.activity.PaymentReceiptWebViewActivity_MembersInjector;
import in.zeta.android.ui.util.UiConfigStoreFactory;
import in.zeta.android.ui.fragments.UserCashTxnsListFragmentMembersInjector;
import in.zeta.android.ui.service.PaymentInstrumentServiceFactory;
import in.zeta.android.user.CorpConfigServiceFactory;
import in.zeta.android.user.UserManagerFactory;
import in.zeta.android.user.remote.UserRemoteRepositoryFactory;
import in.zeta.android.user.store.UserProfileStoreFactory;
import in.zeta.android.util.Blurrer;
import in.zeta.android.util.BlurrerFactory;
import in.zeta.android.wallet.IfiConfigManagerFactory;
import in.zeta.android.wallet.WalletApiClientFactory;
import in.zeta.android.wallet.WalletFactory;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.communication.inbox.InboxManagerFactory;
import in.zeta.apollo.communication.inbox.persistance.database.InboxDatabaseManagerFactory;
import in.zeta.apollo.communication.spotlight.SpotlightManagerFactory;
import in.zeta.apollo.communication.spotlight.ui.presenter.SpotlightPresenterFactory;
import in.zeta.apollo.communication.spotlight.ui.presenter.SpotlightPresenterMembersInjector;
import in.zeta.apollo.config.ApolloConfigService;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.migration.module.CollectionVersionStoreModule_ProvideCollectionVersionStoreFactory;
import in.zeta.apollo.migration.module.CollectionsClientModule_ProvideCollectionsClientFactory;
import in.zeta.apollo.migration.module.CollectionsServiceModule_ProvideCollectionsServiceFactory;
import in.zeta.apollo.migration.module.DoorAuthStoreModule_ProvideDoorAuthStoreFactory;
import in.zeta.apollo.migration.module.DoorAuthenticatorModule_ProvideDoorAuthenticatorFactory;
import in.zeta.apollo.door.ProvideClientFactory;
import in.zeta.apollo.migration.module.HandyDoorModule_ProvideHandyDoorFactory;
import in.zeta.apollo.migration.module.LocaleBinding_ProvideUserDataConnectorImplFactory;
import in.zeta.apollo.door.ProvideTransportFactory;
import in.zeta.apollo.migration.module.ServerStateManagerModule_ProvideServerStateManagerFactory;
import in.zeta.apollo.migration.module.UAInfoGeneratorModule_ProvideUAInfoGeneratorFactory;
import in.zeta.apollo.migration.module.UserAuthManagerModule_ProvideAuthManagerFactory;
import in.zeta.apollo.migration.module.UserAuthManagerStoreModule_ProvideAuthMangerStoreFactory;
import in.zeta.apollo.userauth.UserAuthManagerStore;
import in.zeta.apollo.walletauth.WalletAuthServiceClientFactory;
import in.zeta.apollo.walletauth.WalletAuthServiceFactory;
import dagger.internal.Preconditions;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.locker.Locker;
import in.zeta.android.AddMoneyFlowManager;
import in.zeta.android.AppDataSynchronizerFactory;
import in.zeta.android.DeepLinkRouterFactory;
import in.zeta.android.DeeplinkTransformerFactory;
import in.zeta.android.AuthorizationServiceFactory;
import in.zeta.android.PaymentAuthorizerFactory;
import in.zeta.android.PaymentRequestBuilderFactory;
import in.zeta.android.PaymentServiceFactory;
import in.zeta.android.SingletonFactory;
import in.zeta.android.SupercardFloaterFactory;
import in.zeta.android.address.AddressAllocationClient;
import in.zeta.android.address.AddressAllocationClientFactory;
import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.address.AddressAllocationServiceFactory;
import in.zeta.android.onboarding.OnboardingPages_Factory;
import in.zeta.android.biller.BillerServiceFactory;
import in.zeta.android.client.PaymentChannelClientFactory;
import in.zeta.android.contacts.ContactsServiceFactory;
import in.zeta.android.di.modules.AcsServiceModule;
import in.zeta.android.di.modules.AcsUiConnectorModule;
import in.zeta.android.di.modules.ActivityInjector;
import in.zeta.android.di.modules.BankTableModule;
import in.zeta.android.di.modules.EducationClientModule;
import in.zeta.android.di.modules.InboxConfigModule;
import in.zeta.android.di.modules.OfferServiceModule;
import in.zeta.android.di.modules.OffersCellIdModuleProvider;
import in.zeta.android.di.modules.RequestSuperCardClientModule;
import in.zeta.android.di.modules.ShadowCardModule;
import in.zeta.android.di.modules.SignUpWebviewIntentModule;
import in.zeta.android.di.modules.SignupEndpointModule;
import in.zeta.android.di.modules.ZetaShortcutManagerModule;
import in.zeta.android.di.modules.ZsaServiceModule;
import in.zeta.android.education.EducationManagerFactory;
import in.zeta.android.codeprovider.CodeProviderServiceFactory;
import in.zeta.android.payment.PaymentDoorClientModule;
import in.zeta.android.bank.BankDetailsServiceFactory;
import in.zeta.android.recents.RecentTxnServiceFactory;
import in.zeta.android.m.ShadowCardManagerFactory;
import in.zeta.android.social.InboxFragment_MembersInjector;
import in.zeta.android.zetletstore.PaymentContextProviderFactory;
import in.zeta.android.zetletstore.TemplateErrorReporterFactory;
import in.zeta.android.datainjection.DataInjectionStoreFactory;
import in.zeta.android.ui.activity.AddCashInstrumentsInjector;
import in.zeta.android.ui.activity.AddCashWebViewActivityInjector;
import in.zeta.android.ui.activity.AppBlockerInjector;
import in.zeta.android.ui.activity.AppZappWebViewActivity_MembersInjector;
import in.zeta.android.ui.activity.BillImagesConfirmationActivityMembersInjector;
import in.zeta.android.ui.activity.ChangeLocationActivityMembersInjector;
import in.zeta.android.ui.activity.CloudCardInfoWebViewActivityMembersInjector;
import in.zeta.android.ui.activity.LogoutActivityMembersInjector;
import in.zeta.android.ui.activity.MerchantCurationInjector;
import in.zeta.android.ui.activity.OnBoardingTourInjector;
import in.zeta.android.ui.activity.OpenZSAWebViewInjector;
import in.zeta.android.ui.activity.PayAndClaimInjector;
import in.zeta.android.ui.activity.RequestSuperCardActivityMembersInjector;
import in.zeta.android.ui.activity.SendMoneyEnterAmountActivityMembersInjector;
import in.zeta.android.ui.activity.SendMoneySearchContactsInjector;
import in.zeta.android.ui.activity.SuperCardPinSetInjector;
import in.zeta.android.ui.activity.ZetletWebViewActivityInjector;
import in.zeta.android.ui.dialogs.AddCreditCardDialogInjector;
import in.zeta.android.ui.dialogs.CardBalanceViewDialog;
import in.zeta.android.ui.dialogs.CardBalanceViewDialogInjector;
import in.zeta.android.ui.dialogs.SwipeAndPayDialogInjector;
import in.zeta.android.ui.fragments.OnBoardingTourFragmentMembersInjector;
import in.zeta.android.ui.fragments.UploadBillSelectCardFragmentMembersInjector;
import in.zeta.android.ui.widgets.CardBriefViewInjector;
import in.zeta.android.user.plugin.AddressPickerPluginInjector;
import in.zeta.android.zms.ZmsDoorClientModule;
import in.zeta.android.zms.ZmsServiceFactory;
import in.zeta.apollo.migration.module.LogoutModule_ProvideLogoutServiceFactory;
import in.zeta.apollo.migration.module.LogoutModule_ProvideSessionsManagementClientFactory;
import in.zeta.android.AppServiceFactory;
import in.zeta.android.ReferralConfigCollectionListenerFactory;
import in.zeta.android.SuperCardEducationMembersInjector;
import in.zeta.android.apptour.AppTourControllerFactory;
import in.zeta.android.bank.BankDetailsService;
import in.zeta.android.di.module.ApplicationModule_ProvideAddressResolutionClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideCorpbenServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideEducationItemsProviderImplFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideHomeBannerTemplateFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideHomeButtonsTemplateFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePayWithZetaClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePayWithZetaServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePayWithZetaUiConnectorFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePaymentBifrostClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideZendeskServiceClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideZetaProfilingManagerFactory;
import in.zeta.android.di.module.CorpbenServiceClientFactory;
import in.zeta.android.wallet.CloudCardClientFactory;
import in.zeta.android.logs.ZetaLogsSenderFactory;
import in.zeta.android.attributes.PaymentAttributesProviderFactory;
import in.zeta.android.plugin.CardProgramPluginMembersInjector;
import in.zeta.android.supercard.SuperCardBotServiceFactory;
import in.zeta.android.supercard.SupercardFloaterViewMembersInjector;
import in.zeta.android.zetletstore.HomeTemplateProvider;
import in.zeta.android.zetletstore.HomeTemplateProviderFactory;
import in.zeta.android.zetletstore.TemplateCachingServiceFactory;
import in.zeta.android.ui.activity.AcceptMoneyActivity_MembersInjector;
import in.zeta.android.ui.activity.ActivateSuperCardsActivityMembersInjector;
import in.zeta.android.ui.activity.AddMoneyEnterAmountActivityV3MembersInjector;
import in.zeta.android.ui.activity.AddNewCommunicationConnectionWebViewActivityMembersInjector;
import in.zeta.android.ui.activity.AppToAppPaymentActivityMembersInjector;
import in.zeta.android.ui.activity.BillImagesAndAmountActivityMembersInjector;
import in.zeta.android.ui.activity.ChooseIfiActivityMembersInjector;
import in.zeta.android.ui.activity.ChooseMedicalTransactionWebViewActivityMembersInjector;
import in.zeta.android.ui.activity.ExpectingOptimaBenefitsActivityMembersInjector;
import in.zeta.android.ui.activity.GenericTemplatedViewActivityMembersInjector;
import in.zeta.android.ui.activity.HelpCenterActivityMembersInjector;
import in.zeta.android.ui.activity.HomeFragmentV4MembersInjector;
import in.zeta.android.ui.activity.ImpsAccountInfoActivityMembersInjector;
import in.zeta.android.ui.activity.InactiveCardsActivityMembersInjector;
import in.zeta.android.ui.activity.KycRequiredActivityMembersInjector;
import in.zeta.android.ui.activity.ManageSuperCardActivityV3MembersInjector;
import in.zeta.android.ui.activity.ManageSuperTagsWebViewActivityMembersInjector;
import in.zeta.android.ui.activity.NetBankingSelectBankActivityMembersInjector;
import in.zeta.android.ui.activity.NetBankingSelectBankActivityV3MembersInjector;
import in.zeta.android.ui.activity.PaySplashScreenActivityMembersInjector;
import in.zeta.android.ui.activity.PayToVendingMachineActivityMembersInjector;
import in.zeta.android.ui.activity.PayUsingZetaIDEnterAmountActivityMembersInjector;
import in.zeta.android.ui.activity.PwzSwipeToPayActivityMembersInjector;
import in.zeta.android.ui.activity.RBLTransferAmountActivityMembersInjector;
import in.zeta.android.ui.activity.SavedShadowCardsActivityMembersInjector;
import in.zeta.android.ui.activity.SendActivityV3MembersInjector;
import in.zeta.android.ui.activity.SendMoneyFragmentPayPageV4MembersInjector;
import in.zeta.android.ui.activity.SubmitCommunicationBillActivityMembersInjector;
import in.zeta.android.ui.activity.SubmitMedicalBilActivityMembersInjector;
import in.zeta.android.ui.activity.SwipeToPayActivityMembersInjector;
import in.zeta.android.ui.activity.TemplatedDormancyFeeReceiptActivityMembersInjector;
import in.zeta.android.ui.activity.TemplatedPaymentReceiptActivityMembersInjector;
import in.zeta.android.ui.dialogs.BankTransferNotifierDialogInjector;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialogInjector;
import in.zeta.android.ui.dialogs.CardRequestSuccessDialogInjector;
import in.zeta.android.ui.dialogs.PayUsingZetaIDDialogInjector;
import in.zeta.android.ui.dialogs.PaymentTourDialogInjector;
import in.zeta.android.ui.dialogs.RateUsDialogInjector;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3Injector;
import in.zeta.android.ui.dialogs.SodexoCardActivationFailedDialogInjector;
import in.zeta.android.ui.dialogs.SuperCardActivatedDialogInjector;
import in.zeta.android.ui.dialogs.SuperCardActivationNotifierDialogInjector;
import in.zeta.android.ui.dialogs.TransferringMoneyDialogMembersInjector;
import in.zeta.android.ui.dialogs.UpdateCardStateDialogInjector;
import in.zeta.android.ui.fragments.AcceptMoneyFromBankAccountFragmentMembersInjector;
import in.zeta.android.ui.fragments.AcceptMoneyFromMobilePhoneFragmentMembersInjector;
import in.zeta.android.ui.fragments.HelpCenterContactFragmentMembersInjector;
import in.zeta.android.ui.fragments.HelpCenterToursFragmentMembersInjector;
import in.zeta.android.ui.fragments.SelectOrAddCashInstrumentFragmentMembersInjector;
import in.zeta.android.ui.fragments.SendMoneyQrCodeFragmentMembersInjector;
import in.zeta.android.ui.fragments.ShopHooksTemplateFragmentMembersInjector;
import in.zeta.android.ui.fragments.UnusedCardsFragmentMembersInjector;
import in.zeta.android.ui.fragments.ZappWebViewFragmentMembersInjector;
import in.zeta.android.ui.service.ViewRefreshNotifierFactory;
import in.zeta.android.ui.widgets.ShopHookTileMembersInjector;
import in.zeta.android.ui.widgets.SuperCardDetailsEntryViewMembersInjector;
import in.zeta.android.ui.widgets.education.SendMoneyEducationViewMembersInjector;
import in.zeta.android.ui.widgets.sendmoney.SearchItemViewMembersInjector;
import in.zeta.android.userpreference.UserPreferenceServiceFactory;
import in.zeta.android.zetabridge.PaymentPlugin_MembersInjector;
import in.zeta.android.zetabridge.PhotoPickerPlugin_PhotoPickerFragment_MembersInjector;
import in.zeta.android.zetabridge.SecurityPlugin_MembersInjector;
import in.zeta.android.zetabridge.SignatoryPlugin_MembersInjector;
import in.zeta.android.zetabridge.SmsPlugin_SmsListenerFragment_MembersInjector;
import in.zeta.android.zetabridge.SuperCardPlugin_MembersInjector;
import in.zeta.android.zetabridge.WalletPlugin_MembersInjector;
import in.zeta.android.zsa.RblAccountDetailsDialogMembersInjector;
import in.apollo.android.ui.webview.ZappWebViewLayout_MembersInjector;
import in.apollo.android.zetabridge.DeeplinkResolverPlugin_MembersInjector;
import in.zeta.android.ApiRequestExecutorFactory;
import in.zeta.android.VoucherPhpClientFactory;
import in.zeta.android.VoucherServiceFactory;
import in.zeta.android.aboutus.HomeScreenDataFactory_Factory;
import in.zeta.android.di.module.AboutUsConnectorModule_ProvideAboutUsConnectorFactory;
import in.zeta.android.di.module.ApplicationModule_AppVersionNameFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideAddFundsConnectorFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideConvertMobilePassTemplateFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideDataReportingServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideDeviceInfoFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideDeviceInfoServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideFloaterConnectorFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideHamburgerMenuTemplateFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePackageChangeTrackerFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePackageInfoClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePackageReportingServiceFactory;
import in.zeta.android.shortcuts.ShortcutCreationBroadcastReceiver_MembersInjector;
import in.zeta.android.zetletstore.StoreZetletFactory;
import in.zeta.android.ui.activity.AddFundEnterAmountActivityInjector;
import in.zeta.android.ui.activity.AppSignUpWebViewActivity_MembersInjector;
import in.zeta.android.ui.activity.BarcodeViewerActivity_MembersInjector;
import in.zeta.android.ui.activity.CaptureQrCodeActivity;
import in.zeta.android.ui.activity.GenericStandaloneFragmentActivity_MembersInjector;
import in.zeta.android.ui.activity.GenericZetletScreenActivity_MembersInjector;
import in.zeta.android.ui.activity.GettingStartedWithZetaPlusActivity_MembersInjector;
import in.zeta.android.ui.activity.SoftLogoutActivityInjector;
import in.zeta.android.ui.dialogs.TransactionSummaryDialogInjector;
import in.zeta.android.ui.fragments.ActivitiesFragmentMembersInjector;
import in.zeta.android.ui.fragments.ConvertMobilePassFragmentMembersInjector;
import in.zeta.android.ui.fragments.ConvertMobilePassMediatorFragmentMembersInjector;
import in.zeta.android.ui.fragments.EnterAmountBarcodeGeneratorFragmentMembersInjector;
import in.zeta.android.ui.fragments.HamburgerTemplateFragmentMembersInjector;
import in.zeta.android.ui.fragments.OffersTemplateFragmentMembersInjector;
import in.zeta.android.ui.service.RenderablePaymentInstrumentManagerFactory;
import in.zeta.android.ui.widgets.CurrencySymbolView_MembersInjector;
import in.zeta.android.ui.widgets.instruments.PaymentInstrumentZetletView_MembersInjector;
import in.zeta.android.zetabridge.ShortcutsPlugin_MembersInjector;
import in.zeta.apollo.migration.locale.LocaleService;
import in.zeta.apollo.migration.locale.LocaleServiceFactory;
import in.zeta.apollo.migration.locale.LocaleUpdaterFactory;
import in.zeta.android.ui.AboutUsFragmentMembersInjector;
import in.zeta.android.ui.dialogs.BankTransferErrorDialog;
import in.zeta.android.ui.dialogs.InsufficientFundsDialog;
import in.apollo.android.userdata.UserDataSubcomponent;
import in.zeta.android.banking.core.component.BankingSubcomponent;
import in.zeta.android.CardProgramSubcomponent;
import in.zeta.android.FeatureSubcomponent;
import in.zeta.android.FundsAdderSubcomponent;
import in.zeta.android.education.EducationComponent;
import in.zeta.android.zetletstore.StoreZetlet;
import in.zeta.android.ui.activity.ConvertMobilePassActivity;
import in.zeta.android.ui.activity.MobilePassActivationStatusActivity;
import in.zeta.android.ui.activity.UpiSelectIDAndAddMoneyActivity;
import in.zeta.android.user.UserSubcomponent;
import in.zeta.android.zetabridge.OCRPlugin;
import in.zeta.apollo.communication.di.InboxSubcomponent;
import in.zeta.apollo.communication.inbox.ui.viewmodel.InboxViewModel;
import in.zeta.apollo.migration.injection.MigrationSubcomponent;
import in.zeta.android.education.ui.EducationManagerMembersInjector;
import in.zeta.android.floaters.FloatersService;
import in.zeta.android.floaters.FloatersService_MembersInjector;
import in.zeta.android.di.modules.AppModule;
import in.zeta.android.payment.PaymentModule;
import in.zeta.android.plugin.FundsAdderPlugin;
import in.zeta.android.plugin.FundsAdderPlugin_MembersInjector;
import in.zeta.android.ui.CurrencyAppNameMembersInjector;
import in.zeta.android.ui.SwipeToPayDialog;
import in.zeta.android.ui.SwipeToPayDialog2;
import in.zeta.android.ui.SwipeToPayDialogMembersInjector;
import in.zeta.android.user.plugin.KycPlugin;
import in.zeta.android.user.plugin.KycPlugin_MembersInjector;
import in.zeta.android.user.plugin.UserPhoneNumbersPlugin;
import in.zeta.android.user.plugin.UserPhoneNumbersPlugin_MembersInjector;
import in.zeta.android.user.plugin.UserProfilePlugin;
import in.zeta.android.user.plugin.UserProfilePlugin_MembersInjector;
import in.zeta.android.zms.ZmsModule;
import in.zeta.apollo.migration.injection.MigrationServiceModule;
import in.zeta.apollo.migration.module.AuthManagerModule;
import in.zeta.apollo.migration.module.CollectionsModule;
import in.zeta.apollo.migration.module.CommonsModule;
import in.zeta.apollo.door.DoorModule;
import in.zeta.apollo.migration.module.HandyDoorModule;
import in.zeta.apollo.migration.module.LogoutModule;
import in.zeta.apollo.migration.module.PushModule;
import in.zeta.apollo.migration.module.SsoServiceModule;
import in.zeta.apollo.migration.module.UserAuthManagerModule;
import in.zeta.apollo.migration.plugins.AuthorizationPlugin;
import in.zeta.apollo.migration.plugins.AuthorizationPlugin_MembersInjector;
import in.zeta.apollo.migration.plugins.GatekeeperPlugin;
import in.zeta.apollo.migration.plugins.GatekeeperPluginMembersInjector;
import in.zeta.apollo.migration.plugins.LogoutPlugin;
import in.zeta.apollo.migration.plugins.LogoutPlugin_MembersInjector;
import in.zeta.apollo.wallet.WalletAuthModule;

/**
 * The component implementation. Every field below is a Provider or a MembersInjector assigned
 * during construction and only read afterwards. Each inject method hands its target to one
 * injector, and each getter calls get() on one provider. Each subcomponent getter returns a fresh
 * inner object that borrows these same outer providers, so a scoped object is shared by the
 * component and all of its subcomponents. A few fields are assigned twice, first to a
 * DelegateFactory placeholder and then to the real provider, to break ordering cycles.
 */
public final class AppComponentImpl implements ZetaComponent {

  /**
   * Returned by getAboutUsComponent, which makes a new one on each call. It reads outer fields
   * when it is constructed, so it must only be created after the outer constructor has finished.
   * That holds because no setup step creates one, and the getter can only be called on a finished
   * component.
   */
  private final class AboutUsFragmentSubcomponentImpl
      implements in.zeta.android.ui.components.AboutUsComponent {
    /**
     * Built once per subcomponent instance. The about-us connector provider it wraps is scoped in
     * the outer component, so every subcomponent instance injects the same connector object.
     */
    private MembersInjector<in.zeta.android.ui.AboutUsFragment> aboutUsFragmentMembersInjector;

    /**
     * Runs initialize straight away, so the injector exists before injectAboutUsFragment can be
     * reached; nothing else assigns it.
     */
    private AboutUsFragmentSubcomponentImpl() {
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Copies the two outer provider references at this moment. The connector provider is the
      // last binding assigned in wireProviders, so this line depends on the outer constructor
      // having finished.
      this.aboutUsFragmentMembersInjector =
          in.zeta.android.ui.AboutUsFragmentMembersInjector.create(
              AppComponentImpl.this.provideAboutUsConnectorProvider,
              AppComponentImpl.this.bindingViewModelProvider);
    }

    /**
     * Fills the fragment's injected fields from the connector and the binding view model. The
     * view-model provider is a parent-backed Factory without DoubleCheck, so this component keeps
     * no copy of the view model between injections.
     */
    @Override
    public void injectAboutUsFragment(in.zeta.android.ui.AboutUsFragment aboutUsFragment) {
      aboutUsFragmentMembersInjector.injectMembers(aboutUsFragment);
    }
  }
  /**
   * Its type is HomeScreenDataFactory, built in wireProviders from context, location, door, user
   * profile, instruments, router, IFI config, app name and version name. It is read only when the
   * about-us connector provider is built on top of it.
   */
  private Provider<in.zeta.android.aboutus.HomeScreenDataFactory> aboutUsConnectorImplProvider;

  private MembersInjector<AcceptMoneyActivity> acceptMoneyActivityMembersInjector;

  private MembersInjector<AcceptMoneyFromBankAccountFragment>
      acceptMoneyFromBankAccountFragmentMembersInjector;

  private MembersInjector<AcceptMoneyFromMobilePhoneFragment>
      acceptMoneyFromMobilePhoneFragmentMembersInjector;

  private MembersInjector<ActivateSuperCardsActivity> activateSuperCardsActivityMembersInjector;

  private MembersInjector<ActivitiesFragment> activitiesFragmentMembersInjector;

  private MembersInjector<AddCashInstrumentsActivity> addCashInstrumentsActivityMembersInjector;

  private MembersInjector<AddCashWebViewActivity> addCashWebViewActivityMembersInjector;

  private MembersInjector<AddCreditCardDialog> addCreditCardDialogMembersInjector;

  private MembersInjector<AddFundEnterAmountActivity> addFundEnterAmountActivityMembersInjector;

  private MembersInjector<AddMoneyEnterAmountActivityV3> addMoneyEnterAmountActivityV3MembersInjector;

  /**
   * One add-money flow manager from SingletonFactory.instance(), cached by DoubleCheck. The
   * add-cash web view, the cash instrument dialog and the select-or-add fragment all receive this
   * provider, so within one component they see the same object.
   */
  private Provider<in.zeta.android.AddMoneyFlowManager> addMoneyFlowManagerProvider;

  private MembersInjector<AddNewCommunicationConnectionWebViewActivity>
      addNewCommunicationConnectionWebViewActivityMembersInjector;

  private Provider<AddressAllocationClient> addressAllocationClientProvider;

  private Provider<AddressAllocationService> addressAllocationServiceProvider;

  private MembersInjector<AddressPickerPlugin> addressPickerPluginMembersInjector;

  private Provider<in.zeta.apollo.config.ApolloConfigService> apolloConfigServiceProvider;

  private MembersInjector<AppBlockerActivity> appBlockerActivityMembersInjector;

  /**
   * Backed by the parent's getAppStateStore() and asked again on every get(); this component keeps
   * no copy. It reaches the application injector, the locale updater, the help center contact
   * fragment, the bill upload dialog and the generic zetlet screen.
   */
  private Provider<in.apollo.android.config.AppConfigManager> appConfigServiceProvider;

  private Provider<AppData> appDataProvider;

  /**
   * Read from the parent's getAppEndpoint() on each get(). A null from the parent throws
   * NullPointerException at the moment a consumer asks for it, not while the component is being
   * built.
   */
  private Provider<String> appEndpointProvider;

  private Provider<String> appIdProvider;

  private Provider<String> appNameProvider;

  /**
   * ApiRequestExecutor, scoped, built in wireProviders from the handy door, the retrofit
   * component, the auth manager, the background pool and the parent's analytics tracker.
   * getAppPreferences returns it.
   */
  private Provider<ApiRequestExecutor> appNetworkCallManagerProvider;

  private MembersInjector<AppOnBoardingTourActivity> appOnBoardingTourActivityMembersInjector;

  private Provider<AppRatingManager> appRatingServiceProvider;

  /**
   * AppTriggerHandler from AppServiceFactory with no DoubleCheck around it, so every
   * getInstrumentRegistry() call goes back to the factory and this component holds no instance of
   * its own.
   */
  private Provider<AppTriggerHandler> appServicesManagerProvider;

  private MembersInjector<AppSignUpWebViewActivity> appSignUpWebViewActivityMembersInjector;

  private MembersInjector<AppToAppPaymentActivity> appToAppPaymentActivityMembersInjector;

  /**
   * Not the same binding as appTourServiceProvider2. This one holds OnboardingPages from
   * OnboardingPages_Factory, scoped, and serves the onboarding tour activity injector and
   * getOnboardingPages.
   */
  private Provider<OnboardingPages> appTourServiceProvider;

  /**
   * The AppTourController, scoped and built from context alone in initialize2. The home fragment,
   * the send-money pay page and the payment tour dialog receive it.
   */
  private Provider<AppTourController> appTourServiceProvider2;

  private Provider<String> appVersionNameProvider;

  private Provider<String> appVersionProvider;

  private MembersInjector<AppZappWebViewActivity> appZappWebViewActivityMembersInjector;

  /**
   * Pool from the parent's getAppCreationBgPool(). In this component it reaches only the
   * application-class injector; the background and HTTP pools below are separate parent bindings.
   */
  private Provider<ThreadPoolService> appthreadPoolServiceProvider;

  /**
   * Unlike the other parent-backed providers, its Factory returns getAuthenticationType() without
   * checkNotNull, so a null from the parent is passed on as null to the UA info generator.
   */
  private Provider<String> authTypeProvider;

  private Provider<AuthenticationService> authenticationManagerProvider;

  private Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider;

  private Provider<BankDetailsService> bankDetailsServiceProvider;

  private MembersInjector<BankTransferNotifierDialog> bankTransferNotifierDialogMembersInjector;

  private MembersInjector<BarcodeViewerActivity> barcodeViewerActivityMembersInjector;

  /**
   * AppDataSynchronizer, scoped. It is handed the providers of the wallet, IFI config, corp
   * config, user profile, gatekeeper, instruments, super card config, cloud card, data injection,
   * shortcut, super card and education services, so all of those must be assigned before it.
   */
  private Provider<AppDataSynchronizer> baseAppDataProvider;

  private Provider<in.apollo.android.baseapp.BaseAppManager> baseAppManagerProvider;

  private MembersInjector<BasePaymentUsingShadowCardActivity>
      basePaymentUsingShadowCardActivityMembersInjector;

  private Provider<DrawerCallbacks> baseUIConnectorProvider;

  /**
   * Background pool from the parent's getBgPool(), asked again on each get(). Most services and
   * screen injectors in this component take this pool rather than the HTTP or app-creation pools.
   */
  private Provider<ThreadPoolService> bgthreadPoolServiceProvider;

  private MembersInjector<BillImagesAndAmountActivity> billImagesAndAmountActivityMembersInjector;

  private MembersInjector<BillImagesConfirmationActivity>
      billImagesConfirmationActivityMembersInjector;

  private MembersInjector<BillUploadSuccessDialog> billUploadSuccessDialogMembersInjector;

  private Provider<BillerService> billerServiceProvider;

  /**
   * Backed by the parent's getBindingViewModel(). The about-us subcomponent and the shop hook tile
   * injector receive it.
   */
  private Provider<BindingViewModel> bindingViewModelProvider;

  private Provider<BlockingScreenManager> blockingSpotlightServiceProvider;

  private Provider<in.zeta.android.util.Blurrer> blurrerProvider;

  /**
   * HomeTemplateProvider, scoped, built in initialize2 over the instrument manager, the template
   * caching service, Gson, AppData and the home button and banner templates. The home fragment and
   * the generic zetlet screen receive it.
   */
  private Provider<in.zeta.android.zetletstore.HomeTemplateProvider> cachedTemplatedDataManagerProvider;

  private MembersInjector<in.zeta.android.ui.dialogs.CardBalanceViewDialog>
      cardBalanceViewDialogMembersInjector;

  private MembersInjector<CardBriefView> cardBriefViewMembersInjector;

  private MembersInjector<CardProgramPlugin> cardProgramPluginMembersInjector;

  private MembersInjector<CardRequestSuccessDialog> cardRequestSuccessDialogMembersInjector;

  private MembersInjector<ChangeLocationActivity> changeLocationActivityMembersInjector;

  private MembersInjector<ChooseIfiActivity> chooseIfiActivityMembersInjector;

  private MembersInjector<ChooseMedicalTransactionWebViewActivity>
      chooseMedicalTransactionWebViewActivityMembersInjector;

  private MembersInjector<CloudCardInfoWebViewActivity> cloudCardInfoWebViewActivityMembersInjector;

  private Provider<CloudCardService> cloudCardServiceProvider;

  private Provider<CodeProviderService> codeProviderServiceProvider;

  private Provider<CommonDatabaseProvider> commonDbV2HelperProvider;

  private Provider<ContactsService> contactsServiceProvider;

  /**
   * The Android Context from the parent's getContext(). Nearly every factory takes it, which is
   * why it is the first field assigned: a factory created earlier would copy a null reference.
   */
  private Provider<Context> contextProvider;

  private MembersInjector<ConvertMobilePassFragment> convertMobilePassFragmentMembersInjector;

  private MembersInjector<ConvertMobilePassMediatorFragment>
      convertMobilePassMediatorFragmentMembersInjector;

  /**
   * CorpConfigService with no DoubleCheck, so this component caches no instance. getUserAccount()
   * and every injector that takes it go back to CorpConfigServiceFactory on each get().
   */
  private Provider<CorpConfigService> corpConfigServiceProvider;

  private Provider<CountryCodeProvider> countryCodeProvider;

  private Provider<CurrencyRepository> currencyServiceProvider;

  private MembersInjector<CurrencySymbolView> currencySymbolViewMembersInjector;

  private MembersInjector<SendSMSDialog> sendSMSDialogMembersInjector;

  private Provider<DatabaseManager> databaseManagerProvider;

  /**
   * The scoped DeepLinkRouter, built in initialize from the shortcut manager, floater manager,
   * transformer, SSO service, auth manager, the parent's deeplink handler and the blocking
   * manager. getDeepLinkRouter and many screens use it.
   */
  private Provider<DeepLinkRouter> deepLinkingResolverProvider;

  /**
   * DeeplinkTransformer, scoped; it is one input of the router above and is built from remote
   * config, Gson, analytics, context, zetlet service and AppData.
   */
  private Provider<DeeplinkTransformer> deeplinkInterceptorProvider;

  private MembersInjector<DeeplinkResolverPlugin> deeplinkResolverPluginMembersInjector;

  /**
   * DeeplinkHandler from the parent's getAppWrapper(). Besides feeding the router it is injected
   * straight into the zapp web view fragment and the deeplink resolver plugin.
   */
  private Provider<DeeplinkHandler> deeplinkingResolverProvider;

  private Provider<String> deviceIdProvider;

  /**
   * A second DoorAuthenticator binding, backed by the parent's getStatusPoller(). It is not the
   * module-built door authenticator, and the home fragment injector is the only consumer that
   * receives both.
   */
  private Provider<DoorAuthenticator> doorAuthenticatorProvider;

  private Provider<EducationManager> educationServiceProvider;

  private Provider<EncryptedStoreService> encryptedStoreServiceProvider;

  private MembersInjector<EnterAmountBarcodeGeneratorFragment>
      enterAmountBarcodeGeneratorFragmentMembersInjector;

  private MembersInjector<ExpectingOptimaBenefitsActivity> expectingOptimaBenefitsActivityMembersInjector;

  private Provider<GatekeeperManager> gatekeeperServiceProvider;

  private Provider<ApiCallManager> genericNetworkOperationsManagerProvider;

  private MembersInjector<GenericStandaloneFragmentActivity>
      genericStandaloneFragmentActivityMembersInjector;

  private MembersInjector<GenericTemplatedViewActivity> genericTemplatedViewActivityMembersInjector;

  private MembersInjector<GenericZetletScreenActivity> genericZetletScreenActivityMembersInjector;

  private Provider<SsoService> getSSOServiceProvider;

  private MembersInjector<GettingStartedWithZetaPlusActivity>
      gettingStartedWithZetaPlusActivityMembersInjector;

  private Provider<Gson> gsonProvider;

  private Provider<GzipUtil> gzipUtilProvider;

  private MembersInjector<HamburgerTemplateFragment> hamburgerTemplateFragmentMembersInjector;

  private MembersInjector<HelpCenterActivity> helpCenterActivityMembersInjector;

  private MembersInjector<HelpCenterContactFragment> helpCenterContactFragmentMembersInjector;

  private MembersInjector<HelpCenterToursFragment> helpCenterToursFragmentMembersInjector;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private MembersInjector<HomeFragmentV4> homeFragmentV4MembersInjector;

  private Provider<ThreadPoolService> httpthreadPoolServiceProvider;

  /**
   * IfiConfigManager, scoped, built from the collections service, wallet, door authenticator, Ssc
   * payment service and a collection id. Most payment and card screens take it, and
   * getIfiConfigManager returns it.
   */
  private Provider<IfiConfigManager> iFIServiceProvider;

  private MembersInjector<ImpsAccountInfoActivity> impsAccountInfoActivityMembersInjector;

  private MembersInjector<InactiveCardsActivity> inactiveCardsActivityMembersInjector;

  private Provider<InboxDatabaseManager> inboxDatabaseManagerProvider;

  private MembersInjector<InboxFragment> inboxFragmentMembersInjector;

  private Provider<InboxManager> inboxServiceProvider;

  private Provider<Boolean> isAppUpdatedProvider;

  private Provider<Boolean> isDebugProvider;

  private MembersInjector<KycRequiredActivity> kycRequiredActivityMembersInjector;

  private Provider<LedgerClient> ledgerServiceClientProvider;

  private Provider<in.zeta.apollo.migration.locale.LocaleService> localeServiceClientProvider;

  private Provider<LocaleUpdater> localeUpdationManagerProvider;

  private Provider<in.apollo.android.resources.LocationServiceManager> locationServiceManagerProvider;

  private Provider<in.apollo.android.locker.Locker> lockerProvider;

  private MembersInjector<LogoutActivity> logoutActivityMembersInjector;

  private MembersInjector<ManageSuperCardActivityV3> manageSuperCardActivityV3MembersInjector;

  private MembersInjector<ManageSuperTagsWebViewActivity>
      manageSuperTagsWebViewActivityMembersInjector;

  private MembersInjector<MerchantCurationActivity> merchantCurationActivityMembersInjector;

  private MembersInjector<NetBankingSelectBankActivity> netBankingSelectBankActivityMembersInjector;

  private MembersInjector<NetBankingSelectBankActivityV3>
      netBankingSelectBankActivityV3MembersInjector;

  /**
   * NotificationDisplayer from the parent, asked on every get(). Both the ACS service in
   * initialize and the pay-with service in initialize2 take it.
   */
  private Provider<NotificationDisplayer> notificationServiceProvider;

  private MembersInjector<OffersTemplateFragment> offersTemplateFragmentMembersInjector;

  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * BlockingStatusListener backed by the parent's getAppConfigStore(). Its only consumer in this
   * component is the associated items service.
   */
  private Provider<BlockingStatusListener> onBlockingStatusUpdateListenerProvider;

  private Provider<OnboardingStore> onBoardingServiceProvider;

  private MembersInjector<OnBoardingTourFragment> onBoardingTourFragmentMembersInjector;

  private MembersInjector<OpenZSAWebViewActivity> openZSAWebViewActivityMembersInjector;

  private Provider<String> osNameProvider;

  private MembersInjector<PayAndClaimActivity> payAndClaimActivityMembersInjector;

  private MembersInjector<PaySplashScreenActivity> paySplashScreenActivityMembersInjector;

  private MembersInjector<PayToVendingMachineActivity> payToVendingMachineActivityMembersInjector;

  private MembersInjector<PayUsingZetaIDDialog> payUsingZetaIDDialogMembersInjector;

  private MembersInjector<PayUsingZetaIDEnterAmountActivity>
      payUsingZetaIDEnterAmountActivityMembersInjector;

  private MembersInjector<PayeeDetailsView> payeeDetailsViewMembersInjector;

  /**
   * PaymentAttributesProvider, scoped, built in initialize2 from auth manager, instruments, user
   * profile, app version and device id. Several payment screens and the payment plugin share it.
   */
  private Provider<PaymentAttributesProvider> paymentAttributesProvider;

  /**
   * AuthorizationService, scoped, from the signing authority and auth manager. The payment
   * authorizer below is built on top of it, and both go to the send-money screen and the payment
   * plugin.
   */
  private Provider<AuthorizationService> paymentAuthorizationBuilderProvider;

  private Provider<PaymentChannelClient> paymentChannelClientProvider;

  /**
   * PaymentInstrumentManager and RenderablePaymentInstrumentManager are distinct types with separate
   * providers. Changing one binding leaves the other untouched.
   */
  private Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private MembersInjector<PaymentInstrumentZetletView> paymentInstrumentZetletViewMembersInjector;

  private Provider<RenderablePaymentInstrumentManager> paymentInstrumentZetletViewServiceProvider;

  private Provider<AssociatedItemsManager> paymentInstrumentsAssociatedItemsServiceProvider;

  private MembersInjector<PaymentPlugin> paymentPluginMembersInjector;

  /**
   * PaymentAuthorizer, scoped. It takes the authorization service provider above, so it has to be
   * assigned after it.
   */
  private Provider<PaymentAuthorizer> paymentPushBuilderProvider;

  private MembersInjector<PaymentReceiptWebViewActivity> paymentReceiptWebViewActivityMembersInjector;

  private Provider<PaymentRequestBuilder> paymentRequestBuilderProvider;

  private Provider<PaymentService> paymentServiceProvider;

  private MembersInjector<PaymentTourDialog> paymentTourDialogMembersInjector;

  private Provider<PermissionManager> permissionManagerProvider;

  private MembersInjector<PhotoPickerPlugin.PhotoPickerFragment> photoPickerFragmentMembersInjector;

  private Provider<PowerAddService> powerAddServiceProvider;

  private Provider<AboutUsConnector> provideAboutUsConnectorProvider;

  private Provider<AcsService> provideAcsServiceProvider;

  private Provider<in.zeta.android.acs.AcsUiConnector> provideAcsUiConnectorProvider;

  private Provider<AddFundsConnector> provideAddFundsConnectorProvider;

  private Provider<AddMoneyStore> provideAddMoneyStoreProvider;

  private Provider<Boolean> provideAddOnCardsGkProvider;

  private Provider<AddressResolutionClient> provideAddressResolutionClientProvider;

  /**
   * Starts as a DelegateFactory placeholder and is then replaced with the real scoped provider in
   * initializeProviders. Objects created between those two steps keep the placeholder, which
   * forwards to the real provider once it has been pointed at it.
   */
  private Provider<UserAuthManager> provideAuthManagerProvider;

    private Provider<BankTable> provideBankTableProvider;

    private Provider<CallLogReporter> provideCallLogReporterServiceProvider;

    private Provider<CallLogsClient> provideCallLogsClientProvider;

    private Provider<Boolean> provideClaimCenterGkProvider;

    private Provider<CollectionVersionStore> provideCollectionVersionStoreProvider;

    private Provider<CollectionsClient> provideCollectionsClientProvider;

    private Provider<ContactsReporter> provideContactsReportingServiceProvider;

    private Provider<String> provideConvertMobilePassTemplateProvider;

    private Provider<String> provideCorpConfigCollectionIDProvider;

    private Provider<CorpBenServiceClient> provideCorpbenServiceClientProvider;

    private Provider<UserConfigRepository> provideCorpbenServiceProvider;

    private Provider<InstalledAppsReporter> provideDataReportingServiceProvider;

    private Provider<DeviceInfo> provideDeviceInfoProvider;

    private Provider<UserResourceReporter> provideDeviceInfoServiceProvider;

    private Provider<DoorAuthStore> provideDoorAuthStoreProvider;

    /**
     * Same two-step setup as the auth manager: a DelegateFactory placeholder first, the scoped
     * module provider afterwards. The auth manager captured the placeholder; everything built
     * later gets the real provider directly.
     */
    private Provider<DoorAuthenticator> provideDoorAuthenticatorProvider;

    private Provider<EducationTourFactory> provideEducationClientProvider;

    private Provider<EducationCardProvider> provideEducationItemsProviderImplProvider;

    private Provider<EducationItemDao> provideEducationItemsTableProvider;

    private Provider<Boolean> provideExpenseInActivitiesGkEnabledProvider;

    private Provider<FloaterConnector> provideFloaterConnectorProvider;

    private Provider<String> provideHamburgerMenuTemplateProvider;

    private Provider<HandyDoorApi> provideHandyDoorProvider;

    private Provider<String> provideHomeBannerTemplateProvider;

    private Provider<String> provideHomeButtonsTemplateProvider;

    private Provider<UserRepository> provideIUserServiceClientProvider;

    private Provider<String> provideIfiConfigCollectionIDProvider;

    private Provider<InboxConfig> provideInboxConfigProvider;

    private Provider<LogoutService> provideLogoutServiceProvider;

    private Provider<OfferService> provideOfferServiceProvider;

    private Provider<String> provideOffersCellIdProvider;

    /**
     * Scoped list of collection ids from the application module, passed to the collections service
     * with the other collection inputs.
     */
    private Provider<List<String>> provideOfflineCollectionsToBeInitialisedProvider;

    private Provider<PackageChangeTracker> providePackageChangeTrackerProvider;

    private Provider<PackageInfoClient> providePackageInfoClientProvider;

    private Provider<PackageReporter> providePackageReportingServiceProvider;

    private Provider<PayWithZetaClient> providePayWithZetaClientProvider;

    private Provider<PayWithZetaService> providePayWithZetaServiceProvider;

    private Provider<PaymentBifrostClient> providePaymentBifrostClientProvider;

    private Provider<PaymentDoorClient> providePaymentDoorClientProvider;

    private Provider<PushMessageHandler> providePushMessageHandlerProvider;

    private Provider<ReconnectingTransport> provideReconnectingTransportProvider;

    private Provider<RequestSuperCardClient> provideRequestSuperCardClientProvider;

    private Provider<ServerStateManager> provideServerStateManagerProvider;

    private Provider<SessionsManagementClient> provideSessionsManagementClientProvider;

    private Provider<ShadowCardService> provideShadowCardServiceProvider;

    /**
     * The sign-up Intent from SignUpWebviewIntentModule, not wrapped in DoubleCheck, so this
     * component keeps no Intent instance between get() calls.
     */
    private Provider<Intent> provideSignUpWebviewIntentProvider;

    private Provider<SigningAuthority> provideSigningAuthorityProvider;

    private Provider<SimRoamingTracker> provideSimRoamingTrackerProvider;

    private Provider<SuperCardClient> provideSuperCardClientProvider;

    private Provider<SuperCardManager> provideSuperCardServiceProvider;

    private Provider<String> provideSupercardConfigCollectionIDProvider;

    private Provider<TokenManager> provideTokenServiceProvider;

    private Provider<UAInfoProvider> provideUAInfoGeneratorProvider;

    private Provider<String> provideUserActionsPrefixProvider;

    private Provider<ContactsTable> provideUserContactsTableProvider;

    private Provider<UserDataConnector> provideUserDataConnectorImplProvider;

    private Provider<UserDataDatabaseManager> provideUserDataDatabaseManagerProvider;

    private Provider<TransactionHistoryRepository> provideUserLedgerServiceProvider;

    private Provider<WalletAuthServiceClient> provideWalletAuthServiceClientProvider;

    private Provider<WalletAuthService> provideWalletAuthServiceProvider;

    private Provider<ZendeskServiceClient> provideZendeskServiceClientProvider;

    private Provider<PerformanceTracer> provideZetaProfilingManagerProvider;

    private Provider<ZetaShortcutManager> provideZetaShortcutManagerProvider;

    private Provider<ZmsDoorClient> provideZmsDoorClientProvider;

    private Provider<ZsaService> provideZsaServiceProvider;

    private Provider<PayWithZetaUiConnector> providepayWithZetaUiConnectorProvider;

    private MembersInjector<PwzSwipeToPayActivity> pwzSwipeToPayActivityMembersInjector;

    private MembersInjector<RBLAccountDetailsDialog> rBLAccountDetailsDialogMembersInjector;

    private MembersInjector<RBLTransferAmountActivity> rBLTransferAmountActivityMembersInjector;

    private MembersInjector<RateUsDialog> rateUsDialogMembersInjector;

    private Provider<RecentTxnService> recentTxnServiceProvider;

    private Provider<ReferralConfigCollectionListener> referralConstantsFetcherProvider;

    private Provider<RemoteConfigManager> remoteConfigServiceProvider;

    private MembersInjector<RequestSuperCardActivity> requestSuperCardActivityMembersInjector;

    private Provider<RetrofitComponent> retrofitComponentProvider;

    private MembersInjector<SavedShadowCardsActivity> savedShadowCardsActivityMembersInjector;

    private Provider<ScriptProvider> scriptProvider;

    private Provider<SdkAuthService> sdkAuthServiceProvider;

    private MembersInjector<SearchItemView> searchItemViewMembersInjector;

    private Provider<SecureStore> secureStoreProvider;

    private MembersInjector<SecurityPlugin> securityPluginMembersInjector;

    private MembersInjector<SelectCashInstrumentDialogV3> selectCashInstrumentDialogV3MembersInjector;

    private MembersInjector<SelectOrAddCashInstrumentFragment> selectOrAddCashInstrumentFragmentMembersInjector;

    private MembersInjector<SendActivityV3> sendActivityV3MembersInjector;

    private Provider<BankStore> sendKVStoreProvider;

    private MembersInjector<SendMoneyAvatarView> sendMoneyAvatarViewMembersInjector;

    private MembersInjector<SendMoneyEducationView> sendMoneyEducationViewMembersInjector;

    private MembersInjector<SendMoneyEnterAmountActivity> sendMoneyEnterAmountActivityMembersInjector;

    private MembersInjector<SendMoneyFragmentPayPageV4> sendMoneyFragmentPayPageV4MembersInjector;

    private MembersInjector<SendMoneyQrCodeFragment> sendMoneyQrCodeFragmentMembersInjector;

    private MembersInjector<SendMoneySearchContactsActivity> sendMoneySearchContactsActivityMembersInjector;

    private Provider<ShadowCardManager> shadowCardItemsServiceProvider;

    private Provider<TemplateRenderer> shadowCardsTemplatingServiceProvider;

    private Provider<ShopHooksService> shopHookServiceProvider;

    private MembersInjector<ShopHookTile> shopHookTileMembersInjector;

    private MembersInjector<ShopHooksTemplateFragment> shopHooksTemplateFragmentMembersInjector;

    private MembersInjector<ShortcutCreationBroadcastReceiver> shortcutCreationBroadcastReceiverMembersInjector;

    private MembersInjector<ShortcutsPlugin> shortcutsPluginMembersInjector;

    private Provider<Boolean> shouldEnableDoorMonitorProvider;

    private Provider<Boolean> shouldEnableOnDemandUserAuthProvider;

    private Provider<Boolean> shouldForceFetchCollectionProvider;

    private Provider<Boolean> shouldReinitCollectionsProvider;

    /**
     * Scoped list of collection ids from the application module, passed to the collections service
     * beside the reinit flag.
     */
    private Provider<List<String>> provideReinitCollectionIdsProvider;

    private MembersInjector<SignatoryPlugin> signatoryPluginMembersInjector;

    private Provider<String> signupEndpointProvider;

    private MembersInjector<SmsPlugin.SmsListenerFragment> smsListenerFragmentMembersInjector;

    private MembersInjector<SodexoCardActivationFailedDialog> sodexoCardActivationFailedDialogMembersInjector;

    private Provider<VoucherPhpClient> sodexoPhpClientProvider;

    private Provider<VoucherService> sodexoPhpServiceProvider;

    private MembersInjector<SoftLogoutActivity> softLogoutActivityMembersInjector;

    /**
     * Sets the presenter's injected fields from the background pool, analytics and zetlet service
     * after SpotlightPresenterFactory constructs it. For that reason it is built before the
     * presenter provider that takes it.
     */
    private MembersInjector<SpotlightPresenter> spotlightAdapterMembersInjector;

    /**
     * Scoped SpotlightPresenter; the home activity injector receives it.
     */
    private Provider<SpotlightPresenter> spotlightAdapterProvider;

    private Provider<SpotlightManager> spotlightServiceProvider;

    private Provider<SscClient> sscClientProvider;

    private Provider<SscProteusClient> sscProteusClientProvider;

    private Provider<SscProteusNetworkProvider> sscProteusNetworkProvider;

    /**
     * Type in.zeta.android.ssc.PaymentService, which differs from the PaymentService returned by
     * getSupercardService. It is scoped and fed to the wallet, IFI config and payment instrument
     * services.
     */
    private Provider<in.zeta.android.ssc.PaymentService> sscServiceProvider;

    private MembersInjector<SubmitCommunicationBillActivity> submitCommunicationBillActivityMembersInjector;

    private MembersInjector<SubmitMedicalBilActivity> submitMedicalBilActivityMembersInjector;

    private MembersInjector<SuperCardActivatedDialog> superCardActivatedDialogMembersInjector;

    private MembersInjector<SuperCardActivationNotifierDialog> superCardActivationNotifierDialogMembersInjector;

    private Provider<SuperCardBotService> superCardBotServiceProvider;

    private Provider<SuperCardConfigService> superCardConfigServiceProvider;

    private MembersInjector<SuperCardDetailsEntryView> superCardDetailsEntryViewMembersInjector;

    private MembersInjector<SuperCardEducation> superCardEducationClientMembersInjector;

    private MembersInjector<SuperCardPinSetActivity> superCardPinSetActivityMembersInjector;

    private MembersInjector<SuperCardPlugin> superCardPluginMembersInjector;

    private MembersInjector<SupercardFloaterView> supercardFloaterViewMembersInjector;

    private MembersInjector<SwipeAndPayDialog> swipeAndPayDialogMembersInjector;

    private MembersInjector<SwipeToPayActivity> swipeToPayActivityMembersInjector;

    private Provider<TemplateCachingService> templateCachingServiceProvider;

    private Provider<TemplateCollectionsSync> templateCollectionsListenerProvider;

    private Provider<ElementDataSource> templateContextProvider;

    private Provider<PaymentContextProvider> templateContextProviderImplProvider;

    private Provider<TemplateErrorReporter> templateErrorLoggerProvider;

    private Provider<TemplateDialogHandler> templateResolverProvider;

    private Provider<TemplateService> templateServiceProvider;

    private MembersInjector<TemplatedDormancyFeeReceiptActivity> templatedDormancyFeeReceiptActivityMembersInjector;

    private MembersInjector<TemplatedPaymentReceiptActivity> templatedPaymentReceiptActivityMembersInjector;

    private MembersInjector<TransactionSummaryDialog> transactionSummaryDialogMembersInjector;

    private MembersInjector<TransferringMoneyDialog> transferringMoneyDialogMembersInjector;

    private Provider<UiConfigStore> uiConfigServiceProvider;

    private Provider<UnderscoreTemplatingEngine> underscoreTemplatingEngineProvider;

    private MembersInjector<UnusedCardsFragment> unusedCardsFragmentMembersInjector;

    private MembersInjector<UpdateCardStateDialog> updateCardStateDialogMembersInjector;

    private MembersInjector<UploadBillSelectCardFragment> uploadBillSelectCardFragmentMembersInjector;

    private MembersInjector<UserCashTxnsListFragment> userCashTxnsListFragmentMembersInjector;

    private Provider<UserPreferenceService> userPreferenceServiceProvider;

    private Provider<UserProfileService> userProfileServiceProvider;

    private Provider<UserProfileStore> userProfileStoreProvider;

    private Provider<UserRemoteRepository> userServiceDoorClientProvider;

    private Provider<DataInjectionStore> userTriggersDataInjectionServiceProvider;

    private Provider<ViewRefreshNotifier> viewRefresherServiceProvider;

    /**
     * Declared without a type argument. It holds the cloud card client from CloudCardClientFactory
     * over the handy door and is read only by walletCloudCardServiceProvider.
     */
    private Provider walletCloudCardClientProvider;

    /**
     * A cloud card service of type in.zeta.android.wallet.CloudCardService, separate from
     * cloudCardServiceProvider. Only the choose IFI activity injector receives it.
     */
    private Provider<in.zeta.android.wallet.CloudCardService> walletCloudCardServiceProvider;

    private MembersInjector<WalletPlugin> walletPluginMembersInjector;

    private Provider<WalletApiClient> walletServiceClientProvider;

    /**
     * WalletManager: a DelegateFactory first, then the scoped WalletFactory provider. The cloud
     * card service captured the placeholder, which lets the wallet and the cloud card service each
     * need the other. getWalletManager returns the real one.
     */
    private Provider<WalletManager> walletServiceProvider;

    private Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider;

    private MembersInjector<ZappWebViewFragment> zappWebViewFragmentMembersInjector;

    private MembersInjector<ZappWebViewLayout> zappWebViewLayoutMembersInjector;

    private Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

    /**
     * Injects the application class. It is built in initialize from the app-creation pool, auth
     * manager, analytics, base app manager, data synchronizer, transport, payment context
     * provider, app config, collections service, Gson and lifecycle manager.
     */
    private MembersInjector<ZetaApplication> zetaApplicationMembersInjector;

    private Provider<String> zetaBaseEndpointProvider;

    private Provider<LifecycleManager> zetaLifecycleManagerProvider;

    private Provider<ZetaLogsSender> zetaLogsSenderProvider;

    private Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider;

    private Provider<StoreZetlet> zetletDataApiAppImplProvider;

    private Provider<ZetletService> zetletServiceProvider;

    private MembersInjector<ZetletWebViewActivity> zetletWebViewActivityMembersInjector;

    private Provider<ZmsService> zmsServiceProvider;

    /**
     * Private, so only Builder.build can call it, after its checks. It runs the four setup methods
     * in a fixed order. Each later one reads fields the earlier ones assigned, and factories copy
     * provider references when they are created, so swapping the calls would hand some factories
     * fields that are still null.
     */
    private AppComponentImpl(Builder builder) {
        // Only evaluated when the JVM runs with assertions enabled. Builder.build always passes
        // itself, so on that path builder is never null.
        assert builder != null;
        // Provider setup is split across several initialization methods.
        initializeProviders(builder);
        // Needs the core providers from initializeProviders, such as context, collections service,
        // wallet, door authenticator and auth manager.
        initialize(builder);
        // Reads fields from both earlier steps, for example the notification displayer, biller
        // service and ACS service assigned in initialize.
        initialize2(builder);
        // Runs last. The about-us connector, voucher, locale and device reporting bindings it sets
        // depend on providers from all three earlier steps.
        wireProviders(builder);
    }

    /**
     * The only way to obtain a Builder, since its constructor is private. Each build() call yields
     * a separate component with its own scoped instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * These four fields are declared here but assigned inside initializeProviders, before any
     * injector reads them.
     */
    private Provider<UserAuthManagerStore> provideAuthMangerStoreProvider;

    private Provider<CollectionSyncManager> provideCollectionsServiceProvider;

    private Provider<DoorService> provideDoorProvider;

    private Provider<LocationReporter> provideLocationReportingServiceProvider;

    /**
     * Sets up the core graph: parent-backed bindings, the door transport and client, auth, wallet,
     * collections, payment instruments, user data reporters and the first screen injectors. Where
     * a binding is needed before it can be built, it creates a DelegateFactory placeholder, hands
     * that to early consumers, and later points the placeholder at the real provider. This happens
     * for the auth manager, the door authenticator, the handy door and the wallet.
     */
    private void initializeProviders(final Builder builder) {
        // Pattern used for every binding the parent AppComponent supplies. The anonymous Factory
        // copies the parent reference from the builder once, then calls the parent's getter on
        // each get(). Nothing is cached here, and checkNotNull turns a null from the parent into a
        // NullPointerException with the message below, raised on first use rather than at
        // construction.
        this.contextProvider = new Factory<Context>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Context get() {
                return checkNotNull(apolloApplicationComponent.getContext(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // One reconnecting transport per component from the door module. The door client and the
        // application injector share it.
        this.provideReconnectingTransportProvider = DoubleCheck.provider(ProvideTransportFactory
                .newFactory(builder.appDoorModule));
        // Scoped server state manager from the commons module and context. It is used across
        // payments, inbox, offers, wallet and several screens, and getServerStateManager returns
        // it.
        this.provideServerStateManagerProvider = DoubleCheck.provider(ServerStateManagerModule_ProvideServerStateManagerFactory
                .create(builder.appCommonsModule, contextProvider));
        // Pushes arrive through the framework's messaging service, which hands them to the
        // framework's push handler, so the app's listeners register with that one.
        this.providePushMessageHandlerProvider = new Factory<PushMessageHandler>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public PushMessageHandler get() {
                // The PushMessageHandler here is whatever the parent returns from getLogger().
                // Each get() asks the parent again, and no copy is kept in this component.
                return checkNotNull(apolloApplicationComponent.getLogger(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Feeds the UA info generator together with the app id and app name providers below.
        this.authTypeProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return apolloApplicationComponent.getAuthenticationType();
            }
        };
        this.appIdProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return checkNotNull(apolloApplicationComponent.getAppId(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appNameProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return checkNotNull(apolloApplicationComponent.getAppName(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Scoped user-agent info built from auth type, app id and app name. The door client, door
        // authenticator, wallet auth, Ssc payment service, payment service and device info
        // reporter all take it.
        this.provideUAInfoGeneratorProvider = DoubleCheck.provider(UAInfoGeneratorModule_ProvideUAInfoGeneratorFactory
                .create(builder.appCommonsModule, authTypeProvider, appIdProvider, appNameProvider));
        // The DoorService client, scoped, built from transport, push handler and UA info. The door
        // authenticator, handy door and several screens use it.
        this.provideDoorProvider = DoubleCheck.provider(ProvideClientFactory
                .newFactory(builder.appDoorModule, provideReconnectingTransportProvider,
                        providePushMessageHandlerProvider, provideUAInfoGeneratorProvider));
        this.provideDoorAuthStoreProvider = DoubleCheck.provider(DoorAuthStoreModule_ProvideDoorAuthStoreFactory
                .create(builder.appAuthManagerModule, contextProvider));
        this.bgthreadPoolServiceProvider = new Factory<ThreadPoolService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ThreadPoolService get() {
                return checkNotNull(apolloApplicationComponent.getBgPool(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Scoped store for the auth manager, built from context and the server state manager, so
        // it must follow that manager.
        this.provideAuthMangerStoreProvider = DoubleCheck.provider(UserAuthManagerStoreModule_ProvideAuthMangerStoreFactory
                .create(builder.appUserAuthManagerModule, contextProvider, provideServerStateManagerProvider));
        // LocationServiceManager backed by the parent's getLocaleStore(). Location reporting,
        // offers, payments, change location and several send screens take it.
        this.locationServiceManagerProvider = new Factory<LocationServiceManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public LocationServiceManager get() {
                return checkNotNull(apolloApplicationComponent.getLocaleStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // SecureStore backed by the parent's getSignatoryManager(). Its only consumer in this
        // component is the signing authority.
        this.secureStoreProvider = new Factory<SecureStore>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public SecureStore get() {
                return checkNotNull(apolloApplicationComponent.getSignatoryManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // EncryptedStoreService backed by the parent's getSettingsStore(). Token, wallet, wallet
        // auth, super card, security plugin, store zetlet and app service bindings take it.
        this.encryptedStoreServiceProvider = new Factory<EncryptedStoreService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public EncryptedStoreService get() {
                return checkNotNull(apolloApplicationComponent.getSettingsStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Placeholder that breaks the dependency cycle; the real provider is delegated to below.
        this.provideAuthManagerProvider = new DelegateFactory<UserAuthManager>();
        // Built from the parent's secure store. Because it is wrapped in DoubleCheck, nothing is
        // built until the first get().
        this.provideSigningAuthorityProvider = DoubleCheck.provider(ApplicationModule_ProvideSigningAuthorityFactory.create(
                builder.applicationModule, secureStoreProvider));

        // The analytics manager comes from the parent's getNetworkFlowManager(). The handy door,
        // collections service, spotlight and many screens take it.
        this.zetaAnalyticsManagerProvider = new Factory<ZetaAnalyticsManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ZetaAnalyticsManager get() {
                return checkNotNull(apolloApplicationComponent.getNetworkFlowManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Placeholder for the handy door. The user remote repository needs it now, but the real
        // handy door needs the door authenticator, which is only built further down.
        this.provideHandyDoorProvider = new DelegateFactory<HandyDoorApi>();
        // Not scoped, and it captures two placeholders, the handy door and the auth manager. A
        // get() on it before both delegates are set would throw IllegalStateException from the
        // placeholder.
        this.userServiceDoorClientProvider = UserRemoteRepositoryFactory
                .create(provideHandyDoorProvider, provideAuthManagerProvider);
        // Scoped UserRepository wrapping the unscoped remote repository above.
        this.provideIUserServiceClientProvider = DoubleCheck.provider(ApplicationModule_ProvideIUserServiceClientFactory.create(
                builder.applicationModule, userServiceDoorClientProvider));
        this.sdkAuthServiceProvider = new Factory<SdkAuthService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public SdkAuthService get() {
                return checkNotNull(apolloApplicationComponent.getSdkAuthManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.apolloConfigServiceProvider = new Factory<ApolloConfigService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ApolloConfigService get() {
                return checkNotNull(apolloApplicationComponent.getApolloConfigService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Placeholder for the door authenticator. The auth manager below needs it, while the real
        // authenticator needs the auth manager through the user data connector.
        this.provideDoorAuthenticatorProvider = new DelegateFactory<DoorAuthenticator>();
        // Keep a reference to the placeholder before the field is overwritten below. Anything that
        // captured the placeholder (the user remote repository) still holds it.
        // Without this reference the delegate could never be set, and their get() would throw.
        DelegateFactory<UserAuthManager> delegateFactory = (DelegateFactory<UserAuthManager>) this.provideAuthManagerProvider;
        // The real scoped auth manager. It receives the door authenticator placeholder, since the
        // real authenticator does not exist yet. The chain runs: UserAuthManager needs
        // DoorAuthenticator, which needs UserDataConnector, which needs UserAuthManager.
        this.provideAuthManagerProvider = DoubleCheck.provider(UserAuthManagerModule_ProvideAuthManagerFactory.create(
                builder.appUserAuthManagerModule,
                provideAuthMangerStoreProvider,
                provideDoorAuthenticatorProvider,
                provideSigningAuthorityProvider));
        // Points the earlier placeholder at the scoped provider, so the user remote repository,
        // which captured the placeholder, now reaches the same single auth manager. A second
        // setDelegatedProvider call on the same placeholder fails.
        delegateFactory.setDelegatedProvider(provideAuthManagerProvider);
        // Built from the real auth manager, and handed to the real door authenticator next.
        this.provideUserDataConnectorImplProvider = DoubleCheck.provider(
                LocaleBinding_ProvideUserDataConnectorImplFactory.create(builder.appUserAuthManagerModule, provideAuthManagerProvider));

        // Kept for the same reason as the auth manager's reference: the field is overwritten on
        // the next statement, and the auth manager still holds this placeholder.
        DelegateFactory<DoorAuthenticator> delegateFactory2 = (DelegateFactory<DoorAuthenticator>) this.provideDoorAuthenticatorProvider;
        // The real scoped door authenticator. Everything assigned after this receives it directly
        // rather than through the placeholder.
        this.provideDoorAuthenticatorProvider = DoubleCheck.provider(DoorAuthenticatorModule_ProvideDoorAuthenticatorFactory.create(
                builder.appAuthManagerModule,
                provideDoorProvider,
                provideDoorAuthStoreProvider,
                provideUAInfoGeneratorProvider,
                bgthreadPoolServiceProvider,
                provideUserDataConnectorImplProvider,
                provideServerStateManagerProvider));
        // Closes the cycle: calls the auth manager makes through its placeholder now reach this
        // provider.
        delegateFactory2.setDelegatedProvider(provideDoorAuthenticatorProvider);

        // Door monitor flag from the parent, asked on each get(), and passed only to the handy
        // door.
        this.shouldEnableDoorMonitorProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return checkNotNull(apolloApplicationComponent.shouldEnableDoorMonitor(), "Cannot return null from a non-@Nullable component method");
            }
        };

        DelegateFactory<HandyDoorApi> delegateFactory4 = (DelegateFactory<HandyDoorApi>) this.provideHandyDoorProvider;
        // The real scoped handy door, built from context, door client, door authenticator,
        // analytics and the monitor flag. It must come after the door authenticator has become
        // real.
        this.provideHandyDoorProvider = DoubleCheck.provider(HandyDoorModule_ProvideHandyDoorFactory.create(builder.appHandyDoorModule,
                contextProvider, provideDoorProvider, provideDoorAuthenticatorProvider, zetaAnalyticsManagerProvider,
                shouldEnableDoorMonitorProvider));
        // Fills the placeholder the user remote repository captured. From here on every handy door
        // consumer, direct or through that placeholder, shares one instance.
        delegateFactory4.setDelegatedProvider(provideHandyDoorProvider);

        // Scoped ledger client over the handy door. The transaction history repository below
        // combines it with the database manager.
        this.ledgerServiceClientProvider = DoubleCheck.provider(LedgerClientFactory.create(provideHandyDoorProvider));

        // Built with a no-op members injector, so the common database provider gets no field
        // injection after it is constructed.
        this.commonDbV2HelperProvider = DoubleCheck.provider(CommonDatabaseProviderFactory.create(MembersInjectors.noOp()));
        // Also uses a no-op injector. The inbox manager and the inbox view-model injector share
        // this database manager.
        this.inboxDatabaseManagerProvider = DoubleCheck.provider(InboxDatabaseManagerFactory.create(MembersInjectors.noOp(), contextProvider));
        // BaseAppManager from the parent; it reaches the application injector and the payment
        // context provider.
        this.baseAppManagerProvider = new Factory<BaseAppManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public BaseAppManager get() {
                return checkNotNull(apolloApplicationComponent.getBaseAppManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Single database manager shared by the services below.
        this.databaseManagerProvider = DoubleCheck.provider(DatabaseManagerFactory
                .create(contextProvider, commonDbV2HelperProvider));

        // Scoped transaction history repository from the ledger client and the database manager.
        // Its only consumer here is the cash transactions list fragment.
        this.provideUserLedgerServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideUserLedgerServiceFactory.create(builder.applicationModule, ledgerServiceClientProvider, databaseManagerProvider));

        this.currencyServiceProvider = new Factory<CurrencyRepository>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public CurrencyRepository get() {
                return checkNotNull(apolloApplicationComponent.getCurrencyRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Built here because both inputs already exist; inject(UserCashTxnsListFragment) uses it.
        this.userCashTxnsListFragmentMembersInjector = UserCashTxnsListFragmentMembersInjector.create(provideUserLedgerServiceProvider, currencyServiceProvider);

        // Scoped Ssc client over the handy door and app id. The wallet API client and the Ssc
        // payment service take it.
        this.sscClientProvider = DoubleCheck.provider(SscClientFactory.create(provideHandyDoorProvider, appIdProvider));

        // Wallet API client without DoubleCheck; the wallet receives this unscoped provider.
        this.walletServiceClientProvider = WalletApiClientFactory.create(provideHandyDoorProvider, sscClientProvider);

        // Scoped wallet auth client over the handy door; the wallet auth service built next wraps
        // it.
        this.provideWalletAuthServiceClientProvider = DoubleCheck.provider(WalletAuthServiceClientFactory.create(builder.walletAuthModule, provideHandyDoorProvider));

        // The wallet auth service captures the real auth manager provider, since it is set by now.
        this.provideWalletAuthServiceProvider = DoubleCheck.provider(WalletAuthServiceFactory.create(builder.walletAuthModule,
                contextProvider, provideSigningAuthorityProvider, provideWalletAuthServiceClientProvider,
                encryptedStoreServiceProvider, provideAuthManagerProvider, provideUAInfoGeneratorProvider,
                bgthreadPoolServiceProvider));
        // The OkHttpClient comes from the parent. The token service, super card client, zsa
        // service, request super card client and two payment clients reuse it.
        this.okHttpClientProvider = new Factory<OkHttpClient>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public OkHttpClient get() {
                return checkNotNull(apolloApplicationComponent.getOkHttpClient(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The HTTP pool from the parent's getHttpPool(). It is paired with the OkHttpClient in the
        // token, super card, zsa, pay-with and rate-us bindings.
        this.httpthreadPoolServiceProvider = new Factory<ThreadPoolService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ThreadPoolService get() {
                return checkNotNull(apolloApplicationComponent.getHttpPool(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Scoped token manager from context, encrypted store, HTTP client and HTTP pool. The
        // wallet and the select-or-add fragment take it.
        this.provideTokenServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideTokenServiceFactory.create(
                builder.applicationModule, contextProvider, encryptedStoreServiceProvider,
                okHttpClientProvider, httpthreadPoolServiceProvider));

        // Scoped collection version store from context; only the collections service takes it.
        this.provideCollectionVersionStoreProvider = DoubleCheck.provider(CollectionVersionStoreModule_ProvideCollectionVersionStoreFactory
                .create(builder.appCollectionsModule, contextProvider));

        // Debug flag from the parent, passed to the collections client and the Ssc network
        // provider.
        this.isDebugProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return checkNotNull(apolloApplicationComponent.isDebug(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Scoped collections client over the handy door and the debug flag.
        this.provideCollectionsClientProvider = DoubleCheck.provider(CollectionsClientModule_ProvideCollectionsClientFactory
                .create(builder.appCollectionsModule, provideHandyDoorProvider, isDebugProvider));
        this.gzipUtilProvider = new Factory<GzipUtil>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public GzipUtil get() {
                return checkNotNull(apolloApplicationComponent.getGzipUtil(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.provideOfflineCollectionsToBeInitialisedProvider = DoubleCheck
                .provider(ApplicationModule_ProvideOfflineCollectionsToBeInitialisedFactory.create(builder.applicationModule));
        // The force-fetch, reinit and app-updated flags here and below are all asked of the parent
        // on each get(), and all three feed the collections service.
        this.shouldForceFetchCollectionProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return checkNotNull(apolloApplicationComponent.shouldForceFetchCollection(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.shouldReinitCollectionsProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return checkNotNull(apolloApplicationComponent.shouldReinitCollections(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.provideReinitCollectionIdsProvider = DoubleCheck
                .provider(ApplicationModule_ProvideReinitCollectionIdsFactory.create(builder.applicationModule));
        this.isAppUpdatedProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return checkNotNull(apolloApplicationComponent.isAppUpdated(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appVersionProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return checkNotNull(apolloApplicationComponent.getAppVersion(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The scoped CollectionSyncManager, assembled from fourteen providers: context, version
        // store, push handler, collections client, door authenticator, gzip, offline and reinit id
        // lists, analytics, the three flags, background pool and app version. It must follow all
        // of them; most config services after it take it, and getCollectionsService returns it.
        this.provideCollectionsServiceProvider = DoubleCheck.provider(CollectionsServiceModule_ProvideCollectionsServiceFactory
                .create(builder.appCollectionsModule, contextProvider,
                        provideCollectionVersionStoreProvider, providePushMessageHandlerProvider,
                        provideCollectionsClientProvider, provideDoorAuthenticatorProvider,
                        gzipUtilProvider, provideOfflineCollectionsToBeInitialisedProvider,
                        zetaAnalyticsManagerProvider, shouldForceFetchCollectionProvider,
                        bgthreadPoolServiceProvider, isAppUpdatedProvider,
                        shouldReinitCollectionsProvider, appVersionProvider,
                        provideReinitCollectionIdsProvider));

        // Placeholder because the cloud card service needs the wallet while the wallet needs the
        // cloud card service.
        this.walletServiceProvider = new DelegateFactory<WalletManager>();
        // Scoped cloud card service holding the wallet placeholder; it is then passed to the real
        // wallet.
        this.cloudCardServiceProvider = DoubleCheck.provider(CloudCardServiceFactory
                .create(contextProvider, walletServiceProvider, provideCollectionsServiceProvider,
                        bgthreadPoolServiceProvider));
        // GatekeeperManager backed by the parent's getEventStore(). The Gk booleans below are
        // derived from it, and most screens receive it.
        this.gatekeeperServiceProvider = new Factory<GatekeeperManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public GatekeeperManager get() {
                return checkNotNull(apolloApplicationComponent.getEventStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.osNameProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return checkNotNull(apolloApplicationComponent.getOsName(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Scoped base endpoint string from the application module; only the Ssc network provider
        // takes it.
        this.zetaBaseEndpointProvider = DoubleCheck.provider(ApplicationModule_ZetaBaseEndpointFactory.create(builder.applicationModule));

        // Neither this network provider nor the client built on it is wrapped in DoubleCheck.
        this.sscProteusNetworkProvider = SscProteusNetworkProviderFactory
                .create(zetaBaseEndpointProvider, isDebugProvider);

        this.gsonProvider = new Factory<Gson>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Gson get() {
                return checkNotNull(apolloApplicationComponent.getGson(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.sscProteusClientProvider = SscProteusClientFactory
                .create(provideAuthManagerProvider, sscProteusNetworkProvider, gsonProvider);

        // Scoped Ssc payment service from the Ssc client, auth, UA info, app version, OS name, app
        // id, gatekeeper and Ssc client provider. It is an input to the wallet, so it precedes it.
        this.sscServiceProvider = DoubleCheck.provider(in.zeta.android.ssc.PaymentServiceFactory.create(sscClientProvider,
                provideAuthManagerProvider, provideUAInfoGeneratorProvider, appVersionProvider,
                osNameProvider, appIdProvider, gatekeeperServiceProvider, sscProteusClientProvider));

        // Keeps the wallet placeholder before the field is replaced, so that the cloud card
        // service can later be served.
        DelegateFactory<WalletManager> walletManagerDelegateFactory = (DelegateFactory<WalletManager>) walletServiceProvider;
        // The real scoped wallet with sixteen inputs, among them the cloud card service that holds
        // the placeholder and an encryption factory created here.
        this.walletServiceProvider = DoubleCheck.provider(WalletFactory.create(contextProvider,
                provideAuthManagerProvider,
                walletServiceClientProvider,
                provideWalletAuthServiceProvider,
                provideDoorAuthenticatorProvider,
                provideTokenServiceProvider,
                EncryptionServiceFactory.create(),
                provideSigningAuthorityProvider,
                cloudCardServiceProvider,
                encryptedStoreServiceProvider,
                providePushMessageHandlerProvider,
                bgthreadPoolServiceProvider,
                gatekeeperServiceProvider,
                sscServiceProvider,
                zetaAnalyticsManagerProvider,
                provideServerStateManagerProvider));
        // From here the cloud card service's wallet provider reaches this same wallet instance.
        walletManagerDelegateFactory.setDelegatedProvider(walletServiceProvider);

        // Scoped power-add service from the collections service and the gatekeeper.
        this.powerAddServiceProvider = DoubleCheck.provider(PowerAddServiceFactory.create(provideCollectionsServiceProvider, gatekeeperServiceProvider));

        this.provideAddMoneyStoreProvider = DoubleCheck.provider(ApplicationModule_ProvideAddMoneyStoreFactory.create(builder.applicationModule, contextProvider));

        this.provideIfiConfigCollectionIDProvider = DoubleCheck.provider(ApplicationModule_ProvideIfiConfigCollectionIDFactory.create(builder.applicationModule));
        // Scoped IFI config manager; its collection id comes from the provider assigned just
        // above.
        this.iFIServiceProvider = DoubleCheck.provider(IfiConfigManagerFactory.create(contextProvider, provideCollectionsServiceProvider, walletServiceProvider, provideDoorAuthenticatorProvider, sscServiceProvider, provideIfiConfigCollectionIDProvider));

        this.userProfileStoreProvider = DoubleCheck.provider(UserProfileStoreFactory.create(contextProvider));
        // Scoped user profile service. It reaches the remote repository that still goes through
        // the auth and handy door placeholders, both filled by now. getUserSession returns it.
        this.userProfileServiceProvider = DoubleCheck.provider(UserManagerFactory.create(userProfileStoreProvider, userServiceDoorClientProvider, gatekeeperServiceProvider, providePushMessageHandlerProvider, provideDoorAuthenticatorProvider, provideSigningAuthorityProvider, provideAuthManagerProvider));

        this.provideCorpConfigCollectionIDProvider = DoubleCheck.provider(ApplicationModule_ProvideCorpConfigCollectionIDFactory.create(builder.applicationModule));

        // Its collection id comes from provideCorpConfigCollectionIDProvider, assigned just
        // before; the service itself is unscoped.
        this.corpConfigServiceProvider = CorpConfigServiceFactory.create(contextProvider, provideCollectionsServiceProvider, userProfileServiceProvider, provideDoorAuthenticatorProvider, provideCorpConfigCollectionIDProvider);

        // Scoped super card client over the HTTP client and pool; the super card service below
        // wraps it.
        this.provideSuperCardClientProvider = DoubleCheck.provider(ApplicationModule_ProvideSuperCardClientFactory.create(builder.applicationModule, okHttpClientProvider, httpthreadPoolServiceProvider));
        // Scoped SuperCardManager. It takes the wallet, so it must follow the wallet's real
        // provider. getSupercardSettings returns it.
        this.provideSuperCardServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideSuperCardServiceFactory.create(builder.applicationModule, contextProvider, provideSuperCardClientProvider, provideAuthManagerProvider, provideServerStateManagerProvider, provideSigningAuthorityProvider, walletServiceProvider, bgthreadPoolServiceProvider, encryptedStoreServiceProvider));

        this.provideSupercardConfigCollectionIDProvider = DoubleCheck.provider(ApplicationModule_ProvideSupercardConfigCollectionIDFactory.create(builder.applicationModule));

        // Scoped super card config service keyed by the collection id above. getSuperCardManager
        // returns this one, not the SuperCardManager.
        this.superCardConfigServiceProvider = DoubleCheck.provider(SuperCardConfigServiceFactory.create(contextProvider, provideCollectionsServiceProvider, provideSupercardConfigCollectionIDProvider));

        // UiConfigStore without DoubleCheck; getTemplateFragmentFactory and the instrument manager
        // go back to the factory on each get().
        this.uiConfigServiceProvider = UiConfigStoreFactory.create(contextProvider, provideCollectionsServiceProvider);

        // Scoped boolean derived from the gatekeeper: the first get() fixes the value for this
        // component's lifetime, so later gatekeeper changes do not reach it.
        this.provideClaimCenterGkProvider = DoubleCheck.provider(ApplicationModule_ProvideClaimCenterGkFactory.create(builder.applicationModule, gatekeeperServiceProvider));

        // Scoped like the flag above, so its value is also fixed after the first get().
        this.provideExpenseInActivitiesGkEnabledProvider = DoubleCheck.provider(ApplicationModule_ProvideExpenseInActivitiesGkEnabledFactory.create(builder.applicationModule, gatekeeperServiceProvider));

        // Unlike the two flags above, this one is not scoped, so each get() goes back to the
        // factory with the gatekeeper rather than reusing a first value.
        this.provideAddOnCardsGkProvider = ApplicationModule_ProvideAddOnCardsGkFactory.create(builder.applicationModule, gatekeeperServiceProvider);
        // Scoped PaymentInstrumentManager with fourteen inputs. It must come after wallet, IFI
        // config, corp config, super card, UI config, the Ssc service and all three Gk flags.
        // getEnterAmountHelper returns it.
        this.paymentInstrumentServiceProvider = DoubleCheck.provider(PaymentInstrumentServiceFactory.create(contextProvider, walletServiceProvider, iFIServiceProvider, corpConfigServiceProvider, provideSuperCardServiceProvider, gatekeeperServiceProvider, superCardConfigServiceProvider, uiConfigServiceProvider, bgthreadPoolServiceProvider, provideClaimCenterGkProvider, provideExpenseInActivitiesGkEnabledProvider, provideAddOnCardsGkProvider, sscServiceProvider, gsonProvider));

        this.appEndpointProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return checkNotNull(apolloApplicationComponent.getAppEndpoint(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Injector for the shadow-card payment base activity. The add-cash web view injector later
        // takes the same eleven inputs plus the add-money flow manager and currency.
        this.basePaymentUsingShadowCardActivityMembersInjector =
                BasePaymentUsingShadowCardActivity_MembersInjector.create(
                        walletServiceProvider,
                        provideSigningAuthorityProvider,
                        provideAuthManagerProvider,
                        gatekeeperServiceProvider, powerAddServiceProvider, provideAddMoneyStoreProvider,
                        iFIServiceProvider, encryptedStoreServiceProvider, bgthreadPoolServiceProvider,
                        paymentInstrumentServiceProvider, appEndpointProvider);

        // TemplateService backed by the parent's getZetletScreenRouter(). The spotlight manager
        // and nearly every templated screen take it.
        this.templateServiceProvider = new Factory<TemplateService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public TemplateService get() {
                return checkNotNull(apolloApplicationComponent.getZetletScreenRouter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Scoped inbox manager. It is built before the spotlight manager, which takes it as its
        // last input.
        this.inboxServiceProvider = DoubleCheck.provider(InboxManagerFactory.create(contextProvider, provideCollectionsServiceProvider, provideAuthManagerProvider, inboxDatabaseManagerProvider, provideDoorAuthenticatorProvider, bgthreadPoolServiceProvider, provideServerStateManagerProvider, appIdProvider));

        this.spotlightServiceProvider = DoubleCheck.provider(SpotlightManagerFactory.create(contextProvider, provideCollectionsServiceProvider, provideAuthManagerProvider, provideDoorAuthenticatorProvider, templateServiceProvider, bgthreadPoolServiceProvider, zetaAnalyticsManagerProvider, provideServerStateManagerProvider, inboxServiceProvider));

        this.blurrerProvider = DoubleCheck.provider(BlurrerFactory.create(bgthreadPoolServiceProvider));
        // ZetletService from the parent; templated fragments, the presenter and the deeplink
        // transformer take it.
        this.zetletServiceProvider = new Factory<ZetletService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ZetletService get() {
                return checkNotNull(apolloApplicationComponent.getZetletService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.spotlightAdapterMembersInjector = SpotlightPresenterMembersInjector.create(bgthreadPoolServiceProvider,
                zetaAnalyticsManagerProvider, zetletServiceProvider);
        this.spotlightAdapterProvider = DoubleCheck.provider(SpotlightPresenterFactory.create(spotlightAdapterMembersInjector,
                spotlightServiceProvider, templateServiceProvider));
        this.provideUserActionsPrefixProvider = DoubleCheck.provider(ApplicationModule_ProvideUserActionsPrefixFactory.create(builder.applicationModule));
        // Scoped app rating manager; it reads the user actions prefix from the provider assigned
        // just above.
        this.appRatingServiceProvider = DoubleCheck.provider(AppRatingManagerFactory.create(contextProvider, provideCollectionsServiceProvider, userProfileServiceProvider, bgthreadPoolServiceProvider, provideUserActionsPrefixProvider));

        this.authenticationPreferenceManagerProvider = new Factory<AuthenticationPreferenceManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public AuthenticationPreferenceManager get() {
                return checkNotNull(apolloApplicationComponent.getSdkSettingsProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Start of the user data chain: database manager, contacts table, country code, then the
        // contacts, SIM roaming, call log and location bindings, each scoped. The contacts, call
        // log and location reporters also take the gatekeeper.
        this.provideUserDataDatabaseManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideUserDataDatabaseManagerFactory.create(builder.applicationModule, contextProvider));

        this.provideUserContactsTableProvider = DoubleCheck.provider(ApplicationModule_ProvideUserContactsTableFactory.create(builder.applicationModule, provideUserDataDatabaseManagerProvider, bgthreadPoolServiceProvider));

        this.countryCodeProvider = new Factory<CountryCodeProvider>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public CountryCodeProvider get() {
                return checkNotNull(apolloApplicationComponent.getCountryCodeProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The scoped contacts reporter; getUserDataMapper returns it.
        this.provideContactsReportingServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideContactsReportingServiceFactory.create(builder.applicationModule, contextProvider, provideCollectionsServiceProvider, provideAuthManagerProvider, gatekeeperServiceProvider, bgthreadPoolServiceProvider, provideServerStateManagerProvider, provideUserContactsTableProvider, countryCodeProvider));

        this.provideSimRoamingTrackerProvider = DoubleCheck.provider(ApplicationModule_ProvideSimRoamingTrackerFactory.create(builder.applicationModule, contextProvider));

        this.provideCallLogsClientProvider = DoubleCheck.provider(ApplicationModule_ProvideCallLogsClientFactory.create(builder.applicationModule, provideSimRoamingTrackerProvider, contextProvider, countryCodeProvider));

        // The scoped call log reporter, built on the call logs client; getUserDataStore returns
        // it.
        this.provideCallLogReporterServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideCallLogReporterServiceFactory.create(builder.applicationModule, contextProvider, provideCallLogsClientProvider, provideCollectionsServiceProvider, provideAuthManagerProvider, gatekeeperServiceProvider, bgthreadPoolServiceProvider));

        // The scoped location reporter; getUserDataPreferences returns it.
        this.provideLocationReportingServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideLocationReportingServiceFactory.create(builder.applicationModule, contextProvider, provideCollectionsServiceProvider, provideAuthManagerProvider, gatekeeperServiceProvider, bgthreadPoolServiceProvider, locationServiceManagerProvider));

        // Home activity injector with seventeen inputs, including the three reporters just built,
        // which is why it comes last in this step.
        this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(gatekeeperServiceProvider,
                spotlightServiceProvider, inboxServiceProvider, blurrerProvider, spotlightAdapterProvider, iFIServiceProvider,
                walletServiceProvider, corpConfigServiceProvider, appRatingServiceProvider,
                authenticationPreferenceManagerProvider, encryptedStoreServiceProvider,
                uiConfigServiceProvider, paymentInstrumentServiceProvider, zetaAnalyticsManagerProvider,
                provideContactsReportingServiceProvider,
                provideCallLogReporterServiceProvider,
                provideLocationReportingServiceProvider);

        // Needs only the auth manager.
        this.paymentReceiptWebViewActivityMembersInjector = PaymentReceiptWebViewActivity_MembersInjector.create(
                provideAuthManagerProvider);
    }

  // Wires this slice of the provider graph and the members injectors.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Scoped template error reporter over analytics. It is assigned first in this step because
    // many templated screen injectors here and later take it.
    this.templateErrorLoggerProvider =
        DoubleCheck.provider(
            TemplateErrorReporterFactory.create(zetaAnalyticsManagerProvider));
    // Scoped InboxConfig from InboxConfigModule; only the inbox fragment injector reads it.
    this.provideInboxConfigProvider =
        DoubleCheck.provider(InboxConfigModule.provideInboxConfig(builder.applicationModule));
    // DrawerCallbacks from the parent's getNavigationHelper(); only the inbox fragment receives
    // it.
    this.baseUIConnectorProvider =
        new Factory<DrawerCallbacks>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public DrawerCallbacks get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getNavigationHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.inboxFragmentMembersInjector =
        InboxFragment_MembersInjector.create(
            inboxServiceProvider,
            templateServiceProvider,
            bgthreadPoolServiceProvider,
            zetletServiceProvider,
            templateErrorLoggerProvider,
            gsonProvider,
            provideInboxConfigProvider,
            baseUIConnectorProvider);
    // Cached, so the offer service always sees the same cell id object.
    this.provideOffersCellIdProvider =
        DoubleCheck.provider(
            OffersCellIdModuleProvider.provideOffersCellId(builder.applicationModule));
    // Scoped offer service using the cached cell id. It needs the instrument manager and user
    // profile from the first step, and getOffersService returns it.
    this.provideOfferServiceProvider =
        DoubleCheck.provider(
            OfferServiceModule.provideOfferService(
                builder.applicationModule,
                contextProvider,
                provideCollectionsServiceProvider,
                provideServerStateManagerProvider,
                templateServiceProvider,
                databaseManagerProvider,
                locationServiceManagerProvider,
                userProfileServiceProvider,
                paymentInstrumentServiceProvider,
                gatekeeperServiceProvider,
                provideOffersCellIdProvider));
    this.bindingViewModelProvider =
        new Factory<BindingViewModel>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public BindingViewModel get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getBindingViewModel(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Scoped, so one onboarding store per component.
    this.onBoardingServiceProvider =
        DoubleCheck.provider(
            OnboardingStoreFactory.create(contextProvider));
    // Scoped sessions client over the handy door; the logout service below is its only consumer.
    this.provideSessionsManagementClientProvider =
        DoubleCheck.provider(
            LogoutModule_ProvideSessionsManagementClientFactory.create(
                builder.appLogoutModule,
                provideHandyDoorProvider));
    // Scoped logout service. The logout activity and the logout plugin in the migration
    // subcomponent take it, and getLogoutService returns it.
    this.provideLogoutServiceProvider =
        DoubleCheck.provider(
            LogoutModule_ProvideLogoutServiceFactory.create(
                builder.appLogoutModule,
                contextProvider,
                provideSessionsManagementClientProvider,
                provideAuthManagerProvider));
    this.logoutActivityMembersInjector =
        LogoutActivityMembersInjector.create(provideLogoutServiceProvider);
    // Scoped payment door client over the handy door. The payment service and several send screens
    // take it.
    this.providePaymentDoorClientProvider =
        DoubleCheck.provider(
            PaymentDoorClientModule.providePaymentDoorClient(
                builder.paymentModule,
                provideHandyDoorProvider));
    this.paymentAuthorizationBuilderProvider =
        DoubleCheck.provider(
            AuthorizationServiceFactory.create(
                provideSigningAuthorityProvider, provideAuthManagerProvider));
    this.paymentPushBuilderProvider =
        DoubleCheck.provider(
            PaymentAuthorizerFactory.create(
                paymentAuthorizationBuilderProvider,
                provideSigningAuthorityProvider,
                provideAuthManagerProvider));
    // Scoped address allocation client and, next, the service built on it; getCardPreferences
    // returns the service.
    this.addressAllocationClientProvider =
        DoubleCheck.provider(
            AddressAllocationClientFactory.create(provideHandyDoorProvider));
    this.addressAllocationServiceProvider =
        DoubleCheck.provider(
            AddressAllocationServiceFactory.create(
                addressAllocationClientProvider,
                provideAuthManagerProvider));
    // Payment request builder without DoubleCheck; the scoped payment service holds this provider.
    this.paymentRequestBuilderProvider =
        PaymentRequestBuilderFactory.create(
            provideServerStateManagerProvider,
            provideSigningAuthorityProvider,
            provideAuthManagerProvider,
            currencyServiceProvider);
    this.paymentChannelClientProvider =
        PaymentChannelClientFactory.create(provideHandyDoorProvider);
    // Scoped PaymentService with ten inputs. It must follow wallet auth, address allocation and
    // both authorization builders. getSupercardService returns it.
    this.paymentServiceProvider =
        DoubleCheck.provider(
            PaymentServiceFactory.create(
                providePaymentDoorClientProvider,
                paymentPushBuilderProvider,
                addressAllocationServiceProvider,
                provideAuthManagerProvider,
                paymentRequestBuilderProvider,
                provideSigningAuthorityProvider,
                paymentChannelClientProvider,
                provideWalletAuthServiceProvider,
                locationServiceManagerProvider,
                provideUAInfoGeneratorProvider));
    // Scoped shadow card service over context, the handy door and the wallet.
    this.provideShadowCardServiceProvider =
        DoubleCheck.provider(
            ShadowCardModule.provideShadowCardService(
                builder.applicationModule,
                contextProvider,
                provideHandyDoorProvider,
                walletServiceProvider));
    // AppData from the parent's getAppData(). The associated items, synchronizer, deeplink
    // transformer and template bindings take it.
    this.appDataProvider =
        new Factory<AppData>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public AppData get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAppData(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The templating engine from the parent's getTemplatingCache(); only the associated items
    // service takes it.
    this.underscoreTemplatingEngineProvider =
        new Factory<in.apollo.android.templating_engine.UnderscoreTemplatingEngine>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public in.apollo.android.templating_engine.UnderscoreTemplatingEngine get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getTemplatingCache(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.onBlockingStatusUpdateListenerProvider =
        new Factory<in.zeta.apollo.blocker.BlockingStatusListener>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public in.zeta.apollo.blocker.BlockingStatusListener get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAppConfigStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // TemplateCollectionsSync from the parent's getZetletHost(); only the associated items service
    // takes it.
    this.templateCollectionsListenerProvider =
        new Factory<TemplateCollectionsSync>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public TemplateCollectionsSync get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getZetletHost(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Scoped AssociatedItemsManager with nine inputs. The home fragment, unused cards fragment and
    // inactive cards activity share it, and getZetaBridgeHelper returns it.
    this.paymentInstrumentsAssociatedItemsServiceProvider =
        DoubleCheck.provider(
            in.zeta.android.associateditems.ServiceFactory.create(
                contextProvider,
                appDataProvider,
                paymentInstrumentServiceProvider,
                walletServiceProvider,
                templateServiceProvider,
                gsonProvider,
                underscoreTemplatingEngineProvider,
                onBlockingStatusUpdateListenerProvider,
                templateCollectionsListenerProvider));
    // Locker from the parent's getLocker(). The bill confirmation and pay-and-claim screens, the
    // photo picker and the logs sender take it.
    this.lockerProvider =
        new Factory<in.apollo.android.locker.Locker>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public in.apollo.android.locker.Locker get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getLocker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Scoped: the bill screens hand the uploaded bills of a claim on through one BillerService.
    this.billerServiceProvider =
        DoubleCheck.provider(BillerServiceFactory.create(
            provideHandyDoorProvider,
            provideAuthManagerProvider));
    this.billImagesConfirmationActivityMembersInjector =
        BillImagesConfirmationActivityMembersInjector.create(
            lockerProvider, billerServiceProvider, walletServiceProvider, provideAuthManagerProvider);
    this.swipeAndPayDialogMembersInjector =
        SwipeAndPayDialogInjector.create(
            paymentServiceProvider,
            walletServiceProvider,
            corpConfigServiceProvider,
            currencyServiceProvider);
    this.addCashInstrumentsActivityMembersInjector =
        AddCashInstrumentsInjector.create(
            walletServiceProvider,
            gatekeeperServiceProvider,
            provideShadowCardServiceProvider,
            currencyServiceProvider);
    this.appthreadPoolServiceProvider =
        new Factory<ThreadPoolService>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public ThreadPoolService get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAppCreationBgPool(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Scoped data injection store from context; the synchronizer and the app service manager take
    // it.
    this.userTriggersDataInjectionServiceProvider =
        DoubleCheck.provider(
            DataInjectionStoreFactory.create(contextProvider));
    // Scoped shortcut manager. The shortcuts plugin, shortcut broadcast receiver, synchronizer and
    // deeplink router share it.
    this.provideZetaShortcutManagerProvider =
        DoubleCheck.provider(
            ZetaShortcutManagerModule.provideZetaShortcutManager(
                builder.applicationModule,
                bgthreadPoolServiceProvider,
                zetaAnalyticsManagerProvider));
    // Scoped education items table over the database manager and background pool; only the
    // education manager takes it.
    this.provideEducationItemsTableProvider =
        DoubleCheck.provider(
            ActivityInjector.provideEducationItemsTable(
                builder.applicationModule, databaseManagerProvider, bgthreadPoolServiceProvider));
    this.provideEducationClientProvider =
        DoubleCheck.provider(
            EducationClientModule.provideEducationClient(
                builder.applicationModule, iFIServiceProvider, userProfileServiceProvider));
    // Scoped EducationManager. The synchronizer, send-money screens, shadow card manager and help
    // center share it, and getEducationManager returns it.
    this.educationServiceProvider =
        DoubleCheck.provider(
            EducationManagerFactory.create(
                contextProvider,
                provideDoorAuthenticatorProvider,
                provideCollectionsServiceProvider,
                provideEducationItemsTableProvider,
                provideEducationClientProvider));
    this.baseAppDataProvider =
        DoubleCheck.provider(
            AppDataSynchronizerFactory.create(
                appDataProvider,
                walletServiceProvider,
                iFIServiceProvider,
                corpConfigServiceProvider,
                userProfileServiceProvider,
                gatekeeperServiceProvider,
                paymentInstrumentServiceProvider,
                superCardConfigServiceProvider,
                cloudCardServiceProvider,
                userTriggersDataInjectionServiceProvider,
                provideZetaShortcutManagerProvider,
                provideSuperCardServiceProvider,
                educationServiceProvider));
    // Scoped payment context provider. The application injector takes it, and getContactsService
    // returns it.
    this.templateContextProviderImplProvider =
        DoubleCheck.provider(
            PaymentContextProviderFactory.create(
                contextProvider,
                paymentInstrumentServiceProvider,
                userProfileServiceProvider,
                baseAppManagerProvider));
    this.appConfigServiceProvider =
        new Factory<in.apollo.android.config.AppConfigManager>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public in.apollo.android.config.AppConfigManager get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAppStateStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.provideSignUpWebviewIntentProvider =
        SignUpWebviewIntentModule.provideSignUpWebviewIntent(builder.applicationModule, contextProvider);
    // Scoped signup endpoint string from SignupEndpointModule.
    this.signupEndpointProvider =
        DoubleCheck.provider(SignupEndpointModule.provideSignupEndpoint(builder.applicationModule));
    // The framework's SSO service: the sign-up page it opens hands its callback to this one.
    this.getSSOServiceProvider =
        new Factory<SsoService>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public SsoService get() {
            // Each get() asks the parent for the SSO service; the router and the sign-up web view
            // activity take it, and getSsoService returns it.
            return checkNotNull(apolloApplicationComponent.getSsoService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // PermissionManager from the parent's getPermissionScenarioManager(). Contacts, photo picker,
    // SMS, QR and send screens take it.
    this.permissionManagerProvider =
        new Factory<PermissionManager>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public PermissionManager get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getPermissionScenarioManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Scoped super card floater manager from context, super card service and user profile. The
    // router, home fragment and super card plugin share it.
    this.zetaSupercardFloaterManagerProvider =
        DoubleCheck.provider(
            SupercardFloaterFactory.create(
                contextProvider,
                provideSuperCardServiceProvider,
                userProfileServiceProvider));
    // RemoteConfigManager from the parent's getRemoteFetcher(); the transformer, receipts and
    // generic zetlet screen take it.
    this.remoteConfigServiceProvider =
        new Factory<RemoteConfigManager>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public RemoteConfigManager get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getRemoteFetcher(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.deeplinkInterceptorProvider =
        DoubleCheck.provider(
            DeeplinkTransformerFactory.create(
                remoteConfigServiceProvider,
                gsonProvider,
                zetaAnalyticsManagerProvider,
                contextProvider,
                zetletServiceProvider,
                appDataProvider));
    this.deeplinkingResolverProvider =
        new Factory<DeeplinkHandler>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public DeeplinkHandler get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAppWrapper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // BlockingScreenManager from the parent's getSessionStore(); the router, app blocker and send
    // pay page take it.
    this.blockingSpotlightServiceProvider =
        new Factory<BlockingScreenManager>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public BlockingScreenManager get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getSessionStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Scoped DeepLinkRouter. It needs the shortcut and floater managers and the transformer, so
    // all three are assigned above it.
    this.deepLinkingResolverProvider =
        DoubleCheck.provider(
            DeepLinkRouterFactory.create(
                provideZetaShortcutManagerProvider,
                zetaSupercardFloaterManagerProvider,
                deeplinkInterceptorProvider,
                getSSOServiceProvider,
                provideAuthManagerProvider,
                deeplinkingResolverProvider,
                blockingSpotlightServiceProvider));
    // Needs only the context.
    this.zetaLifecycleManagerProvider =
        DoubleCheck.provider(
            in.zeta.android.LifecycleManagerFactory.create(
                contextProvider));
    // Application injector. All eleven of its inputs are assigned earlier in the constructor,
    // which is why it sits this late.
    this.zetaApplicationMembersInjector =
        in.zeta.android.ZetaApplicationMembersInjector.create(
            appthreadPoolServiceProvider,
            provideAuthManagerProvider,
            (Provider) zetaAnalyticsManagerProvider,
            baseAppManagerProvider,
            baseAppDataProvider,
            provideReconnectingTransportProvider,
            templateContextProviderImplProvider,
            appConfigServiceProvider,
            provideCollectionsServiceProvider,
            gsonProvider,
            zetaLifecycleManagerProvider);
    // Scoped OnboardingPages; the onboarding activity injector and getOnboardingPages use it.
    this.appTourServiceProvider = DoubleCheck.provider(OnboardingPages_Factory.create());
    this.appOnBoardingTourActivityMembersInjector =
        OnBoardingTourInjector.create(
            appTourServiceProvider,
            zetaAnalyticsManagerProvider,
            provideSigningAuthorityProvider,
            provideAuthManagerProvider);
    // Scoped zms door client, then the zms service over it. The merchant curation screen takes the
    // service and the pay-by-id dialog the client.
    this.provideZmsDoorClientProvider =
        DoubleCheck.provider(
            ZmsDoorClientModule.provideZmsDoorClient(builder.zmsModule, provideHandyDoorProvider));
    this.zmsServiceProvider = DoubleCheck.provider(ZmsServiceFactory.create(provideZmsDoorClientProvider));
    this.merchantCurationActivityMembersInjector =
        MerchantCurationInjector.create(
            provideAuthManagerProvider,
            locationServiceManagerProvider,
            zmsServiceProvider,
            iFIServiceProvider,
            gsonProvider);
    this.appBlockerActivityMembersInjector =
        AppBlockerInjector.create(
            templateServiceProvider,
            blockingSpotlightServiceProvider,
            zetletServiceProvider,
            templateErrorLoggerProvider,
            walletServiceProvider,
            userProfileServiceProvider,
            gatekeeperServiceProvider);
    this.changeLocationActivityMembersInjector =
        ChangeLocationActivityMembersInjector.create(locationServiceManagerProvider);
    // Pay-and-claim injector; it needs the router, so it follows it.
    this.payAndClaimActivityMembersInjector =
        PayAndClaimInjector.create(
            lockerProvider,
            billerServiceProvider,
            walletServiceProvider,
            provideAuthManagerProvider,
            iFIServiceProvider,
            gatekeeperServiceProvider,
            deepLinkingResolverProvider);
    this.onBoardingTourFragmentMembersInjector =
        OnBoardingTourFragmentMembersInjector.create(
            templateServiceProvider, zetletServiceProvider, templateErrorLoggerProvider);
    // ShopHooksService from the parent's getAssetStore(). The app zapp activity, swipe-to-pay,
    // shop hook templates and the web view fragment take it.
    this.shopHookServiceProvider =
        new Factory<ShopHooksService>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public ShopHooksService get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAssetStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // ScriptProvider from the parent's getAssetCache(); only the app zapp activity takes it.
    this.scriptProvider =
        new Factory<ScriptProvider>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public ScriptProvider get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAssetCache(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // TemplateDialogHandler from the parent's getBundleStore(); only the app zapp activity takes
    // it.
    this.templateResolverProvider =
        new Factory<TemplateDialogHandler>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public TemplateDialogHandler get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getBundleStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Scoped code provider service. The home fragment, send pay page, app zapp activity and super
    // card plugin take it.
    this.codeProviderServiceProvider =
        DoubleCheck.provider(
            CodeProviderServiceFactory.create(
                addressAllocationServiceProvider,
                provideServerStateManagerProvider,
                walletServiceProvider));
    // WebviewSessionLogsManager from the parent's getLogWriter(). The app zapp activity, web view
    // fragment and web view layout take it.
    this.webviewSessionLogsManagerProvider =
        new Factory<WebviewSessionLogsManager>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public WebviewSessionLogsManager get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getLogWriter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // App zapp web view injector with eighteen inputs; it needs the router, code provider and
    // session logs manager, so it follows them.
    this.appZappWebViewActivityMembersInjector =
        AppZappWebViewActivity_MembersInjector.create(
            shopHookServiceProvider,
            cloudCardServiceProvider,
            paymentServiceProvider,
            scriptProvider,
            templateResolverProvider,
            templateServiceProvider,
            gatekeeperServiceProvider,
            locationServiceManagerProvider,
            iFIServiceProvider,
            appVersionProvider,
            providePushMessageHandlerProvider,
            bgthreadPoolServiceProvider,
            codeProviderServiceProvider,
            appEndpointProvider,
            currencyServiceProvider,
            deepLinkingResolverProvider,
            webviewSessionLogsManagerProvider,
            provideAuthManagerProvider);
    // Also used by the user subcomponent: UserFactoryImpl injects AddressPickerPlugin with this
    // outer injector instead of building its own.
    this.addressPickerPluginMembersInjector =
        AddressPickerPluginInjector.create(userProfileServiceProvider);
    // Scoped contacts service; the search-contacts and enter-amount screens share it.
    this.contactsServiceProvider =
        DoubleCheck.provider(
            ContactsServiceFactory.create(
                contextProvider,
                bgthreadPoolServiceProvider,
                permissionManagerProvider,
                countryCodeProvider));
    // Scoped recent transactions service; send, pay-by-id, vending machine, transfer and QR
    // screens share it.
    this.recentTxnServiceProvider =
        DoubleCheck.provider(
            RecentTxnServiceFactory.create(contextProvider, bgthreadPoolServiceProvider));
    this.sendMoneySearchContactsActivityMembersInjector =
        SendMoneySearchContactsInjector.create(
            contactsServiceProvider,
            recentTxnServiceProvider,
            provideCallLogsClientProvider,
            bgthreadPoolServiceProvider,
            gatekeeperServiceProvider,
            educationServiceProvider,
            userProfileServiceProvider,
            countryCodeProvider);
    // BankStore without DoubleCheck; only the enter-amount screen takes it.
    this.sendKVStoreProvider = BankStoreFactory.create(contextProvider);
    // Scoped bank table over the database manager and background pool.
    this.provideBankTableProvider =
        DoubleCheck.provider(
            BankTableModule.provideBankTable(
                builder.applicationModule, databaseManagerProvider, bgthreadPoolServiceProvider));
    // Enter-amount injector with nineteen inputs covering payments, contacts, recents, banks, IFI
    // config and country code.
    this.sendMoneyEnterAmountActivityMembersInjector =
        SendMoneyEnterAmountActivityMembersInjector.create(
            contactsServiceProvider,
            walletServiceProvider,
            paymentAuthorizationBuilderProvider,
            paymentPushBuilderProvider,
            bgthreadPoolServiceProvider,
            providePaymentDoorClientProvider,
            recentTxnServiceProvider,
            sendKVStoreProvider,
            gatekeeperServiceProvider,
            provideDoorProvider,
            paymentServiceProvider,
            provideBankTableProvider,
            iFIServiceProvider,
            corpConfigServiceProvider,
            paymentInstrumentServiceProvider,
            provideDoorAuthenticatorProvider,
            appEndpointProvider,
            currencyServiceProvider,
            countryCodeProvider);
    this.cardBalanceViewDialogMembersInjector =
        CardBalanceViewDialogInjector.create(
            walletServiceProvider, gatekeeperServiceProvider, iFIServiceProvider);
    this.uploadBillSelectCardFragmentMembersInjector =
        UploadBillSelectCardFragmentMembersInjector.create(
            walletServiceProvider, iFIServiceProvider, provideAuthManagerProvider);
    this.cardBriefViewMembersInjector =
        CardBriefViewInjector.create(
            walletServiceProvider, currencyServiceProvider, gatekeeperServiceProvider);
    // No-op injector, so inject(SendMoneyAvatarView) sets nothing.
    this.sendMoneyAvatarViewMembersInjector =
        MembersInjectors.noOp();
    this.cloudCardInfoWebViewActivityMembersInjector =
        CloudCardInfoWebViewActivityMembersInjector.create(provideAuthManagerProvider);
    // Scoped bank details service over the handy door. Both net banking screens and
    // getBankDetailsService share it.
    this.bankDetailsServiceProvider =
        DoubleCheck.provider(
            BankDetailsServiceFactory.create(
                provideHandyDoorProvider));
    // TemplateRenderer from the parent's getTemplatingRenderer(); only the shadow card manager
    // takes it.
    this.shadowCardsTemplatingServiceProvider =
        new Factory<TemplateRenderer>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public TemplateRenderer get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getTemplatingRenderer(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Scoped ShadowCardManager with thirteen inputs. getPluginRegistry returns it and the saved
    // shadow cards screen takes it.
    this.shadowCardItemsServiceProvider =
        DoubleCheck.provider(
            ShadowCardManagerFactory.create(
                contextProvider,
                walletServiceProvider,
                gatekeeperServiceProvider,
                provideShadowCardServiceProvider,
                userProfileServiceProvider,
                shadowCardsTemplatingServiceProvider,
                templateServiceProvider,
                educationServiceProvider,
                iFIServiceProvider,
                corpConfigServiceProvider,
                appVersionProvider,
                bgthreadPoolServiceProvider,
                gsonProvider));
    this.addCreditCardDialogMembersInjector =
        AddCreditCardDialogInjector.create(
            provideShadowCardServiceProvider,
            walletServiceProvider,
            iFIServiceProvider,
            gatekeeperServiceProvider);
    // Scoped zsa service over the payment service, auth, HTTP client and pool, and currency. The
    // zsa web view, transfer screen, account details dialog and SMS listener take it.
    this.provideZsaServiceProvider =
        DoubleCheck.provider(
            ZsaServiceModule.provideZsaService(
                builder.applicationModule,
                paymentServiceProvider,
                provideAuthManagerProvider,
                okHttpClientProvider,
                httpthreadPoolServiceProvider,
                currencyServiceProvider));
    this.addMoneyFlowManagerProvider =
        DoubleCheck.provider(SingletonFactory.instance());
    this.addCashWebViewActivityMembersInjector =
        AddCashWebViewActivityInjector.create(
            walletServiceProvider,
            provideSigningAuthorityProvider,
            provideAuthManagerProvider,
            gatekeeperServiceProvider,
            powerAddServiceProvider,
            provideAddMoneyStoreProvider,
            iFIServiceProvider,
            encryptedStoreServiceProvider,
            bgthreadPoolServiceProvider,
            paymentInstrumentServiceProvider,
            appEndpointProvider,
            addMoneyFlowManagerProvider,
            currencyServiceProvider);
    this.zetletWebViewActivityMembersInjector =
        ZetletWebViewActivityInjector.create(
            provideAuthManagerProvider,
            gatekeeperServiceProvider,
            walletServiceProvider,
            iFIServiceProvider,
            deepLinkingResolverProvider);
    // No-op injector, so inject(PayeeDetailsView) sets nothing.
    this.payeeDetailsViewMembersInjector =
        MembersInjectors.noOp();
    this.superCardPinSetActivityMembersInjector =
        SuperCardPinSetInjector.create(
            walletServiceProvider,
            gatekeeperServiceProvider,
            provideSuperCardServiceProvider,
            iFIServiceProvider,
            superCardConfigServiceProvider,
            bgthreadPoolServiceProvider,
            paymentInstrumentServiceProvider);
    // Scoped request super card client over the auth manager and HTTP client.
    this.provideRequestSuperCardClientProvider =
        DoubleCheck.provider(
            RequestSuperCardClientModule.provideRequestSuperCardClient(
                builder.applicationModule,
                provideAuthManagerProvider,
                okHttpClientProvider));
    this.requestSuperCardActivityMembersInjector =
        RequestSuperCardActivityMembersInjector.create(
            provideCollectionsServiceProvider,
            provideAuthManagerProvider,
            userProfileServiceProvider,
            provideSuperCardServiceProvider,
            gatekeeperServiceProvider,
            provideRequestSuperCardClientProvider,
            walletServiceProvider,
            paymentInstrumentServiceProvider,
            iFIServiceProvider,
            provideServerStateManagerProvider);
    this.openZSAWebViewActivityMembersInjector =
        OpenZSAWebViewInjector.create(
            provideAuthManagerProvider,
            provideDoorProvider,
            provideZsaServiceProvider,
            userProfileServiceProvider,
            iFIServiceProvider,
            appEndpointProvider,
            countryCodeProvider);
    // The UI connector (1026) and notificationServiceProvider (1028) must both be assigned before
    // provideAcsServiceProvider at 1040 takes them.
    this.provideAcsUiConnectorProvider =
        DoubleCheck.provider(AcsUiConnectorModule.provideAcsUiConnector(builder.applicationModule));
    // Also taken by the pay-with service in initialize2, which relies on this step having run
    // first.
    this.notificationServiceProvider =
        new Factory<NotificationDisplayer>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public NotificationDisplayer get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getNotificationDisplayer(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Scoped AcsService. The swipe-to-pay injector and getAcsService use it.
    this.provideAcsServiceProvider =
        DoubleCheck.provider(
            AcsServiceModule.provideAcsService(
                builder.applicationModule,
                contextProvider,
                provideHandyDoorProvider,
                provideAcsUiConnectorProvider,
                providePushMessageHandlerProvider,
                notificationServiceProvider,
                gatekeeperServiceProvider));
  }

    /**
     * Third setup step: pay-with services, home and send screens, corporate benefit clients, the
     * wallet cloud card binding, logs sender, app service manager and many screen injectors. It
     * reads providers from both earlier steps, so it must run after them.
     */
    private void initialize2(final Builder builder) {
        // Scoped pay-with client over the HTTP client and HTTP pool.
        providePayWithZetaClientProvider = DoubleCheck.provider(ApplicationModule_ProvidePayWithZetaClientFactory.create(
                builder.applicationModule, okHttpClientProvider, httpthreadPoolServiceProvider));
        providepayWithZetaUiConnectorProvider = DoubleCheck.provider(
                ApplicationModule_ProvidePayWithZetaUiConnectorFactory.create(builder.applicationModule));
        // Scoped pay-with service built from the client and UI connector above plus signing, auth,
        // push, notifications and gatekeeper; getPwzService returns it.
        providePayWithZetaServiceProvider = DoubleCheck.provider(ApplicationModule_ProvidePayWithZetaServiceFactory.create(
                builder.applicationModule, contextProvider, providePayWithZetaClientProvider,
                provideSigningAuthorityProvider, provideAuthManagerProvider, providepayWithZetaUiConnectorProvider,
                providePushMessageHandlerProvider, notificationServiceProvider, gatekeeperServiceProvider));
        submitMedicalBilActivityMembersInjector = SubmitMedicalBilActivityMembersInjector.create(billerServiceProvider,
                walletServiceProvider, gatekeeperServiceProvider, iFIServiceProvider, currencyServiceProvider);
        netBankingSelectBankActivityMembersInjector = NetBankingSelectBankActivityMembersInjector.create(
                bankDetailsServiceProvider);
        swipeToPayActivityMembersInjector = SwipeToPayActivityMembersInjector.create(provideAcsServiceProvider,
                provideServerStateManagerProvider, walletServiceProvider, provideWalletAuthServiceProvider,
                gatekeeperServiceProvider, iFIServiceProvider, zetaAnalyticsManagerProvider, shopHookServiceProvider,
                currencyServiceProvider);
        activateSuperCardsActivityMembersInjector = ActivateSuperCardsActivityMembersInjector.create(
                gatekeeperServiceProvider, walletServiceProvider, provideSuperCardServiceProvider, iFIServiceProvider,
                superCardConfigServiceProvider, paymentInstrumentServiceProvider);
        chooseMedicalTransactionWebViewActivityMembersInjector = ChooseMedicalTransactionWebViewActivityMembersInjector.create(
                provideAuthManagerProvider, appEndpointProvider);
        manageSuperTagsWebViewActivityMembersInjector = ManageSuperTagsWebViewActivityMembersInjector.create(
                provideAuthManagerProvider);
        // The scoped AppTourController, distinct from the OnboardingPages binding.
        appTourServiceProvider2 = DoubleCheck.provider(AppTourControllerFactory.create(contextProvider));
        // Scoped education items provider; the home fragment and help center tours share it.
        provideEducationItemsProviderImplProvider = DoubleCheck.provider(
                ApplicationModule_ProvideEducationItemsProviderImplFactory.create(builder.applicationModule,
                        walletServiceProvider, gatekeeperServiceProvider, iFIServiceProvider, corpConfigServiceProvider,
                        paymentInstrumentServiceProvider, appEndpointProvider));
        viewRefresherServiceProvider = DoubleCheck.provider(ViewRefreshNotifierFactory.create(appDataProvider,
                templateServiceProvider));
        // ElementDataSource from the parent's getZetletDataProvider(); only the template caching
        // service takes it.
        templateContextProvider = new Factory<ElementDataSource>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ElementDataSource get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getZetletDataProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Scoped template caching service; the home template provider below is built on it.
        templateCachingServiceProvider = DoubleCheck.provider(TemplateCachingServiceFactory.create(contextProvider,
                templateServiceProvider, zetletServiceProvider, appDataProvider, templateContextProvider, gsonProvider));
        // The home buttons and banner templates are not scoped. The scoped home template provider
        // and the home fragment both receive these same providers.
        provideHomeButtonsTemplateProvider = ApplicationModule_ProvideHomeButtonsTemplateFactory.create(
                builder.applicationModule);
        provideHomeBannerTemplateProvider = ApplicationModule_ProvideHomeBannerTemplateFactory.create(
                builder.applicationModule);
        cachedTemplatedDataManagerProvider = DoubleCheck.provider(HomeTemplateProviderFactory.create(
                paymentInstrumentServiceProvider, templateCachingServiceProvider, gsonProvider, appDataProvider,
                provideHomeButtonsTemplateProvider, provideHomeBannerTemplateProvider));
        // Scoped performance tracer from the application module; only the home fragment takes it.
        provideZetaProfilingManagerProvider = DoubleCheck.provider(
                ApplicationModule_ProvideZetaProfilingManagerFactory.create(builder.applicationModule));
        // Only the home fragment injector receives this provider.
        doorAuthenticatorProvider = new Factory<DoorAuthenticator>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public DoorAuthenticator get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getStatusPoller(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Home fragment injector with thirty inputs, among them both door authenticator bindings.
        // It needs the associated items, template caching and home template providers, so they
        // come first.
        homeFragmentV4MembersInjector = HomeFragmentV4MembersInjector.create(gatekeeperServiceProvider,
                userProfileServiceProvider, walletServiceProvider, provideWalletAuthServiceProvider,
                codeProviderServiceProvider, provideDoorAuthenticatorProvider, provideDoorProvider,
                appTourServiceProvider2, educationServiceProvider, provideEducationItemsProviderImplProvider,
                providePushMessageHandlerProvider, paymentServiceProvider, iFIServiceProvider,
                bgthreadPoolServiceProvider, corpConfigServiceProvider, templateServiceProvider,
                paymentInstrumentServiceProvider, deepLinkingResolverProvider, viewRefresherServiceProvider,
                zetaSupercardFloaterManagerProvider, zetletServiceProvider, gsonProvider,
                paymentInstrumentsAssociatedItemsServiceProvider, templateErrorLoggerProvider, currencyServiceProvider,
                cachedTemplatedDataManagerProvider, provideHomeButtonsTemplateProvider,
                provideHomeBannerTemplateProvider, provideZetaProfilingManagerProvider, doorAuthenticatorProvider);
        // Send-money pay page injector with seventeen inputs, including the app tour controller
        // assigned earlier in this step.
        sendMoneyFragmentPayPageV4MembersInjector = SendMoneyFragmentPayPageV4MembersInjector.create(
                userProfileServiceProvider, appTourServiceProvider2, blockingSpotlightServiceProvider, blurrerProvider,
                provideDoorProvider, providePushMessageHandlerProvider, iFIServiceProvider,
                locationServiceManagerProvider, gatekeeperServiceProvider, codeProviderServiceProvider,
                paymentServiceProvider, addressAllocationServiceProvider, bgthreadPoolServiceProvider,
                permissionManagerProvider, provideServerStateManagerProvider, currencyServiceProvider,
                paymentInstrumentServiceProvider);
        selectCashInstrumentDialogV3MembersInjector = SelectCashInstrumentDialogV3Injector.create(
                addMoneyFlowManagerProvider);
        netBankingSelectBankActivityV3MembersInjector = NetBankingSelectBankActivityV3MembersInjector.create(
                bankDetailsServiceProvider);
        // Device id from the parent's getDeviceId(); only payment attributes take it.
        deviceIdProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getDeviceId(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        paymentAttributesProvider = DoubleCheck.provider(PaymentAttributesProviderFactory.create(provideAuthManagerProvider,
                paymentInstrumentServiceProvider, userProfileServiceProvider, appVersionProvider,
                deviceIdProvider));
        payUsingZetaIDEnterAmountActivityMembersInjector = PayUsingZetaIDEnterAmountActivityMembersInjector.create(
                provideDoorAuthenticatorProvider, paymentServiceProvider, walletServiceProvider,
                gatekeeperServiceProvider, provideDoorProvider, iFIServiceProvider, paymentInstrumentServiceProvider,
                paymentAttributesProvider, provideServerStateManagerProvider, currencyServiceProvider);
        addMoneyEnterAmountActivityV3MembersInjector = AddMoneyEnterAmountActivityV3MembersInjector.create(
                walletServiceProvider, provideShadowCardServiceProvider, userProfileServiceProvider, iFIServiceProvider,
                gatekeeperServiceProvider, paymentInstrumentServiceProvider, currencyServiceProvider);
        rBLTransferAmountActivityMembersInjector = RBLTransferAmountActivityMembersInjector.create(walletServiceProvider,
                provideShadowCardServiceProvider, userProfileServiceProvider, provideZsaServiceProvider,
                iFIServiceProvider, currencyServiceProvider);
        paymentTourDialogMembersInjector = PaymentTourDialogInjector.create(appTourServiceProvider2,
                iFIServiceProvider);
        selectOrAddCashInstrumentFragmentMembersInjector = SelectOrAddCashInstrumentFragmentMembersInjector.create(
                walletServiceProvider, gatekeeperServiceProvider, provideShadowCardServiceProvider, iFIServiceProvider,
                provideTokenServiceProvider, corpConfigServiceProvider, uiConfigServiceProvider,
                addMoneyFlowManagerProvider, deepLinkingResolverProvider, currencyServiceProvider);
        savedShadowCardsActivityMembersInjector = SavedShadowCardsActivityMembersInjector.create(walletServiceProvider,
                shadowCardItemsServiceProvider, gatekeeperServiceProvider, bgthreadPoolServiceProvider,
                iFIServiceProvider, zetletServiceProvider, templateErrorLoggerProvider);
        billImagesAndAmountActivityMembersInjector = BillImagesAndAmountActivityMembersInjector.create(
                walletServiceProvider, billerServiceProvider, iFIServiceProvider, currencyServiceProvider);
        payUsingZetaIDDialogMembersInjector = PayUsingZetaIDDialogInjector.create(providePaymentDoorClientProvider,
                paymentServiceProvider, recentTxnServiceProvider, walletServiceProvider, iFIServiceProvider,
                bgthreadPoolServiceProvider, zetaAnalyticsManagerProvider, provideZmsDoorClientProvider,
                gatekeeperServiceProvider, currencyServiceProvider);
        // Scoped corporate benefit client over the handy door, then the UserConfigRepository built
        // on it; the communication bill screen takes the latter.
        provideCorpbenServiceClientProvider = DoubleCheck.provider(CorpbenServiceClientFactory.create(
                builder.applicationModule, provideHandyDoorProvider));
        provideCorpbenServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideCorpbenServiceFactory.create(
                builder.applicationModule, provideCorpbenServiceClientProvider));
        submitCommunicationBillActivityMembersInjector = SubmitCommunicationBillActivityMembersInjector.create(
                billerServiceProvider, walletServiceProvider, gatekeeperServiceProvider, provideCorpbenServiceProvider,
                iFIServiceProvider, currencyServiceProvider);
        addNewCommunicationConnectionWebViewActivityMembersInjector =
                AddNewCommunicationConnectionWebViewActivityMembersInjector.create(provideAuthManagerProvider);
        photoPickerFragmentMembersInjector = PhotoPickerPlugin_PhotoPickerFragment_MembersInjector.create(
                billerServiceProvider, lockerProvider, permissionManagerProvider);
        superCardActivatedDialogMembersInjector = SuperCardActivatedDialogInjector.create(
                provideSuperCardServiceProvider, walletServiceProvider, iFIServiceProvider,
                zetaAnalyticsManagerProvider);
        manageSuperCardActivityV3MembersInjector = ManageSuperCardActivityV3MembersInjector.create(
                walletServiceProvider, provideSuperCardServiceProvider, paymentInstrumentServiceProvider,
                gatekeeperServiceProvider, iFIServiceProvider, superCardConfigServiceProvider,
                bgthreadPoolServiceProvider, corpConfigServiceProvider, provideAddOnCardsGkProvider,
                deepLinkingResolverProvider);
        updateCardStateDialogMembersInjector = UpdateCardStateDialogInjector.create(walletServiceProvider,
                iFIServiceProvider, bgthreadPoolServiceProvider);
        acceptMoneyActivityMembersInjector = AcceptMoneyActivity_MembersInjector.create(gatekeeperServiceProvider,
                walletServiceProvider, iFIServiceProvider);
        smsListenerFragmentMembersInjector = SmsPlugin_SmsListenerFragment_MembersInjector.create(
                provideZsaServiceProvider, permissionManagerProvider);
        signatoryPluginMembersInjector = SignatoryPlugin_MembersInjector.create(provideAuthManagerProvider,
                provideSigningAuthorityProvider);
        acceptMoneyFromBankAccountFragmentMembersInjector = AcceptMoneyFromBankAccountFragmentMembersInjector.create(
                userProfileServiceProvider, iFIServiceProvider, gatekeeperServiceProvider);
        acceptMoneyFromMobilePhoneFragmentMembersInjector = AcceptMoneyFromMobilePhoneFragmentMembersInjector.create(
                userProfileServiceProvider, locationServiceManagerProvider, gatekeeperServiceProvider,
                bgthreadPoolServiceProvider, permissionManagerProvider);
        // Scoped user preference service; the send activity and QR fragment share it.
        userPreferenceServiceProvider = DoubleCheck.provider(UserPreferenceServiceFactory.create(contextProvider));
        sendActivityV3MembersInjector = SendActivityV3MembersInjector.create(gatekeeperServiceProvider,
                uiConfigServiceProvider, paymentServiceProvider, walletServiceProvider, iFIServiceProvider,
                userPreferenceServiceProvider, bgthreadPoolServiceProvider, corpConfigServiceProvider);
        pwzSwipeToPayActivityMembersInjector = PwzSwipeToPayActivityMembersInjector.create(
                providePayWithZetaServiceProvider, provideServerStateManagerProvider, walletServiceProvider,
                provideWalletAuthServiceProvider, gatekeeperServiceProvider, currencyServiceProvider,
                paymentInstrumentServiceProvider);
        // Scoped referral listener; getReferralConfigCollectionListener returns it.
        referralConstantsFetcherProvider = DoubleCheck.provider(ReferralConfigCollectionListenerFactory.create(contextProvider,
                provideDoorAuthenticatorProvider, provideCollectionsServiceProvider));
        rBLAccountDetailsDialogMembersInjector = RblAccountDetailsDialogMembersInjector.create(provideZsaServiceProvider,
                provideAuthManagerProvider);
        transferringMoneyDialogMembersInjector = TransferringMoneyDialogMembersInjector.create(paymentServiceProvider,
                providePaymentDoorClientProvider, recentTxnServiceProvider, provideDoorProvider, iFIServiceProvider,
                appEndpointProvider, currencyServiceProvider);
        helpCenterToursFragmentMembersInjector = HelpCenterToursFragmentMembersInjector.create(educationServiceProvider,
                gatekeeperServiceProvider, provideEducationItemsProviderImplProvider, corpConfigServiceProvider,
                zetaAnalyticsManagerProvider);
        helpCenterContactFragmentMembersInjector = HelpCenterContactFragmentMembersInjector.create(
                gatekeeperServiceProvider, appConfigServiceProvider, iFIServiceProvider);
        superCardEducationClientMembersInjector = SuperCardEducationMembersInjector.create(walletServiceProvider,
                (Provider) zetaAnalyticsManagerProvider);
        searchItemViewMembersInjector = SearchItemViewMembersInjector.create(provideServerStateManagerProvider,
                walletServiceProvider, iFIServiceProvider, gatekeeperServiceProvider, paymentInstrumentServiceProvider);
        unusedCardsFragmentMembersInjector = UnusedCardsFragmentMembersInjector.create(templateServiceProvider,
                gatekeeperServiceProvider, bgthreadPoolServiceProvider, paymentInstrumentServiceProvider,
                paymentInstrumentsAssociatedItemsServiceProvider, walletServiceProvider, iFIServiceProvider,
                zetletServiceProvider, templateErrorLoggerProvider);
        inactiveCardsActivityMembersInjector = InactiveCardsActivityMembersInjector.create(walletServiceProvider,
                gatekeeperServiceProvider, paymentInstrumentServiceProvider,
                paymentInstrumentsAssociatedItemsServiceProvider);
        superCardDetailsEntryViewMembersInjector = SuperCardDetailsEntryViewMembersInjector.create(
                gatekeeperServiceProvider, walletServiceProvider, iFIServiceProvider, superCardConfigServiceProvider);
        shopHookTileMembersInjector = ShopHookTileMembersInjector.create(iFIServiceProvider,
                deepLinkingResolverProvider, zetaAnalyticsManagerProvider, bindingViewModelProvider);
        superCardActivationNotifierDialogMembersInjector = SuperCardActivationNotifierDialogInjector.create(
                provideSuperCardServiceProvider, walletServiceProvider, iFIServiceProvider,
                zetaAnalyticsManagerProvider);
        sendMoneyEducationViewMembersInjector = SendMoneyEducationViewMembersInjector.create(educationServiceProvider);
        templatedPaymentReceiptActivityMembersInjector = TemplatedPaymentReceiptActivityMembersInjector.create(
                templateServiceProvider, zetletServiceProvider, paymentServiceProvider, userProfileServiceProvider,
                remoteConfigServiceProvider, gatekeeperServiceProvider, templateErrorLoggerProvider);
        templatedDormancyFeeReceiptActivityMembersInjector = TemplatedDormancyFeeReceiptActivityMembersInjector.create(
                templateServiceProvider, zetletServiceProvider, paymentServiceProvider, userProfileServiceProvider,
                remoteConfigServiceProvider, gatekeeperServiceProvider, templateErrorLoggerProvider);
        expectingOptimaBenefitsActivityMembersInjector = ExpectingOptimaBenefitsActivityMembersInjector.create(
                gatekeeperServiceProvider, appConfigServiceProvider, iFIServiceProvider,
                provideServerStateManagerProvider);
        kycRequiredActivityMembersInjector = KycRequiredActivityMembersInjector.create(walletServiceProvider,
                iFIServiceProvider, appEndpointProvider);
        // Scoped super card bot service with no inputs; getSupercardStore returns it.
        superCardBotServiceProvider = DoubleCheck.provider(SuperCardBotServiceFactory.create());
        // Scoped address resolution client over the handy door; only the QR fragment takes it.
        provideAddressResolutionClientProvider = DoubleCheck.provider(
                ApplicationModule_ProvideAddressResolutionClientFactory.create(builder.applicationModule,
                        provideHandyDoorProvider));
        sendMoneyQrCodeFragmentMembersInjector = SendMoneyQrCodeFragmentMembersInjector.create(
                locationServiceManagerProvider, gatekeeperServiceProvider, provideAddressResolutionClientProvider,
                userPreferenceServiceProvider, userProfileServiceProvider, iFIServiceProvider, recentTxnServiceProvider,
                permissionManagerProvider, zetaAnalyticsManagerProvider, gsonProvider);
        supercardFloaterViewMembersInjector = SupercardFloaterViewMembersInjector.create(zetaAnalyticsManagerProvider,
                provideSuperCardServiceProvider);
        helpCenterActivityMembersInjector = HelpCenterActivityMembersInjector.create(walletServiceProvider,
                corpConfigServiceProvider);
        walletPluginMembersInjector = WalletPlugin_MembersInjector.create(walletServiceProvider,
                paymentInstrumentServiceProvider, iFIServiceProvider);
        paymentPluginMembersInjector = PaymentPlugin_MembersInjector.create(provideServerStateManagerProvider,
                provideSigningAuthorityProvider, provideAuthManagerProvider, walletServiceProvider,
                provideWalletAuthServiceProvider, paymentPushBuilderProvider, paymentAuthorizationBuilderProvider,
                paymentInstrumentServiceProvider, paymentAttributesProvider, currencyServiceProvider);
        impsAccountInfoActivityMembersInjector = ImpsAccountInfoActivityMembersInjector.create(
                userProfileServiceProvider, gatekeeperServiceProvider, iFIServiceProvider);
        cardRequestSuccessDialogMembersInjector = CardRequestSuccessDialogInjector.create(walletServiceProvider,
                iFIServiceProvider);
        // Scoped cloud card client and the wallet-package cloud card service on it; only the
        // choose IFI activity receives the service.
        walletCloudCardClientProvider = DoubleCheck.provider(CloudCardClientFactory.create(provideHandyDoorProvider));
        walletCloudCardServiceProvider = DoubleCheck.provider(in.zeta.android.wallet.CloudCardServiceFactory.create(
                walletCloudCardClientProvider));
        chooseIfiActivityMembersInjector = ChooseIfiActivityMembersInjector.create(iFIServiceProvider,
                provideAuthManagerProvider, walletCloudCardServiceProvider);
        bankTransferNotifierDialogMembersInjector = BankTransferNotifierDialogInjector.create(iFIServiceProvider,
                currencyServiceProvider);
        // Scoped logs sender, built with a no-op members injector; only the app service manager
        // takes it.
        zetaLogsSenderProvider = DoubleCheck.provider(ZetaLogsSenderFactory.create(MembersInjectors.noOp(),
                contextProvider, lockerProvider, provideDoorAuthenticatorProvider, provideAuthManagerProvider,
                walletServiceProvider, gatekeeperServiceProvider, provideCollectionsServiceProvider));
        // AuthenticationService from the parent's getSdkConfig(); the app service manager and
        // security plugin take it.
        authenticationManagerProvider = new Factory<AuthenticationService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public AuthenticationService get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getSdkConfig(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // AppTriggerHandler with twenty-two inputs and no DoubleCheck; every getInstrumentRegistry
        // call reaches the factory.
        appServicesManagerProvider = AppServiceFactory.create(contextProvider, userProfileServiceProvider,
                provideSuperCardServiceProvider, provideDoorAuthenticatorProvider, provideShadowCardServiceProvider,
                encryptedStoreServiceProvider, walletServiceProvider, provideWalletAuthServiceProvider,
                provideSigningAuthorityProvider, provideCollectionsServiceProvider, paymentServiceProvider,
                corpConfigServiceProvider, iFIServiceProvider, appRatingServiceProvider,
                providePushMessageHandlerProvider, userTriggersDataInjectionServiceProvider, zetaLogsSenderProvider,
                gatekeeperServiceProvider, zetaLifecycleManagerProvider, provideServerStateManagerProvider,
                authenticationManagerProvider, provideAuthManagerProvider);
        genericTemplatedViewActivityMembersInjector = GenericTemplatedViewActivityMembersInjector.create(
                templateServiceProvider, zetletServiceProvider, templateErrorLoggerProvider);
        sodexoCardActivationFailedDialogMembersInjector = SodexoCardActivationFailedDialogInjector.create(
                provideAuthManagerProvider);
        provideZendeskServiceClientProvider = DoubleCheck.provider(
                ApplicationModule_ProvideZendeskServiceClientFactory.create(builder.applicationModule,
                        provideAuthManagerProvider, okHttpClientProvider, userProfileServiceProvider));
        rateUsDialogMembersInjector = RateUsDialogInjector.create(httpthreadPoolServiceProvider,
                provideZendeskServiceClientProvider, appRatingServiceProvider, iFIServiceProvider,
                zetaAnalyticsManagerProvider, provideServerStateManagerProvider);
        superCardPluginMembersInjector = SuperCardPlugin_MembersInjector.create(walletServiceProvider,
                userProfileServiceProvider, codeProviderServiceProvider, paymentInstrumentServiceProvider,
                zetaSupercardFloaterManagerProvider, provideSuperCardServiceProvider);
        billUploadSuccessDialogMembersInjector = BillUploadSuccessDialogInjector.create(iFIServiceProvider,
                appConfigServiceProvider);
        cardProgramPluginMembersInjector = CardProgramPluginMembersInjector.create(cloudCardServiceProvider);
        zappWebViewFragmentMembersInjector = ZappWebViewFragmentMembersInjector.create(deeplinkingResolverProvider,
                webviewSessionLogsManagerProvider, provideAuthManagerProvider, shopHookServiceProvider);
        appToAppPaymentActivityMembersInjector = AppToAppPaymentActivityMembersInjector.create(
                provideSigningAuthorityProvider, provideAuthManagerProvider, provideWalletAuthServiceProvider,
                bgthreadPoolServiceProvider, appVersionProvider, gatekeeperServiceProvider,
                zetaAnalyticsManagerProvider, provideCollectionsServiceProvider, iFIServiceProvider,
                provideServerStateManagerProvider, authenticationPreferenceManagerProvider, paymentAttributesProvider,
                paymentInstrumentServiceProvider, currencyServiceProvider);
        // Scoped payment client using the HTTP client, background pool and HTTP pool; only the
        // vending machine screen takes it.
        providePaymentBifrostClientProvider = DoubleCheck.provider(
                ApplicationModule_ProvidePaymentBifrostClientFactory.create(builder.applicationModule,
                        okHttpClientProvider, bgthreadPoolServiceProvider, httpthreadPoolServiceProvider));
        payToVendingMachineActivityMembersInjector = PayToVendingMachineActivityMembersInjector.create(
                provideSigningAuthorityProvider, provideAuthManagerProvider, provideWalletAuthServiceProvider,
                bgthreadPoolServiceProvider, appVersionProvider, gatekeeperServiceProvider, iFIServiceProvider,
                providePaymentBifrostClientProvider, recentTxnServiceProvider, paymentServiceProvider,
                providePushMessageHandlerProvider, provideServerStateManagerProvider, paymentInstrumentServiceProvider,
                paymentAttributesProvider, currencyServiceProvider);
        paySplashScreenActivityMembersInjector = PaySplashScreenActivityMembersInjector.create(
                provideAuthManagerProvider, userProfileServiceProvider, gatekeeperServiceProvider,
                provideCollectionsServiceProvider, deepLinkingResolverProvider);
        // On-demand user auth flag from the parent's getOnDemandUserAuthV2Flag(); only the
        // security plugin takes it.
        shouldEnableOnDemandUserAuthProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getOnDemandUserAuthV2Flag(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        securityPluginMembersInjector = SecurityPlugin_MembersInjector.create(authenticationManagerProvider,
                encryptedStoreServiceProvider, authenticationPreferenceManagerProvider, zetaAnalyticsManagerProvider,
                shouldEnableOnDemandUserAuthProvider);
        shopHooksTemplateFragmentMembersInjector = ShopHooksTemplateFragmentMembersInjector.create(
                templateServiceProvider, shopHookServiceProvider, zetletServiceProvider, templateErrorLoggerProvider,
                appDataProvider);
    }

    // Wires this section of the dependency graph; the order matters because each factory captures the providers set before it.
    private void wireProviders(Builder builder) {
        // Hamburger menu template without DoubleCheck; only the hamburger fragment takes it.
        this.provideHamburgerMenuTemplateProvider = ApplicationModule_ProvideHamburgerMenuTemplateFactory.create(builder.applicationModule);
        this.hamburgerTemplateFragmentMembersInjector = HamburgerTemplateFragmentMembersInjector.create(this.templateServiceProvider, this.zetletServiceProvider, this.templateErrorLoggerProvider, this.provideHamburgerMenuTemplateProvider, this.appDataProvider, this.gsonProvider);
        // Generic zetlet screen injector. The home template provider from initialize2 is among its
        // ten inputs, so it has to run in this last step.
        this.genericZetletScreenActivityMembersInjector = GenericZetletScreenActivity_MembersInjector.create(this.walletServiceProvider, this.userProfileServiceProvider, this.templateServiceProvider, this.zetletServiceProvider, this.iFIServiceProvider, this.remoteConfigServiceProvider, this.appConfigServiceProvider, this.templateErrorLoggerProvider, this.cachedTemplatedDataManagerProvider, this.appDataProvider);
        this.zappWebViewLayoutMembersInjector = ZappWebViewLayout_MembersInjector.create(webviewSessionLogsManagerProvider);
        // Wrapped in DoubleCheck, so every view injected through this component shares one
        // RenderablePaymentInstrumentManager. It must be assigned before the view injector on the next
        // line, which captures whatever this field holds at that moment, including null.
        this.paymentInstrumentZetletViewServiceProvider = DoubleCheck.provider(RenderablePaymentInstrumentManagerFactory.create(this.superCardConfigServiceProvider, this.appDataProvider, this.paymentInstrumentServiceProvider, this.templateServiceProvider, this.uiConfigServiceProvider, this.bgthreadPoolServiceProvider, this.zetaAnalyticsManagerProvider, this.gsonProvider, this.contextProvider, this.zetletServiceProvider));
        // Takes the renderable instrument provider assigned on the previous statement.
        this.paymentInstrumentZetletViewMembersInjector = PaymentInstrumentZetletView_MembersInjector.create(this.paymentInstrumentZetletViewServiceProvider, this.zetletServiceProvider, this.templateErrorLoggerProvider);
        this.activitiesFragmentMembersInjector = ActivitiesFragmentMembersInjector.create(this.templateServiceProvider, this.zetletServiceProvider, this.templateErrorLoggerProvider, this.appDataProvider);
        this.shortcutsPluginMembersInjector = ShortcutsPlugin_MembersInjector.create(this.provideZetaShortcutManagerProvider);
        this.shortcutCreationBroadcastReceiverMembersInjector = ShortcutCreationBroadcastReceiver_MembersInjector.create(this.provideZetaShortcutManagerProvider);
        this.offersTemplateFragmentMembersInjector = OffersTemplateFragmentMembersInjector.create(this.templateServiceProvider, this.zetletServiceProvider, this.provideServerStateManagerProvider, this.provideOfferServiceProvider, this.paymentInstrumentServiceProvider, this.permissionManagerProvider, this.zetaAnalyticsManagerProvider, this.templateErrorLoggerProvider, this.appDataProvider);
        this.genericStandaloneFragmentActivityMembersInjector = GenericStandaloneFragmentActivity_MembersInjector.create(this.deepLinkingResolverProvider, this.gsonProvider);
        this.gettingStartedWithZetaPlusActivityMembersInjector = GettingStartedWithZetaPlusActivity_MembersInjector.create(this.appEndpointProvider);
        // Scoped voucher client over the handy door, then the voucher service built on it with
        // signing and auth. The barcode generator and mobile pass fragments share the service.
        this.sodexoPhpClientProvider = DoubleCheck.provider(VoucherPhpClientFactory.create(this.provideHandyDoorProvider));
        this.sodexoPhpServiceProvider = DoubleCheck.provider(VoucherServiceFactory.create(this.sodexoPhpClientProvider, this.provideSigningAuthorityProvider, this.provideAuthManagerProvider));
        this.enterAmountBarcodeGeneratorFragmentMembersInjector = EnterAmountBarcodeGeneratorFragmentMembersInjector.create(this.sodexoPhpServiceProvider, this.currencyServiceProvider, this.provideDoorProvider, this.provideDoorAuthenticatorProvider);
        this.currencySymbolViewMembersInjector = CurrencySymbolView_MembersInjector.create(this.currencyServiceProvider);
        this.transactionSummaryDialogMembersInjector = TransactionSummaryDialogInjector.create(this.currencyServiceProvider);
        this.sendSMSDialogMembersInjector = SendSMSDialogInjector.create(this.countryCodeProvider);
        this.barcodeViewerActivityMembersInjector = BarcodeViewerActivity_MembersInjector.create(this.currencyServiceProvider, this.provideServerStateManagerProvider);
        this.provideConvertMobilePassTemplateProvider = ApplicationModule_ProvideConvertMobilePassTemplateFactory.create(builder.applicationModule);
        this.convertMobilePassMediatorFragmentMembersInjector = ConvertMobilePassMediatorFragmentMembersInjector.create(this.templateServiceProvider, this.zetletServiceProvider, this.templateErrorLoggerProvider, this.provideConvertMobilePassTemplateProvider, this.appDataProvider, this.gsonProvider);
        this.convertMobilePassFragmentMembersInjector = ConvertMobilePassFragmentMembersInjector.create(this.sodexoPhpServiceProvider, this.walletServiceProvider);
        this.addFundEnterAmountActivityMembersInjector = AddFundEnterAmountActivityInjector.create(this.iFIServiceProvider, this.currencyServiceProvider);
        this.softLogoutActivityMembersInjector = SoftLogoutActivityInjector.create(this.provideAuthManagerProvider);
        this.appSignUpWebViewActivityMembersInjector = AppSignUpWebViewActivity_MembersInjector.create(this.getSSOServiceProvider, this.deepLinkingResolverProvider);
        // Scoped, so every consumer shares one StoreZetlet built from the encrypted
        // store, super card service and Gson.
        this.zetletDataApiAppImplProvider = DoubleCheck.provider(StoreZetletFactory.create(this.contextProvider, this.encryptedStoreServiceProvider, this.provideSuperCardServiceProvider, this.gsonProvider));
        this.deeplinkResolverPluginMembersInjector = DeeplinkResolverPlugin_MembersInjector.create(this.appEndpointProvider, this.deeplinkingResolverProvider);
        // Package reporting chain: change tracker, then info client, then reporter. Each is scoped
        // and takes the one before it, and getUserDataCache returns the reporter.
        this.providePackageChangeTrackerProvider = DoubleCheck.provider(ApplicationModule_ProvidePackageChangeTrackerFactory.create(builder.applicationModule, this.contextProvider));
        this.providePackageInfoClientProvider = DoubleCheck.provider(ApplicationModule_ProvidePackageInfoClientFactory.create(builder.applicationModule, this.contextProvider, this.providePackageChangeTrackerProvider));
        this.providePackageReportingServiceProvider = DoubleCheck.provider(ApplicationModule_ProvidePackageReportingServiceFactory.create(builder.applicationModule, this.providePackageInfoClientProvider, this.provideCollectionsServiceProvider, this.contextProvider, this.provideAuthManagerProvider, this.gatekeeperServiceProvider, this.bgthreadPoolServiceProvider));
        // Scoped device info, then the resource reporter that getUserResourceReporter returns.
        this.provideDeviceInfoProvider = DoubleCheck.provider(ApplicationModule_ProvideDeviceInfoFactory.create(builder.applicationModule, this.contextProvider));
        this.provideDeviceInfoServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideDeviceInfoServiceFactory.create(builder.applicationModule, this.provideDeviceInfoProvider, this.provideCollectionsServiceProvider, this.provideAuthManagerProvider, this.provideUAInfoGeneratorProvider, this.gsonProvider, this.appVersionProvider, this.appIdProvider));
        // Scoped installed apps reporter; getUserDataRepository returns it.
        this.provideDataReportingServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideDataReportingServiceFactory.create(builder.applicationModule, this.contextProvider, this.provideAuthManagerProvider, this.provideCollectionsServiceProvider, this.gatekeeperServiceProvider, this.bgthreadPoolServiceProvider));
        // Bindings exposed by the Apollo application component.
        this.retrofitComponentProvider = new Factory<RetrofitComponent>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public RetrofitComponent get() {
                // Asked of the parent on each get(); only the API request executor receives it.
                return Preconditions.checkNotNull(apolloApplicationComponent.getRetrofitComponent(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // ApiCallManager backed by the parent's getAnalyticsTracker(); only the API request
        // executor takes it.
        this.genericNetworkOperationsManagerProvider = new Factory<ApiCallManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ApiCallManager get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getAnalyticsTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appNetworkCallManagerProvider = DoubleCheck.provider(ApiRequestExecutorFactory.create(this.provideHandyDoorProvider, this.retrofitComponentProvider, this.provideAuthManagerProvider, this.bgthreadPoolServiceProvider, this.genericNetworkOperationsManagerProvider));
        // Scoped locale service over the handy door, then the locale updater built on it;
        // getMigrationRepository returns the updater.
        this.localeServiceClientProvider = DoubleCheck.provider(LocaleServiceFactory.create(this.provideHandyDoorProvider));
        this.localeUpdationManagerProvider = DoubleCheck.provider(LocaleUpdaterFactory.create(this.contextProvider, this.provideAuthManagerProvider, this.provideDoorAuthenticatorProvider, this.appConfigServiceProvider, this.localeServiceClientProvider));
        // Scoped floater connector, then the add-funds connector; only the feature and funds-adder
        // subcomponents read them.
        this.provideFloaterConnectorProvider = DoubleCheck.provider(ApplicationModule_ProvideFloaterConnectorFactory.create(builder.applicationModule));
        this.provideAddFundsConnectorProvider = DoubleCheck.provider(ApplicationModule_ProvideAddFundsConnectorFactory.create(builder.applicationModule, this.currencyServiceProvider));
        // Scoped app version name derived by the application module from context, unlike
        // appVersionProvider, which the parent supplies.
        this.appVersionNameProvider = DoubleCheck.provider(ApplicationModule_AppVersionNameFactory.create(builder.applicationModule, this.contextProvider));
        // Scoped home screen data factory, then the about-us connector that wraps it. These are
        // the last bindings set, and the about-us subcomponent reads the connector.
        this.aboutUsConnectorImplProvider = DoubleCheck.provider(HomeScreenDataFactory_Factory.create(this.contextProvider, this.locationServiceManagerProvider, this.provideDoorAuthenticatorProvider, this.provideDoorProvider, this.userProfileServiceProvider, this.paymentInstrumentServiceProvider, this.deepLinkingResolverProvider, this.iFIServiceProvider, this.appNameProvider, this.appVersionNameProvider));
        this.provideAboutUsConnectorProvider = DoubleCheck.provider(AboutUsConnectorModule_ProvideAboutUsConnectorFactory.create(builder.applicationModule, this.aboutUsConnectorImplProvider));
    }

    /**
     * Each inject method hands its target to one members injector built during construction. The
     * injector fills the target's fields from its providers, so scoped values are shared across
     * targets.
     */
    @Override
    public void inject(SendSMSDialog dialog) {
        sendSMSDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(UserCashTxnsListFragment fragment) {
        userCashTxnsListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(BasePaymentUsingShadowCardActivity activity) {
        basePaymentUsingShadowCardActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(HomeActivity activity) {
        homeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PaymentReceiptWebViewActivity activity) {
        paymentReceiptWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(InboxFragment fragment) {
        inboxFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Returns the scoped signing authority. The first call builds it from the parent's secure
     * store; later calls return that same object.
     */
    @Override
    public SigningAuthority getSigningAuthority() {
        return provideSigningAuthorityProvider.get();
    }

    @Override
    public void inject(LogoutActivity activity) {
        logoutActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Returns the real scoped wallet, the same one the cloud card service reaches through its
     * filled placeholder.
     */
    @Override
    public WalletManager getWalletManager() {
        return walletServiceProvider.get();
    }

    /**
     * Returns the scoped PaymentService built in initialize, not the Ssc payment service.
     */
    @Override
    public PaymentService getSupercardService() {
        return paymentServiceProvider.get();
    }

    /**
     * Returns the scoped CollectionSyncManager that the config services also hold.
     */
    @Override
    public CollectionSyncManager getCollectionsService() {
        return provideCollectionsServiceProvider.get();
    }

    /**
     * Returns the module-built door authenticator, not the parent's status poller binding.
     */
    @Override
    public DoorAuthenticator getDoorAuthenticator() {
        return provideDoorAuthenticatorProvider.get();
    }

    @Override
    public SuperCardManager getSupercardSettings() {
        return provideSuperCardServiceProvider.get();
    }

    @Override
    public AddressAllocationService getCardPreferences() {
        return addressAllocationServiceProvider.get();
    }

    @Override
    public UserProfileService getUserSession() {
        return userProfileServiceProvider.get();
    }

    /**
     * The same scoped instance that most payment screen injectors receive.
     */
    @Override
    public PaymentInstrumentManager getEnterAmountHelper() {
        return paymentInstrumentServiceProvider.get();
    }

    @Override
    public AssociatedItemsManager getZetaBridgeHelper() {
        return paymentInstrumentsAssociatedItemsServiceProvider.get();
    }

    @Override
    public void inject(BillImagesConfirmationActivity activity) {
        billImagesConfirmationActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SwipeAndPayDialog dialog) {
        swipeAndPayDialogMembersInjector.injectMembers(dialog);
    }

    /**
     * The no-op injector leaves CaptureQrCodeActivity unchanged.
     */
    @Override
    public void inject(CaptureQrCodeActivity activity) {
        MembersInjectors.noOp().injectMembers(activity);
    }

    @Override
    public void inject(AddCashInstrumentsActivity activity) {
        addCashInstrumentsActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Fills the application object's fields from the providers given to the application injector
     * in initialize.
     */
    @Override
    public void inject(ZetaApplication application) {
        zetaApplicationMembersInjector.injectMembers(application);
    }

    @Override
    public void inject(AppOnBoardingTourActivity activity) {
        appOnBoardingTourActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MerchantCurationActivity activity) {
        merchantCurationActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AppBlockerActivity activity) {
        appBlockerActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChangeLocationActivity activity) {
        changeLocationActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PayAndClaimActivity activity) {
        payAndClaimActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OnBoardingTourFragment fragment) {
        onBoardingTourFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public OfferService getOffersService() {
        return provideOfferServiceProvider.get();
    }

    @Override
    public DatabaseManager getDatabaseManager() {
        return databaseManagerProvider.get();
    }

    @Override
    public void inject(AppZappWebViewActivity activity) {
        appZappWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SendMoneySearchContactsActivity activity) {
        sendMoneySearchContactsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SendMoneyEnterAmountActivity activity) {
        sendMoneyEnterAmountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CardBalanceViewDialog dialog) {
        cardBalanceViewDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(UploadBillSelectCardFragment fragment) {
        uploadBillSelectCardFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(CardBriefView view) {
        cardBriefViewMembersInjector.injectMembers(view);
    }

    /**
     * The injector is a no-op, so the view is left as it is.
     */
    @Override
    public void inject(SendMoneyAvatarView view) {
        sendMoneyAvatarViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(CloudCardInfoWebViewActivity activity) {
        cloudCardInfoWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public BankDetailsService getBankDetailsService() {
        return bankDetailsServiceProvider.get();
    }

    @Override
    public ShadowCardManager getPluginRegistry() {
        return shadowCardItemsServiceProvider.get();
    }

    @Override
    public void inject(AddCreditCardDialog dialog) {
        addCreditCardDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public OnboardingPages getOnboardingPages() {
        return appTourServiceProvider.get();
    }

    @Override
    public EducationManager getEducationManager() {
        return educationServiceProvider.get();
    }

    /**
     * Goes through the unscoped UiConfigStore factory on every call.
     */
    @Override
    public UiConfigStore getTemplateFragmentFactory() {
        return uiConfigServiceProvider.get();
    }

    /**
     * Unscoped, so this component gives no guarantee that two calls return the same instance.
     */
    @Override
    public CorpConfigService getUserAccount() {
        return corpConfigServiceProvider.get();
    }

    @Override
    public void inject(AddCashWebViewActivity activity) {
        addCashWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ZetletWebViewActivity activity) {
        zetletWebViewActivityMembersInjector.injectMembers(activity);
    }

    /**
     * The injector is a no-op, so the view is left as it is.
     */
    @Override
    public void inject(PayeeDetailsView view) {
        payeeDetailsViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(SuperCardPinSetActivity activity) {
        superCardPinSetActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RequestSuperCardActivity activity) {
        requestSuperCardActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OpenZSAWebViewActivity activity) {
        openZSAWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public PowerAddService getPowerAddService() {
        return powerAddServiceProvider.get();
    }

    @Override
    public PayWithZetaService getPwzService() {
        return providePayWithZetaServiceProvider.get();
    }

    @Override
    public AcsService getAcsService() {
        return provideAcsServiceProvider.get();
    }

    @Override
    public void inject(SubmitMedicalBilActivity activity) {
        submitMedicalBilActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(NetBankingSelectBankActivity activity) {
        netBankingSelectBankActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SwipeToPayActivity activity) {
        swipeToPayActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ActivateSuperCardsActivity activity) {
        activateSuperCardsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChooseMedicalTransactionWebViewActivity activity) {
        chooseMedicalTransactionWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ManageSuperTagsWebViewActivity activity) {
        manageSuperTagsWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(HomeFragmentV4 fragment) {
        homeFragmentV4MembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SendMoneyFragmentPayPageV4 fragment) {
        sendMoneyFragmentPayPageV4MembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SelectCashInstrumentDialogV3 dialog) {
        selectCashInstrumentDialogV3MembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(NetBankingSelectBankActivityV3 activity) {
        netBankingSelectBankActivityV3MembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PayUsingZetaIDEnterAmountActivity activity) {
        payUsingZetaIDEnterAmountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AddMoneyEnterAmountActivityV3 activity) {
        addMoneyEnterAmountActivityV3MembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RBLTransferAmountActivity activity) {
        rBLTransferAmountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PaymentTourDialog dialog) {
        paymentTourDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(SelectOrAddCashInstrumentFragment fragment) {
        selectOrAddCashInstrumentFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SavedShadowCardsActivity activity) {
        savedShadowCardsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BillImagesAndAmountActivity activity) {
        billImagesAndAmountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PayUsingZetaIDDialog dialog) {
        payUsingZetaIDDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(SubmitCommunicationBillActivity activity) {
        submitCommunicationBillActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AddNewCommunicationConnectionWebViewActivity activity) {
        addNewCommunicationConnectionWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PhotoPickerPlugin.PhotoPickerFragment fragment) {
        photoPickerFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SuperCardActivatedDialog dialog) {
        superCardActivatedDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(ManageSuperCardActivityV3 activity) {
        manageSuperCardActivityV3MembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(UpdateCardStateDialog dialog) {
        updateCardStateDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(AcceptMoneyActivity activity) {
        acceptMoneyActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SmsPlugin.SmsListenerFragment fragment) {
        smsListenerFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SignatoryPlugin plugin) {
        signatoryPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public void inject(AcceptMoneyFromBankAccountFragment fragment) {
        acceptMoneyFromBankAccountFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AcceptMoneyFromMobilePhoneFragment fragment) {
        acceptMoneyFromMobilePhoneFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SendActivityV3 activity) {
        sendActivityV3MembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PwzSwipeToPayActivity activity) {
        pwzSwipeToPayActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public ReferralConfigCollectionListener getReferralConfigCollectionListener() {
        return referralConstantsFetcherProvider.get();
    }

    /**
     * The no-op injector leaves this dialog unchanged.
     */
    @Override
    public void inject(InsufficientFundsDialog dialog) {
        // Nothing to inject for this dialog.
        dagger.internal.MembersInjectors.noOp().injectMembers(dialog);
    }

    @Override
    public void inject(RBLAccountDetailsDialog dialog) {
        rBLAccountDetailsDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(TransferringMoneyDialog dialog) {
        transferringMoneyDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(BankTransferErrorDialog dialog) {
        // Nothing to inject for this dialog.
        dagger.internal.MembersInjectors.noOp().injectMembers(dialog);
    }

    @Override
    public void inject(HelpCenterToursFragment fragment) {
        helpCenterToursFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(HelpCenterContactFragment fragment) {
        helpCenterContactFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SuperCardEducation superCardEducation) {
        superCardEducationClientMembersInjector.injectMembers(superCardEducation);
    }

    @Override
    public void inject(SearchItemView view) {
        searchItemViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(UnusedCardsFragment fragment) {
        unusedCardsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(InactiveCardsActivity activity) {
        inactiveCardsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SuperCardDetailsEntryView view) {
        superCardDetailsEntryViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(ShopHookTile tile) {
        shopHookTileMembersInjector.injectMembers(tile);
    }

    @Override
    public void inject(SuperCardActivationNotifierDialog dialog) {
        superCardActivationNotifierDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(SendMoneyEducationView view) {
        sendMoneyEducationViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(TemplatedPaymentReceiptActivity activity) {
        templatedPaymentReceiptActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(TemplatedDormancyFeeReceiptActivity activity) {
        templatedDormancyFeeReceiptActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ExpectingOptimaBenefitsActivity activity) {
        expectingOptimaBenefitsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(KycRequiredActivity activity) {
        kycRequiredActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public SuperCardBotService getSupercardStore() {
        return superCardBotServiceProvider.get();
    }

    @Override
    public void inject(SendMoneyQrCodeFragment fragment) {
        sendMoneyQrCodeFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public PushMessageHandler getPushMessageHandler() {
        // Delegates to the parent's getLogger() each time; no copy is kept.
        return providePushMessageHandlerProvider.get();
    }

    @Override
    public void inject(SupercardFloaterView view) {
        supercardFloaterViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(HelpCenterActivity activity) {
        helpCenterActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WalletPlugin plugin) {
        walletPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public void inject(PaymentPlugin plugin) {
        paymentPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public IfiConfigManager getIfiConfigManager() {
        return iFIServiceProvider.get();
    }

    @Override
    public SuperCardConfigService getSuperCardManager() {
        return superCardConfigServiceProvider.get();
    }

    @Override
    public void inject(ImpsAccountInfoActivity activity) {
        impsAccountInfoActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CardRequestSuccessDialog dialog) {
        cardRequestSuccessDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(ChooseIfiActivity activity) {
        chooseIfiActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BankTransferNotifierDialog dialog) {
        bankTransferNotifierDialogMembersInjector.injectMembers(dialog);
    }

    /**
     * Unscoped, so each call reaches AppServiceFactory again.
     */
    @Override
    public AppTriggerHandler getInstrumentRegistry() {
        return appServicesManagerProvider.get();
    }

    @Override
    public DeepLinkRouter getDeepLinkRouter() {
        return deepLinkingResolverProvider.get();
    }

    @Override
    public void inject(GenericTemplatedViewActivity activity) {
        genericTemplatedViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SodexoCardActivationFailedDialog dialog) {
        sodexoCardActivationFailedDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(RateUsDialog dialog) {
        rateUsDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(SuperCardPlugin plugin) {
        superCardPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public void inject(BillUploadSuccessDialog dialog) {
        billUploadSuccessDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(ZappWebViewFragment fragment) {
        zappWebViewFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AppToAppPaymentActivity activity) {
        appToAppPaymentActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PayToVendingMachineActivity activity) {
        payToVendingMachineActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PaySplashScreenActivity activity) {
        paySplashScreenActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SecurityPlugin plugin) {
        securityPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public void inject(ShopHooksTemplateFragment fragment) {
        shopHooksTemplateFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(HamburgerTemplateFragment fragment) {
        hamburgerTemplateFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(GenericZetletScreenActivity activity) {
        genericZetletScreenActivityMembersInjector.injectMembers(activity);
    }

    // These types have no injected members, so a no-op injector is used.
    @Override
    public void inject(OCRPlugin.OCRPluginFragment fragment) {
        MembersInjectors.noOp().injectMembers(fragment);
    }

    @Override
    public void inject(UpiSelectIDAndAddMoneyActivity activity) {
        MembersInjectors.noOp().injectMembers(activity);
    }

    @Override
    public void inject(PaymentInstrumentZetletView view) {
        paymentInstrumentZetletViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(ActivitiesFragment fragment) {
        activitiesFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ShortcutsPlugin plugin) {
        shortcutsPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public void inject(ShortcutCreationBroadcastReceiver receiver) {
        shortcutCreationBroadcastReceiverMembersInjector.injectMembers(receiver);
    }

    @Override
    public void inject(OffersTemplateFragment fragment) {
        offersTemplateFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(GenericStandaloneFragmentActivity activity) {
        genericStandaloneFragmentActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(GettingStartedWithZetaPlusActivity activity) {
        gettingStartedWithZetaPlusActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(EnterAmountBarcodeGeneratorFragment fragment) {
        enterAmountBarcodeGeneratorFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(CurrencySymbolView view) {
        currencySymbolViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(TransactionSummaryDialog dialog) {
        transactionSummaryDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(ConvertMobilePassActivity activity) {
        MembersInjectors.noOp().injectMembers(activity);
    }

    @Override
    public void inject(MobilePassActivationStatusActivity activity) {
        MembersInjectors.noOp().injectMembers(activity);
    }

    @Override
    public void inject(BarcodeViewerActivity activity) {
        barcodeViewerActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ConvertMobilePassMediatorFragment fragment) {
        convertMobilePassMediatorFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ConvertMobilePassFragment fragment) {
        convertMobilePassFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AddFundEnterAmountActivity activity) {
        addFundEnterAmountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SoftLogoutActivity activity) {
        softLogoutActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AppSignUpWebViewActivity activity) {
        appSignUpWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public SsoService getSsoService() {
        return getSSOServiceProvider.get();
    }

    @Override
    public UserAuthManager getUserAuthManager() {
        // Returns the real scoped auth manager that the filled placeholder also forwards to.
        return provideAuthManagerProvider.get();
    }

    @Override
    public ServerStateManager getServerStateManager() {
        return provideServerStateManagerProvider.get();
    }

    /**
     * Returns the real handy door, the same one the user remote repository reaches through its
     * filled placeholder.
     */
    @Override
    public HandyDoorApi getHandyDoorAuthenticator() {
        return provideHandyDoorProvider.get();
    }

    @Override
    public PaymentContextProvider getContactsService() {
        return templateContextProviderImplProvider.get();
    }

    @Override
    public StoreZetlet getPaymentRequestService() {
        return zetletDataApiAppImplProvider.get();
    }

    @Override
    public CallLogReporter getUserDataStore() {
        return provideCallLogReporterServiceProvider.get();
    }

    @Override
    public PackageReporter getUserDataCache() {
        return providePackageReportingServiceProvider.get();
    }

    @Override
    public UserResourceReporter getUserResourceReporter() {
        return provideDeviceInfoServiceProvider.get();
    }

    @Override
    public InstalledAppsReporter getUserDataRepository() {
        return provideDataReportingServiceProvider.get();
    }

    @Override
    public LocationReporter getUserDataPreferences() {
        return provideLocationReportingServiceProvider.get();
    }

    @Override
    public ContactsReporter getUserDataMapper() {
        return provideContactsReportingServiceProvider.get();
    }

    @Override
    public LogoutService getLogoutService() {
        return provideLogoutServiceProvider.get();
    }

    @Override
    public ApiRequestExecutor getAppPreferences() {
        return appNetworkCallManagerProvider.get();
    }

    @Override
    public LocaleUpdater getMigrationRepository() {
        return localeUpdationManagerProvider.get();
    }

    /**
     * Returns a new FeatureSubcomponentImpl on every call. Its injector is rebuilt each time, but
     * the connector it reads is the outer scoped one, so the connector stays shared.
     */
    @Override
    public FeatureSubcomponent getSecurityHelper() {
        return new FeatureSubcomponentImpl();
    }

    @Override
    public EducationComponent getEducationComponent() {
        return new EducationHelperInjector();
    }

    @Override
    public FundsAdderSubcomponent getAccountService() {
        return new AppFlowHandlerImpl();
    }

    @Override
    public BankingSubcomponent getRewardsService() {
        // Returns a new BankingSubcomponentImpl, which declares nothing of its own.
        return new BankingSubcomponentImpl();
    }

    @Override
    public UserSubcomponent getUserSubcomponent() {
        return new UserFactoryImpl();
    }

    @Override
    public CardProgramSubcomponent getWalletService() {
        // CardProgramPluginInjector has no fields and uses the outer card program injector, so
        // every instance behaves the same.
        return new CardProgramPluginInjector();
    }

    @Override
    public MigrationSubcomponent getMigrationSubcomponent() {
        return new AuthPluginsInjector();
    }

    @Override
    public InboxSubcomponent getCommunicationService() {
        return new InboxSubcomponentImpl();
    }

    @Override
    public UserDataSubcomponent getUserDataService() {
        // Returns a new instance with no members on every call.
        return new EmptyUserDataSubcomponentImpl();
    }

    @Override
    public AboutUsComponent getAboutUsComponent() {
        return new AboutUsFragmentSubcomponentImpl();
    }

    /**
     * Compiles with an empty body, so UserDataSubcomponent declares no abstract methods.
     */
    private final class EmptyUserDataSubcomponentImpl implements UserDataSubcomponent {
    }

    /**
     * Inbox subcomponent. A new one per getCommunicationService call; its manager getters return
     * outer scoped objects, so all instances share them.
     */
    private final class InboxSubcomponentImpl implements InboxSubcomponent {
        private MembersInjector<InboxViewModel> inboxViewModelMembersInjector;

        private InboxSubcomponentImpl() {
            initialize();
        }

        /**
         * Must finish before injectViewModel is used, which the constructor guarantees.
         */
        private void initialize() {
            // Built from the outer inbox database, inbox manager, server state manager and
            // background pool.
            inboxViewModelMembersInjector = in.zeta.apollo.communication.inbox.ui.viewmodel.InboxViewModelMembersInjector.create(inboxDatabaseManagerProvider, inboxServiceProvider, provideServerStateManagerProvider, bgthreadPoolServiceProvider);
        }

        @Override
        public void injectViewModel(InboxViewModel inboxViewModel) {
            inboxViewModelMembersInjector.injectMembers(inboxViewModel);
        }

        /**
         * Returns the outer scoped spotlight manager.
         */
        @Override
        public SpotlightManager spotlightComponent() {
            return spotlightServiceProvider.get();
        }

        @Override
        public InboxManager inboxManager() {
            return inboxServiceProvider.get();
        }
    }

    /**
     * Collects modules and the parent component before build() validates them.
     */
    public static final class Builder {
        private DoorModule appDoorModule;

        private CommonsModule appCommonsModule;

        private PushModule appPushModule;

        private CollectionsModule appCollectionsModule;

        private AuthManagerModule appAuthManagerModule;

        private UserAuthManagerModule appUserAuthManagerModule;

        private AppModule applicationModule;

        private HandyDoorModule appHandyDoorModule;

        private WalletAuthModule walletAuthModule;

        private SsoServiceModule appSSOServiceModule;

        private LogoutModule appLogoutModule;

        private MigrationServiceModule migrationServiceModule;

        private PaymentModule paymentModule;

        /**
         * The parent every anonymous Factory in the component reads from; build() refuses to run
         * without it.
         */
        private AppComponent apolloApplicationComponent;

        private ZmsModule zmsModule;

        private Builder() {
        }

        // Required modules must have been set; the others fall back to default instances.
        public ZetaComponent build() {
            // Checks run in order, so the first unset required module decides the message. A
            // builder with only the application module and parent set throws IllegalStateException
            // naming DoorModule. The required set is the door, commons, push and application
            // modules plus the parent component.
            if (appDoorModule == null) {
                throw new IllegalStateException(DoorModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appCommonsModule == null) {
                throw new IllegalStateException(CommonsModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appPushModule == null) {
                throw new IllegalStateException(PushModule.class.getCanonicalName()
                        + " must be set");
            }
            // Optional modules are filled with default instances and stored on the builder, so a
            // second build() reuses those same module objects.
            if (appAuthManagerModule == null) {
                this.appAuthManagerModule = new AuthManagerModule();
            }
            if (appUserAuthManagerModule == null) {
                this.appUserAuthManagerModule = new UserAuthManagerModule();
            }
            if (applicationModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appHandyDoorModule == null) {
                this.appHandyDoorModule = new HandyDoorModule();
            }
            if (walletAuthModule == null) {
                this.walletAuthModule = new WalletAuthModule();
            }
            if (appCollectionsModule == null) {
                this.appCollectionsModule = new CollectionsModule();
            }
            if (migrationServiceModule == null) {
                this.migrationServiceModule = new MigrationServiceModule();
            }
            if (appLogoutModule == null) {
                this.appLogoutModule = new LogoutModule();
            }
            if (paymentModule == null) {
                this.paymentModule = new PaymentModule();
            }
            if (appSSOServiceModule == null) {
                this.appSSOServiceModule = new SsoServiceModule();
            }
            if (zmsModule == null) {
                this.zmsModule = new ZmsModule();
            }

            // Checked last, after the defaults are filled; a missing parent fails here even when
            // every module is present.
            if (apolloApplicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new AppComponentImpl(this);
        }

        /**
         * Every setter rejects null through checkNotNull, so a module cannot be cleared once set;
         * calling a setter again replaces the earlier module.
         */
        public Builder setApplicationModule(AppModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder setAppDoorModule(DoorModule appDoorModule) {
            this.appDoorModule = Preconditions.checkNotNull(appDoorModule);
            return this;
        }

        public Builder setZmsModule(ZmsModule zmsModule) {
            this.zmsModule = Preconditions.checkNotNull(zmsModule);
            return this;
        }

        public Builder setPaymentModule(PaymentModule paymentModule) {
            this.paymentModule = Preconditions.checkNotNull(paymentModule);
            return this;
        }

        public Builder setAppPushModule(PushModule appPushModule) {
            this.appPushModule = Preconditions.checkNotNull(appPushModule);
            return this;
        }

        public Builder setAppCollectionsModule(CollectionsModule appCollectionsModule) {
            this.appCollectionsModule = Preconditions.checkNotNull(appCollectionsModule);
            return this;
        }

        public Builder setAppCommonsModule(CommonsModule appCommonsModule) {
            this.appCommonsModule = Preconditions.checkNotNull(appCommonsModule);
            return this;
        }

        public Builder setAppAuthManagerModule(AuthManagerModule appAuthManagerModule) {
            this.appAuthManagerModule = Preconditions.checkNotNull(appAuthManagerModule);
            return this;
        }

        public Builder setAppHandyDoorModule(HandyDoorModule appHandyDoorModule) {
            this.appHandyDoorModule = Preconditions.checkNotNull(appHandyDoorModule);
            return this;
        }

        public Builder setWalletAuthModule(WalletAuthModule walletAuthModule) {
            this.walletAuthModule = Preconditions.checkNotNull(walletAuthModule);
            return this;
        }

        public Builder setAppUserAuthManagerModule(UserAuthManagerModule appUserAuthManagerModule) {
            this.appUserAuthManagerModule = Preconditions.checkNotNull(appUserAuthManagerModule);
            return this;
        }

        public Builder setAppSSOServiceModule(SsoServiceModule appSSOServiceModule) {
            this.appSSOServiceModule = Preconditions.checkNotNull(appSSOServiceModule);
            return this;
        }

        public Builder setMigrationServiceModule(MigrationServiceModule migrationServiceModule) {
            this.migrationServiceModule = Preconditions.checkNotNull(migrationServiceModule);
            return this;
        }

        public Builder setAppLogoutModule(LogoutModule appLogoutModule) {
            this.appLogoutModule = Preconditions.checkNotNull(appLogoutModule);
            return this;
        }

        public Builder setApolloApplicationComponent(AppComponent apolloApplicationComponent) {
            this.apolloApplicationComponent = Preconditions.checkNotNull(apolloApplicationComponent);
            return this;
        }
    }

    /**
     * Migration subcomponent. Each instance builds three injectors from the outer auth manager,
     * gatekeeper and logout service.
     */
    private final class AuthPluginsInjector implements MigrationSubcomponent {
        private MembersInjector<AuthorizationPlugin> authorizationPluginMembersInjector;

        private MembersInjector<GatekeeperPlugin> gatekeeperPluginMembersInjector;

        private MembersInjector<LogoutPlugin> logoutPluginMembersInjector;

        private AuthPluginsInjector() {

            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.authorizationPluginMembersInjector = AuthorizationPlugin_MembersInjector.create(provideAuthManagerProvider);
            this.gatekeeperPluginMembersInjector = GatekeeperPluginMembersInjector.create(gatekeeperServiceProvider);
            this.logoutPluginMembersInjector = LogoutPlugin_MembersInjector.create(provideLogoutServiceProvider);
        }

        @Override
        public void inject(AuthorizationPlugin authorizationPlugin) {
            authorizationPluginMembersInjector.injectMembers(authorizationPlugin);
        }

        @Override
        public void inject(GatekeeperPlugin gatekeeperPlugin) {
            gatekeeperPluginMembersInjector.injectMembers(gatekeeperPlugin);
        }

        @Override
        public void inject(LogoutPlugin logoutPlugin) {
            logoutPluginMembersInjector.injectMembers(logoutPlugin);
        }
    }

    /**
     * User subcomponent. Three injectors are built per instance from the outer user profile
     * service and country code.
     */
    private final class UserFactoryImpl implements UserSubcomponent {
        private MembersInjector<KycPlugin> kycPluginMembersInjector;

        private MembersInjector<UserProfilePlugin> userProfilePluginMembersInjector;

        private MembersInjector<UserPhoneNumbersPlugin> userPhoneNumbersPluginMembersInjector;

        private UserFactoryImpl() {

            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.kycPluginMembersInjector = KycPlugin_MembersInjector.create(userProfileServiceProvider);
            this.userProfilePluginMembersInjector = UserProfilePlugin_MembersInjector.create(userProfileServiceProvider);
            this.userPhoneNumbersPluginMembersInjector =
                    UserPhoneNumbersPlugin_MembersInjector.create(userProfileServiceProvider, countryCodeProvider);
        }

        @Override
        public void inject(AddressPickerPlugin addressPickerPlugin) {
            addressPickerPluginMembersInjector.injectMembers(addressPickerPlugin);
        }

        @Override
        public void inject(KycPlugin kycPlugin) {
            kycPluginMembersInjector.injectMembers(kycPlugin);
        }

        @Override
        public void inject(UserProfilePlugin userProfilePlugin) {
            userProfilePluginMembersInjector.injectMembers(userProfilePlugin);
        }

        @Override
        public void inject(UserPhoneNumbersPlugin userPhoneNumbersPlugin) {
            userPhoneNumbersPluginMembersInjector.injectMembers(userPhoneNumbersPlugin);
        }
    }

    /**
     * Holds no fields; it forwards to the outer card program injector, which uses the cloud card
     * service.
     */
    private final class CardProgramPluginInjector implements CardProgramSubcomponent {

        @Override
        public void inject(CardProgramPlugin instance) {
            cardProgramPluginMembersInjector.injectMembers(instance);

        }
    }

    /**
     * Funds-adder subcomponent; each instance builds three injectors from the outer add-funds
     * connector, currency and app name.
     */
    private final class AppFlowHandlerImpl implements FundsAdderSubcomponent {
        private MembersInjector<FundsAdderPlugin> fundsAdderPluginMembersInjector;

        private MembersInjector<SwipeToPayDialog> zappSwipeToPayDialogMembersInjector;

        private MembersInjector<SwipeToPayDialog2> zappSwipeToPayDialogFancyMembersInjector;

        private AppFlowHandlerImpl() {

            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.fundsAdderPluginMembersInjector =
                    FundsAdderPlugin_MembersInjector.create(provideAddFundsConnectorProvider);
            // SwipeToPayDialog gets CurrencyAppNameMembersInjector with currency and app name,
            // while SwipeToPayDialog2 gets SwipeToPayDialogMembersInjector with currency only.
            this.zappSwipeToPayDialogMembersInjector =
                    CurrencyAppNameMembersInjector.create(currencyServiceProvider, appNameProvider);
            this.zappSwipeToPayDialogFancyMembersInjector =
                    SwipeToPayDialogMembersInjector.create(currencyServiceProvider);
        }

        @Override
        public void inject(FundsAdderPlugin fundsAdderPlugin) {
            fundsAdderPluginMembersInjector.injectMembers(fundsAdderPlugin);
        }

        @Override
        public void inject(SwipeToPayDialog swipeToPayDialog) {
            zappSwipeToPayDialogMembersInjector.injectMembers(swipeToPayDialog);
        }

        @Override
        public void inject(SwipeToPayDialog2 swipeToPayDialog2) {
            zappSwipeToPayDialogFancyMembersInjector.injectMembers(swipeToPayDialog2);
        }
    }

    /**
     * Injects in.zeta.android.education.ui.EducationManager, a different class from the scoped
     * in.zeta.android.education.EducationManager.
     */
    private final class EducationHelperInjector implements EducationComponent {
        private MembersInjector<in.zeta.android.education.ui.EducationManager> educationHelperMembersInjector;

        private EducationHelperInjector() {

            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.educationHelperMembersInjector = EducationManagerMembersInjector.create(templateServiceProvider, zetletServiceProvider,
                    zetaAnalyticsManagerProvider);
        }

        @Override
        public void inject(in.zeta.android.education.ui.EducationManager educationHelper) {
            educationHelperMembersInjector.injectMembers(educationHelper);
        }
    }

    /**
     * Empty body, so BankingSubcomponent declares no abstract methods.
     */
    private final class BankingSubcomponentImpl
        implements BankingSubcomponent {

    }

    /**
     * Feature subcomponent injecting FloatersService from the outer floater connector and
     * analytics.
     */
    private final class FeatureSubcomponentImpl implements FeatureSubcomponent {
        private MembersInjector<FloatersService> floatersServiceMembersInjector;

        private FeatureSubcomponentImpl() {
            initialize();
        }

        private void initialize() {
            this.floatersServiceMembersInjector =
                    FloatersService_MembersInjector.create(provideFloaterConnectorProvider, zetaAnalyticsManagerProvider);
        }

        @Override
        public void inject(FloatersService floatersService) {
            floatersServiceMembersInjector.injectMembers(floatersService);

        }
    }}
