package in.zeta.android.di.modules;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.resources.LocationServiceManager;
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
import in.apollo.android.userdata.reporters.LocationReporter;
import in.apollo.android.userdata.reporters.PackageReporter;
import in.apollo.android.userdata.reporters.UserResourceReporter;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.AddMoneyStore;
import in.zeta.android.PaymentService;
import in.zeta.android.PwzIntentResolver;
import in.zeta.android.SwipeToPayAcsIntentResolver;
import in.zeta.android.aboutus.HomeScreenDataFactory;
import in.zeta.android.acs.AcsService;
import in.zeta.android.acs.AcsUiConnector;
import in.zeta.android.address.AddressResolutionClient;
import in.zeta.android.client.PaymentBifrostClient;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.android.corpben.CorpBenServiceClient;
import in.zeta.android.corpben.UserConfigRepository;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.education.EducationCardProvider;
import in.zeta.android.education.EducationClient;
import in.zeta.android.education.EducationTourFactory;
import in.zeta.android.education.TourEducationProvider;
import in.zeta.android.education.db.EducationItemDao;
import in.zeta.android.floaters.FloaterConnector;
import in.zeta.android.floaters.FloaterConnectorImpl;
import in.zeta.android.ledger.LedgerClient;
import in.zeta.android.ledger.LedgerTable;
import in.zeta.android.ledger.TransactionHistoryRepository;
import in.zeta.android.offers.OfferService;
import in.zeta.android.plugin.AddFundsConnector;
import in.zeta.android.plugin.AddFundsConnectorImpl;
import in.zeta.android.profiling.PerformanceTracer;
import in.zeta.android.pwz.PayWithZetaClient;
import in.zeta.android.pwz.PayWithZetaService;
import in.zeta.android.pwz.PayWithZetaUiConnector;
import in.zeta.android.send.db.BankTable;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.shortcuts.ZetaShortcutManager;
import in.zeta.android.supercard.RequestSuperCardClient;
import in.zeta.android.supercard.SuperCardClient;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.token.TokenManager;
import in.zeta.android.ui.AboutUsConnector;
import in.zeta.android.ui.activity.AppSignUpWebViewActivity;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.remote.UserRemoteRepository;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zendesk.ZendeskServiceClient;
import in.zeta.android.zsa.ZsaService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.communication.inbox.config.InboxConfig;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.notification.NotificationDisplayer;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.signatory.SigningAuthorityImpl;
import in.zeta.apollo.signatory.store.SecureStore;
import in.zeta.apollo.user.UserRepository;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Named;

import timber.log.Timber;

/**
 * The app's own bindings: its REST endpoints, collection and template ids, gatekeeper flags, and
 * the services built from them. Built once by ZetaApplication. No method here is scoped; the
 * component decides what is shared.
 */
@Module
public class AppModule {

    private static final String ZETA_BASE_ENDPOINT = "https://api.zeta.example/";
    private static final String SIGNUP_ENDPOINT = "https://signup.zeta.example/";
    private static final String TOKEN_SERVICE_ENDPOINT = "https://token.service.example/";
    private static final String SUPER_CARD_ENDPOINT = "https://supercard.service.example/";
    private static final String REQUEST_SUPER_CARD_ENDPOINT = "https://supercard-request.service.example/";
    private static final String PAY_WITH_ZETA_ENDPOINT = "https://pwz.service.example/";
    private static final String ZSA_ENDPOINT = "https://zsa.service.example/";
    private static final String ZENDESK_ENDPOINT = "https://support.zendesk.example/";
    private static final String PAYMENT_BIFROST_ENDPOINT = "https://bifrost.payments.example/";
    /** The setting that, when set, gives one base URL for all the REST endpoints above. */
    private static final String BACKEND_HTTP = "backend.http";

    private static final String IFI_CONFIG_COLLECTION_ID = "IFI.IFIConfig";
    private static final String CORP_CONFIG_COLLECTION_ID = "corpben.corpConfig";
    private static final String SUPERCARD_CONFIG_COLLECTION_ID = "supercard.superCardConfig";
    private static final String OFFLINE_COLLECTIONS_ASSET_DIR = "collections";

    private static final String HOME_BUTTONS_TEMPLATE_ID = "homeButtons_EN_UIVIEW";
    private static final String HOME_BANNER_TEMPLATE_ID = "homeBanner_EN_UIVIEW";
    private static final String HAMBURGER_MENU_TEMPLATE_ID = "hamburgerMenu_EN_UIVIEW";
    private static final String CONVERT_MOBILE_PASS_TEMPLATE_ID = "convertMobilePass_EN_UIVIEW";

