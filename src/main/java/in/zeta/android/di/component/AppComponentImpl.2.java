package in.zeta.android.di.component;
import android.content.Intent;

import dagger.MembersInjector;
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
import in.apollo.android.userdata.reporting.CallLogReporter;
import in.apollo.android.userdata.reporting.ContactsReporter;
import in.apollo.android.userdata.reporting.InstalledAppsReporter;
import in.apollo.android.userdata.reporting.LocationTracker;
import in.apollo.android.userdata.reporting.PackageReporter;
import in.apollo.android.userdata.reporting.UserResourceReporter;
import in.apollo.android.zetlet.TemplateCollectionsSync;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.interfaces.ElementDataSource;
import in.zeta.android.LifecycleManager;
import in.zeta.android.ReferralConfigCollectionListener;
import in.zeta.android.SodexoPhpClient;
import in.zeta.android.SodexoService;
import in.zeta.android.SuperCardEducation;
import in.zeta.android.ZetaApplication;
import in.zeta.android.ZetaSupercardFloaterManager;
import in.zeta.android.m.ShadowCardManager;
import in.zeta.android.client.PaymentBifrostClient;
import in.zeta.android.client.PaymentDoorClient;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.android.commons.util.retrofit.RetrofitComponent;
import in.zeta.android.commons.util.uainfo.UAInfoGenerator;
import in.zeta.android.corpben.CorpbenServiceClient;
import in.zeta.android.corpben.UserConfigRepository;
import in.zeta.android.education.EducationCardProvider;
import in.zeta.android.education.EducationTourFactory;
import in.zeta.android.education.db.EducationItemDao;
import in.zeta.android.floaters.FloaterConnector;
import in.zeta.android.ledger.UserLedgerService;
import in.zeta.android.logs.ZetaLogsSender;
import in.zeta.android.offers.OfferService;
import in.zeta.android.preferences.UserPreferenceService;
import in.zeta.android.profiling.ZetaProfilingManager;
import in.zeta.android.pwz.PayWithZetaClient;
import in.zeta.android.pwz.PayWithZetaService;
import in.zeta.android.pwz.PayWithZetaUiConnector;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.send.db.AccountTable;
import in.zeta.android.send.db.BankStore;
import in.zeta.android.send.db.BankTable;
import in.zeta.android.send.db.RecentTxnTable;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.shortcuts.ShortcutCreationBroadcastReceiver;
import in.zeta.android.shortcuts.ZetaShortcutManager;
import in.zeta.android.ssc.PaymentService;
import in.zeta.android.ssc.SscClient;
import in.zeta.android.ssc.SscProteusClient;
import in.zeta.android.ssc.SscProteusNetworkProvider;
import in.zeta.android.supercard.RequestSuperCardClient;
import in.zeta.android.supercard.SuperCardBotService;
import in.zeta.android.supercard.SuperCardClient;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardEducationClient;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.supercard.SupercardFloaterView;
import in.zeta.android.zetletstore.PaymentContextProvider;
import in.zeta.android.zetletstore.TemplateCachingService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.templates.ZmsZetlet;
import in.zeta.android.token.TokenManager;
import in.zeta.android.datainjection.DataInjectionStore;
import in.zeta.android.ui.AboutUsFragment;
import in.zeta.android.ui.AboutUsFragment_MembersInjector;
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
import in.zeta.android.wallet.CloudCardService;
import in.zeta.android.wallet.WalletApiClient;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.youtubeFeed.YoutubeFeedListFragment;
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
import in.zeta.apollo.collections.CollectionsService;
import in.zeta.apollo.communication.inbox.config.InboxConfig;
import in.zeta.apollo.communication.spotlight.SpotlightManager;
import in.zeta.apollo.communication.spotlight.ui.presenter.SpotlightPresenter;
import in.zeta.apollo.door.Door;
import in.zeta.apollo.door.ReconnectingTransport;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.auth.DoorAuthStore;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.migration.AppMigrationComponent;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.config.RemoteConfigManager;
import in.zeta.apollo.sdkauth.SdkAuthService;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.signatory.store.SecureStore;
import in.zeta.apollo.user.AuthManagerStore;
import in.zeta.apollo.user.IUserServiceClient;
import in.zeta.apollo.user.UserAuthAnalyticsConnector;
import in.zeta.apollo.walletauth.IWalletAuthService;
import in.zeta.apollo.wallet.WalletAuthService;

import java.util.List;

import javax.inject.Provider;

/**
 * The application-wide object graph behind ZetaComponent. Each Provider field supplies a
 * dependency on request. Each MembersInjector field fills the injected members of an object the
 * platform creates itself, such as an activity, fragment, dialog, view, plugin or broadcast
 * receiver, which cannot be built through a constructor here. All fields start null and are not
 * final.
 */
public final class AppComponentImpl implements ZetaComponent {
    private Provider<AuthManagerStore> provideAuthMangerStoreProvider;

    private Provider<AccountTable> provideBankAccountsTableProvider;