    private static final String CLAIM_CENTER_GK = "android_enable_claim_center";
    private static final String EXPENSE_IN_ACTIVITIES_GK = "android_enable_expense_in_activities";
    private static final String ADD_ON_CARDS_GK = "android_enable_add_on_cards";

    private static final String USER_ACTIONS_PREFIX = "userActions_";
    private static final String DEFAULT_OFFERS_CELL_ID = "default";

    private static final int INBOX_ITEM_SPACING_DP = 8;
    private static final int INBOX_ITEM_SIDE_MARGIN_DP = 16;

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Named("signingAuthority")
    public SigningAuthority provideSigningAuthority(SecureStore secureStore) {
        return new SigningAuthorityImpl(secureStore);
    }

    /**
     * The door user service client is the one the auth manager talks to.
     */
    @Provides
    public UserRepository provideIUserServiceClient(UserRemoteRepository userRemoteRepository) {
        return userRemoteRepository;
    }

    @Provides
    public TransactionHistoryRepository provideUserLedgerService(LedgerClient ledgerClient, DatabaseManager databaseManager) {
        return new TransactionHistoryRepository(ledgerClient, new LedgerTable(databaseManager.getWritableDatabase()));
    }

    @Provides
    public TokenManager provideTokenService(Context context, EncryptedStoreService encryptedStoreService, OkHttpClient okHttpClient, @Named("http") ThreadPoolService threadPoolService) {
        return new TokenManager(context, System.getProperty(BACKEND_HTTP, TOKEN_SERVICE_ENDPOINT), encryptedStoreService, okHttpClient, threadPoolService);
    }

    @Provides
    @Named("zetaBaseEndpoint")
    public String zetaBaseEndpoint() {
        return System.getProperty(BACKEND_HTTP, ZETA_BASE_ENDPOINT);
    }

    @Provides
    public AddMoneyStore provideAddMoneyStore(Context context) {
        return new AddMoneyStore(context);
    }

    @Provides
    @Named("ifi-config-collection-id")
    public String provideIfiConfigCollectionID() {
        return IFI_CONFIG_COLLECTION_ID;
    }

    @Provides
    @Named("corpConfigCollectionID")
    public String provideCorpConfigCollectionID() {
        return CORP_CONFIG_COLLECTION_ID;
    }

    @Provides
    public SuperCardClient provideSuperCardClient(OkHttpClient okHttpClient, @Named("http") ThreadPoolService threadPoolService) {
        return new SuperCardClient(System.getProperty(BACKEND_HTTP, SUPER_CARD_ENDPOINT), okHttpClient, threadPoolService);
    }

    @Provides
    public SuperCardManager provideSuperCardService(Context context, SuperCardClient superCardClient, @Named("userAuthManager") UserAuthManager userAuthManager, @Named("serverStateManager") ServerStateManager serverStateManager, @Named("signingAuthority") SigningAuthority signingAuthority, WalletManager walletManager, @Named("bgpool") ThreadPoolService threadPoolService, EncryptedStoreService encryptedStoreService) {
        return new SuperCardManager(context, superCardClient, userAuthManager, serverStateManager, signingAuthority, walletManager, threadPoolService, encryptedStoreService);
    }

    @Provides
    @Named("supercard-config-collection-id")
    public String provideSupercardConfigCollectionID() {
        return SUPERCARD_CONFIG_COLLECTION_ID;
    }

    @Provides
    @Named("claimCenterGk")
    public Boolean provideClaimCenterGk(GatekeeperManager gatekeeperManager) {
        return gatekeeperManager.isEnabled(CLAIM_CENTER_GK, false);
    }

    @Provides
    @Named("expenseInActivitiesGk")
    public Boolean provideExpenseInActivitiesGkEnabled(GatekeeperManager gatekeeperManager) {
        return gatekeeperManager.isEnabled(EXPENSE_IN_ACTIVITIES_GK, false);
    }

    @Provides
    @Named("addOnCardsGk")
    public Boolean provideAddOnCardsGk(GatekeeperManager gatekeeperManager) {
        return gatekeeperManager.isEnabled(ADD_ON_CARDS_GK, false);
    }

    @Provides
    @Named("userActionsPrefix")
    public String provideUserActionsPrefix() {
        return USER_ACTIONS_PREFIX;
    }

    @Provides
    public UserDataDatabaseManager provideUserDataDatabaseManager(Context context) {
        return new UserDataDatabaseManager(context);
    }

    @Provides
    public ContactsTable provideUserContactsTable(UserDataDatabaseManager userDataDatabaseManager, @Named("bgpool") ThreadPoolService threadPoolService) {
        return new ContactsTable(userDataDatabaseManager, threadPoolService);
    }

    @Provides
    public ContactsReporter provideContactsReportingService(Context context, @Named("collectionsService") CollectionSyncManager collectionsService, @Named("userAuthManager") UserAuthManager userAuthManager, GatekeeperManager gatekeeperManager, @Named("bgpool") ThreadPoolService threadPoolService, @Named("serverStateManager") ServerStateManager serverStateManager, ContactsTable contactsTable, CountryCodeProvider countryCodeProvider) {
        return new ContactsReporter(context, collectionsService, userAuthManager, gatekeeperManager, threadPoolService, serverStateManager, contactsTable, countryCodeProvider);
    }

    @Provides
    public SimRoamingTracker provideSimRoamingTracker(Context context) {
        return new SimRoamingTracker(context);
    }

    @Provides
    public CallLogsClient provideCallLogsClient(SimRoamingTracker simRoamingTracker, Context context, CountryCodeProvider countryCodeProvider) {
        return new CallLogsClient(simRoamingTracker, context, countryCodeProvider);
    }

    @Provides
    public CallLogReporter provideCallLogReporterService(Context context, CallLogsClient callLogsClient, @Named("collectionsService") CollectionSyncManager collectionsService, @Named("userAuthManager") UserAuthManager userAuthManager, GatekeeperManager gatekeeperManager, @Named("bgpool") ThreadPoolService threadPoolService) {
        return new CallLogReporter(context, callLogsClient, collectionsService, userAuthManager, gatekeeperManager, threadPoolService);
    }

    @Provides
    public LocationReporter provideLocationReportingService(Context context, @Named("collectionsService") CollectionSyncManager collectionsService, @Named("userAuthManager") UserAuthManager userAuthManager, GatekeeperManager gatekeeperManager, @Named("bgpool") ThreadPoolService threadPoolService, LocationServiceManager locationServiceManager) {
        return new LocationReporter(context, collectionsService, userAuthManager, gatekeeperManager, threadPoolService, locationServiceManager);
    }

    /**
     * The inbox is a tab of the home screen: the hamburger menu is shown and there is no back arrow.
     */
    @Provides
    public InboxConfig provideInboxConfig() {
        return new InboxConfig(INBOX_ITEM_SPACING_DP, INBOX_ITEM_SIDE_MARGIN_DP, INBOX_ITEM_SIDE_MARGIN_DP, true, false);
    }

    @Provides
    @Named("offersCellId")
    public String provideOffersCellId() {
        return DEFAULT_OFFERS_CELL_ID;
    }

    @Provides
    public OfferService provideOfferService(Context context, @Named("collectionsService") CollectionSyncManager collectionsService, @Named("serverStateManager") ServerStateManager serverStateManager, TemplateService templateService, DatabaseManager databaseManager, LocationServiceManager locationServiceManager, UserProfileService userProfileService, PaymentInstrumentManager paymentInstrumentManager, GatekeeperManager gatekeeperManager, @Named("offersCellId") String offersCellId) {
        return new OfferService(context, collectionsService, serverStateManager, templateService, databaseManager, locationServiceManager, userProfileService, paymentInstrumentManager, gatekeeperManager, offersCellId);
    }

    @Provides
    public ShadowCardService provideShadowCardService(Context context, @Named("handyDoor") HandyDoorApi handyDoor, WalletManager walletManager) {
        return new ShadowCardService(context, handyDoor, walletManager);
    }

    @Provides
    public ZetaShortcutManager provideZetaShortcutManager(@Named("bgpool") ThreadPoolService threadPoolService, ZetaAnalyticsManager zetaAnalyticsManager) {
        return new ZetaShortcutManager(context, threadPoolService, zetaAnalyticsManager);
    }

    @Provides
    public EducationItemDao provideEducationItemsTable(DatabaseManager databaseManager, @Named("bgpool") ThreadPoolService threadPoolService) {
        return new EducationItemDao(databaseManager.getWritableDatabase(), threadPoolService);
    }

    @Provides
    public EducationTourFactory provideEducationClient(IfiConfigManager ifiConfigManager, UserProfileService userProfileService) {
        return new EducationClient(ifiConfigManager, userProfileService);
    }

    @Provides
    @Named("signUpWebviewIntent")
    public Intent provideSignUpWebviewIntent(Context context) {
        return new Intent(context, AppSignUpWebViewActivity.class);
    }

    @Provides
    @Named("zetaSignupEndpoint")
    public String provideSignupEndpoint() {
        return System.getProperty(BACKEND_HTTP, SIGNUP_ENDPOINT);
    }