    private Provider<BankTable> provideBankTableProvider;

    private Provider<CallLogReporter> provideCallLogReporterServiceProvider;

    private Provider<CallLogsClient> provideCallLogsClientProvider;

    /**
     * This field and the other Provider<Boolean> fields share one type, so only the field tells
     * them apart. Swapping two of them in an assignment still compiles and hands a flag to the
     * wrong consumer. The value arrives boxed, and unboxing a null result throws
     * NullPointerException.
     */
    private Provider<Boolean> provideClaimCenterGkProvider;

    private Provider<CollectionVersionStore> provideCollectionVersionStoreProvider;

    private Provider<CollectionsClient> provideCollectionsClientProvider;

    private Provider<CollectionsService> provideCollectionsServiceProvider;

    private Provider<ContactsReporter> provideContactsReportingServiceProvider;

    /**
     * The Provider<String> fields also share one type, so the compiler cannot catch one string
     * provider wired into another's slot. A mix-up shows up only as a wrong value at run time.
     */
    private Provider<String> provideConvertMobilePassTemplateProvider;

    private Provider<String> provideCorpConfigCollectionIDProvider;

    private Provider<CorpbenServiceClient> provideCorpbenServiceClientProvider;

    private Provider<UserConfigRepository> provideCorpbenServiceProvider;

    private Provider<InstalledAppsReporter> provideDataReportingServiceProvider;

    private Provider<DeviceInfo> provideDeviceInfoProvider;

    private Provider<UserResourceReporter> provideDeviceInfoServiceProvider;

    private Provider<DoorAuthStore> provideDoorAuthStoreProvider;

    private Provider<DoorAuthenticator> provideDoorAuthenticatorProvider;

    private Provider<Door> provideDoorProvider;

    private Provider<EducationTourFactory> provideEducationClientProvider;

    private Provider<EducationCardProvider> provideEducationItemsProviderImplProvider;

    private Provider<EducationItemDao> provideEducationItemsTableProvider;

    private Provider<Boolean> provideExpenseInActivitiesGkEnabledProvider;

    private Provider<FloaterConnector> provideFloaterConnectorProvider;

    private Provider<String> provideHamburgerMenuTemplateProvider;

    private Provider<HandyDoorApi> provideHandyDoorProvider;

    private Provider<String> provideHomeBannerTemplateProvider;

    private Provider<String> provideHomeButtonsTemplateProvider;

    private Provider<IUserServiceClient> provideIUserServiceClientProvider;

    private Provider<String> provideIfiConfigCollectionIDProvider;

    private Provider<InboxConfig> provideInboxConfigProvider;

    private Provider<LocationTracker> provideLocationReportingServiceProvider;

    private Provider<LogoutService> provideLogoutServiceProvider;

    private Provider<AppMigrationComponent> provideMigrationServiceProvider;

    private Provider<OfferService> provideOfferServiceProvider;

    private Provider<String> provideOffersCellIdProvider;

    private Provider<List<String>> provideOfflineCollectionsToBeInitialisedProvider;

    private Provider<PackageChangeTracker> providePackageChangeTrackerProvider;

    private Provider<PackageInfoClient> providePackageInfoClientProvider;

    private Provider<PackageReporter> providePackageReportingServiceProvider;

    private Provider<PayWithZetaClient> providePayWithZetaClientProvider;

    private Provider<PayWithZetaService> providePayWithZetaServiceProvider;

    private Provider<PaymentBifrostClient> providePaymentBifrostClientProvider;

    private Provider<PaymentDoorClient> providePaymentDoorClientProvider;

    private Provider<PushMessageHandler> providePushMessageHandlerProvider;

    private Provider<RecentTxnTable> provideRecentTxnTableProvider;

    private Provider<ReconnectingTransport> provideReconnectingTransportProvider;

    private Provider<RequestSuperCardClient> provideRequestSuperCardClientProvider;

    private Provider<ServerStateManager> provideServerStateManagerProvider;

    private Provider<SessionsManagementClient> provideSessionsManagementClientProvider;

    private Provider<ShadowCardService> provideShadowCardServiceProvider;

    private Provider<Intent> provideSignUpWebviewIntentProvider;

    private Provider<SigningAuthority> provideSigningAuthorityProvider;

    private Provider<SimRoamingTracker> provideSimRoamingTrackerProvider;

    private Provider<SuperCardClient> provideSuperCardClientProvider;

    private Provider<SuperCardEducationClient> provideSuperCardConfigTableProvider;

    private Provider<SuperCardManager> provideSuperCardServiceProvider;

    private Provider<String> provideSupercardConfigCollectionIDProvider;

    private Provider<TokenManager> provideTokenServiceProvider;

    private Provider<UAInfoGenerator> provideUAInfoGeneratorProvider;

    private Provider<String> provideUserActionsPrefixProvider;

    private Provider<UserAuthAnalyticsConnector> provideUserAuthAnalyticsConnectorProvider;

    private Provider<ContactsTable> provideUserContactsTableProvider;