    @Provides
    public BankTable provideBankTable(DatabaseManager databaseManager, @Named("bgpool") ThreadPoolService threadPoolService) {
        return new BankTable(databaseManager, threadPoolService);
    }

    @Provides
    public ZsaService provideZsaService(PaymentService paymentService, @Named("userAuthManager") UserAuthManager userAuthManager, OkHttpClient okHttpClient, @Named("http") ThreadPoolService threadPoolService, CurrencyRepository currencyRepository) {
        return new ZsaService(System.getProperty(BACKEND_HTTP, ZSA_ENDPOINT), paymentService, userAuthManager, okHttpClient, threadPoolService, currencyRepository);
    }

    @Provides
    public RequestSuperCardClient provideRequestSuperCardClient(@Named("userAuthManager") UserAuthManager userAuthManager, OkHttpClient okHttpClient) {
        return new RequestSuperCardClient(System.getProperty(BACKEND_HTTP, REQUEST_SUPER_CARD_ENDPOINT), userAuthManager, okHttpClient);
    }

    @Provides
    public AcsUiConnector provideAcsUiConnector() {
        return new SwipeToPayAcsIntentResolver();
    }

    @Provides
    public AcsService provideAcsService(Context context, @Named("handyDoor") HandyDoorApi handyDoor, AcsUiConnector acsUiConnector, @Named("pushMessageHandler") PushMessageHandler pushMessageHandler, NotificationDisplayer notificationDisplayer, GatekeeperManager gatekeeperManager) {
        return new AcsService(context, handyDoor, acsUiConnector, pushMessageHandler, notificationDisplayer, gatekeeperManager);
    }

    @Provides
    public PayWithZetaClient providePayWithZetaClient(OkHttpClient okHttpClient, @Named("http") ThreadPoolService threadPoolService) {
        return new PayWithZetaClient(System.getProperty(BACKEND_HTTP, PAY_WITH_ZETA_ENDPOINT), okHttpClient, threadPoolService);
    }

    @Provides
    public PayWithZetaUiConnector providePayWithZetaUiConnector() {
        return new PwzIntentResolver();
    }

    @Provides
    public PayWithZetaService providePayWithZetaService(Context context, PayWithZetaClient payWithZetaClient, @Named("signingAuthority") SigningAuthority signingAuthority, @Named("userAuthManager") UserAuthManager userAuthManager, PayWithZetaUiConnector payWithZetaUiConnector, @Named("pushMessageHandler") PushMessageHandler pushMessageHandler, NotificationDisplayer notificationDisplayer, GatekeeperManager gatekeeperManager) {
        return new PayWithZetaService(context, payWithZetaClient, signingAuthority, userAuthManager, payWithZetaUiConnector, pushMessageHandler, notificationDisplayer, gatekeeperManager);
    }

    @Provides
    public EducationCardProvider provideEducationItemsProviderImpl(WalletManager walletManager, GatekeeperManager gatekeeperManager, IfiConfigManager ifiConfigManager, CorpConfigService corpConfigService, PaymentInstrumentManager paymentInstrumentManager, @Named("appEndpoint") String appEndpoint) {
        return new TourEducationProvider(walletManager, gatekeeperManager, ifiConfigManager, corpConfigService, paymentInstrumentManager, appEndpoint);
    }

    @Provides
    @Named("homeButtonsTemplate")
    public String provideHomeButtonsTemplate() {
        return HOME_BUTTONS_TEMPLATE_ID;
    }

    @Provides
    @Named("homeBannerTemplate")
    public String provideHomeBannerTemplate() {
        return HOME_BANNER_TEMPLATE_ID;
    }

    @Provides
    public PerformanceTracer provideZetaProfilingManager() {
        return PerformanceTracer.getInstance();
    }