    private Provider<UserDataConnector> provideUserDataConnectorImplProvider;

    private Provider<UserDataDatabaseManager> provideUserDataDatabaseManagerProvider;

    private Provider<UserLedgerService> provideUserLedgerServiceProvider;

    private Provider<IWalletAuthService> provideWalletAuthServiceClientProvider;

    private Provider<WalletAuthService> provideWalletAuthServiceProvider;

    private Provider<ZendeskServiceClient> provideZendeskServiceClientProvider;

    private Provider<ZetaProfilingManager> provideZetaProfilingManagerProvider;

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

    private MembersInjector<SignatoryPlugin> signatoryPluginMembersInjector;

    private Provider<String> signupEndpointProvider;

    private MembersInjector<SmsPlugin.SmsListenerFragment> smsListenerFragmentMembersInjector;

    private MembersInjector<SodexoCardActivationFailedDialog> sodexoCardActivationFailedDialogMembersInjector;

    private Provider<SodexoPhpClient> sodexoPhpClientProvider;

    private Provider<SodexoService> sodexoPhpServiceProvider;

    private MembersInjector<SoftLogoutActivity> softLogoutActivityMembersInjector;

    /**
     * SpotlightPresenter has both a members injector and a provider (next field). The injector
     * fills the fields of an instance created elsewhere, while the provider hands out instances
     * itself.
     */
    private MembersInjector<SpotlightPresenter> spotlightAdapterMembersInjector;

    private Provider<SpotlightPresenter> spotlightAdapterProvider;

    private Provider<SpotlightManager> spotlightServiceProvider;

    private Provider<SscClient> sscClientProvider;

    private Provider<SscProteusClient> sscProteusClientProvider;

    private Provider<SscProteusNetworkProvider> sscProteusNetworkProvider;

    private Provider<PaymentService> sscServiceProvider;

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
     * Raw Provider: get() returns Object here, so every caller must cast. A wrong cast fails only
     * at run time, with ClassCastException.
     */
    private Provider walletCloudCardClientProvider;

    private Provider<CloudCardService> walletCloudCardServiceProvider;

    private MembersInjector<WalletPlugin> walletPluginMembersInjector;

    private Provider<WalletApiClient> walletServiceClientProvider;

    private Provider<WalletManager> walletServiceProvider;

    private Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider;

    private MembersInjector<YoutubeFeedListFragment> youtubeFeedListFragmentMembersInjector;

    private MembersInjector<ZappWebViewFragment> zappWebViewFragmentMembersInjector;

    private MembersInjector<ZappWebViewLayout> zappWebViewLayoutMembersInjector;

    private Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

    private MembersInjector<ZetaApplication> zetaApplicationMembersInjector;

    private Provider<String> zetaBaseEndpointProvider;

    private Provider<LifecycleManager> zetaLifecycleManagerProvider;

    private Provider<ZetaLogsSender> zetaLogsSenderProvider;

    private Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider;

    private Provider<ZmsZetlet> zetletDataApiAppImplProvider;

    private Provider<ZetletService> zetletServiceProvider;

    private MembersInjector<ZetletWebViewActivity> zetletWebViewActivityMembersInjector;

    private Provider<ZmsService> zmsServiceProvider;

    private AppComponentImpl(Builder builder) {
        // Java assertions run only when the runtime enables them, so on a default run this line
        // does not stop a null builder.
        assert builder != null;
        // Provider setup is split across several initialization methods.
        initializeProviders(builder);
        // Keep these three calls in this order after initializeProviders. A step that builds a
        // provider from another provider field must run after the step that assigns that field. If
        // it runs earlier, it gets null, and nothing here checks for that.
        initialize(builder);
        initialize2(builder);
        wireProviders(builder);
    }

    /**
     * Entry point for creating the component. The constructor is private, so instances come only
     * through the Builder, and each call returns a new Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Declared as an inner class, not a static one, so it reaches the outer component's providers
     * through AppComponentImpl.this. It holds no providers of its own, so the fragment's
     * dependencies come from the parent graph.
     */
    private final class AboutUsFragmentSubcomponentImpl implements AboutUsComponent {
        private MembersInjector<AboutUsFragment> aboutUsFragmentMembersInjector;

        /**
         * Private, so only code inside AppComponentImpl can create it. Each instance builds its
         * own members injector.
         */
        private AboutUsFragmentSubcomponentImpl() {
            initialize();
        }

        private void initialize() {
            // Reads the two outer provider fields once, when this subcomponent is constructed. If
            // it is built before the outer constructor has finished all its initialization steps,
            // it keeps whatever those fields held at that moment, possibly null.
            this.aboutUsFragmentMembersInjector = AboutUsFragment_MembersInjector.create(AppComponentImpl.this.provideAboutUsConnectorProvider, AppComponentImpl.this.bindingViewModelProvider);
        }

        @Override
        public void injectAboutUsFragment(AboutUsFragment aboutUsFragment) {
            aboutUsFragmentMembersInjector.injectMembers(aboutUsFragment);
        }
    }
}