    @Provides
    public CorpBenServiceClient provideCorpbenServiceClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        return new CorpBenServiceClient(handyDoor);
    }

    @Provides
    public UserConfigRepository provideCorpbenService(CorpBenServiceClient corpBenServiceClient) {
        return new UserConfigRepository(corpBenServiceClient);
    }

    @Provides
    public AddressResolutionClient provideAddressResolutionClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        return new AddressResolutionClient(handyDoor);
    }

    @Provides
    public ZendeskServiceClient provideZendeskServiceClient(@Named("userAuthManager") UserAuthManager userAuthManager, OkHttpClient okHttpClient, UserProfileService userProfileService) {
        return new ZendeskServiceClient(System.getProperty(BACKEND_HTTP, ZENDESK_ENDPOINT), userAuthManager, okHttpClient, userProfileService);
    }

    @Provides
    public PaymentBifrostClient providePaymentBifrostClient(OkHttpClient okHttpClient, @Named("bgpool") ThreadPoolService bgThreadPoolService, @Named("http") ThreadPoolService httpThreadPoolService) {
        return new PaymentBifrostClient(System.getProperty(BACKEND_HTTP, PAYMENT_BIFROST_ENDPOINT), okHttpClient, bgThreadPoolService, httpThreadPoolService);
    }

    @Provides
    @Named("hamburgerMenuTemplate")
    public String provideHamburgerMenuTemplate() {
        return HAMBURGER_MENU_TEMPLATE_ID;
    }

    @Provides
    @Named("convertMobilePassTemplate")
    public String provideConvertMobilePassTemplate() {
        return CONVERT_MOBILE_PASS_TEMPLATE_ID;
    }

    @Provides
    public PackageChangeTracker providePackageChangeTracker(Context context) {
        return new PackageChangeTracker(context);
    }

    @Provides
    public PackageInfoClient providePackageInfoClient(Context context, PackageChangeTracker packageChangeTracker) {
        return new PackageInfoClient(context, packageChangeTracker);
    }

    @Provides
    public PackageReporter providePackageReportingService(PackageInfoClient packageInfoClient, @Named("collectionsService") CollectionSyncManager collectionsService, Context context, @Named("userAuthManager") UserAuthManager userAuthManager, GatekeeperManager gatekeeperManager, @Named("bgpool") ThreadPoolService threadPoolService) {
        return new PackageReporter(packageInfoClient, collectionsService, context, userAuthManager, gatekeeperManager, threadPoolService);
    }

    @Provides
    public DeviceInfo provideDeviceInfo(Context context) {
        return new DeviceInfo(context);
    }

    @Provides
    public UserResourceReporter provideDeviceInfoService(DeviceInfo deviceInfo, @Named("collectionsService") CollectionSyncManager collectionsService, @Named("userAuthManager") UserAuthManager userAuthManager, UAInfoProvider uaInfoProvider, Gson gson, @Named("appVersion") String appVersion, @Named("appId") String appId) {
        return new UserResourceReporter(deviceInfo, collectionsService, userAuthManager, uaInfoProvider, gson, appVersion, appId);
    }

    @Provides
    public InstalledAppsReporter provideDataReportingService(Context context, @Named("userAuthManager") UserAuthManager userAuthManager, @Named("collectionsService") CollectionSyncManager collectionsService, GatekeeperManager gatekeeperManager, @Named("bgpool") ThreadPoolService threadPoolService) {
        return new InstalledAppsReporter(context, userAuthManager, collectionsService, gatekeeperManager, threadPoolService);
    }

    @Provides
    public FloaterConnector provideFloaterConnector() {
        return new FloaterConnectorImpl();
    }

    @Provides
    public AddFundsConnector provideAddFundsConnector(CurrencyRepository currencyRepository) {
        return new AddFundsConnectorImpl(context, currencyRepository);
    }

    @Provides
    @Named("appVersionName")
    public String appVersionName(Context context) {
        return versionNameOf(context);
    }

    /**
     * The collection files packed in the assets' collections folder, whose copies are loaded before the first sync.
     */
    @Provides
    @Named("offlineCollectionFiles")
    public List<String> provideOfflineCollectionsToBeInitialised() {
        return offlineCollectionFiles();
    }

    /**
     * The app's config collections: the collection sync resets these once per app version when
     * the SDK asks for it, so a new version fetches them afresh.
     */
    @Provides
    @Named("reinitCollectionIds")
    public List<String> provideReinitCollectionIds() {
        return Arrays.asList(IFI_CONFIG_COLLECTION_ID, CORP_CONFIG_COLLECTION_ID, SUPERCARD_CONFIG_COLLECTION_ID);
    }

    /**
     * The about-us screen reads its data from the home screen data factory.
     */
    @Provides
    public AboutUsConnector provideAboutUsConnector(HomeScreenDataFactory homeScreenDataFactory) {
        return homeScreenDataFactory;
    }

    private String versionNameOf(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Own package not found", e);
        }
    }

    /**
     * An unreadable assets folder is logged and treated as holding no collection files.
     */
    private List<String> offlineCollectionFiles() {
        try {
            String[] files = context.getAssets().list(OFFLINE_COLLECTIONS_ASSET_DIR);
            return files == null ? Collections.<String>emptyList() : Arrays.asList(files);
        } catch (IOException e) {
            Timber.w(e, "Could not list offline collections");
            return Collections.emptyList();
        }
    }
}
