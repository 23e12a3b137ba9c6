package in.apollo.android.injection.module;

import android.content.Context;

import com.google.gson.Gson;

import in.apollo.android.ApolloApplicationContext;
import in.apollo.android.config.AppConfig;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.config.ThemeConfigProvider;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.impl.CountryCodeProviderImpl;
import in.apollo.android.n.ApolloSdkConfig;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.apollo.android.appdata.AppDataManager;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.templating_engine.helpers.AnalyticsReporter;
import in.apollo.android.templating_engine.helpers.AnalyticsReporterImpl;
import in.apollo.android.ui.LocaleUtils;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.config.RemoteConfigManager;
import in.zeta.apollo.themeconfig.ThemeConfigService;
import in.zeta.apollo.themeconfig.ThemeManager;

import in.apollo.android.DeeplinkHandler;
import in.apollo.android.DrawerCallbacks;
import in.apollo.android.RootDetector;
import in.apollo.android.impl.AppUiConnector;
import in.apollo.android.impl.PushRegistrationManager;
import in.apollo.android.push_messaging.PushService;
import in.apollo.android.push_messaging.connector.PushMessagingConnector;
import in.apollo.android.zetlet.TemplateCollectionsSync;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.apollo.android.config.ApolloConfig;
import in.apollo.android.impl.BooleanSubject;
import in.apollo.android.impl.ThemeConfigManager;
import in.zeta.android.ScenarioConfigProvider;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.blocker.BlockingStatusListener;
import in.zeta.apollo.notification.NotificationDisplayer;
import in.zeta.apollo.notification.ZetaNotificationManager;
import in.zeta.apollo.permissions.scenario.config.ScenarioConfigSource;
import in.zeta.apollo.themeconfig.source.ThemeSource;

import java.util.Arrays;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The framework's application bindings: the SDK context the app started it with, the template
 * app data, the theme config the templates read and the templates' analytics reporter.
 */
@Module
public class AppModule {

    private final ApolloApplicationContext apolloApplicationContext;

    public AppModule(ApolloApplicationContext apolloApplicationContext) {
        this.apolloApplicationContext = apolloApplicationContext;
    }

    /**
     * The SDK config's collection ids, read by the framework's collection listeners.
     */
    @Provides
    @Named("app-config-collection-id")
    String provideAppConfigCollectionId() {
        return apolloApplicationContext.getApolloSdkConfig().getAppConfigCollectionId();
    }

    @Provides
    @Named("zapps-shophooks-collection-id")
    String provideShopHooksCollectionId() {
        return apolloApplicationContext.getApolloSdkConfig().getShopHookCollectionId();
    }

    @Provides
    @Named("zapps-category-collection-id")
    String provideShopHookCategoriesCollectionId() {
        return apolloApplicationContext.getApolloSdkConfig().getShopHookCategoriesCollectionId();
    }

    @Provides
    @Named("currencies")
    String provideCurrencyCollectionId() {
        return apolloApplicationContext.getApolloSdkConfig().getCurrencyConfigCollectionId();
    }

    @Provides
    ApolloSdkConfig provideApolloSdkConfig() {
        return apolloApplicationContext.getApolloSdkConfig();
    }

    @Provides
    @Named("appName")
    String provideAppName() {
        return apolloApplicationContext.getApolloSdkConfig().getAppName();
    }

    /**
     * The REST base URLs of the SDK's apollo-user and sdk-auth services. The backend.http
     * setting, when set, gives one base URL for both.
     */
    @Provides
    @Named("apolloUserBaseUrl")
    String provideApolloUserBaseUrl() {
        return System.getProperty("backend.http", apolloApplicationContext.getApolloSdkConfig().getApolloUserBaseUrl());
    }

    @Provides
    @Named("sdkAuthBaseUrl")
    String provideSdkAuthBaseUrl() {
        return System.getProperty("backend.http", apolloApplicationContext.getApolloSdkConfig().getSdkAuthBaseUrl());
    }

    /**
     * The push (mercury) scope and platform the push service registers under.
     */
    @Provides
    @Named("namedMercuryScopeId")
    String provideMercuryScopeId() {
        return apolloApplicationContext.getApolloSdkConfig().getMercuryScopeId();
    }

    @Provides
    @Named("namedMercuryScopeName")
    String provideMercuryScopeName() {
        return apolloApplicationContext.getApolloSdkConfig().getMercuryScopeName();
    }

    @Provides
    @Named("namedMercuryPlatformId")
    String provideMercuryPlatformId() {
        return apolloApplicationContext.getApolloSdkConfig().getMercuryPlatformId();
    }

    @Provides
    AnalyticsReporter provideAnalyticsReporter(ZetaAnalyticsManager zetaAnalyticsManager) {
        return new AnalyticsReporterImpl(zetaAnalyticsManager);
    }

    /**
     * The app config handed to templates, read afresh on each call: the device locale, the
     * current currency, and the current theme with its id.
     */
    @Provides
    ThemeConfigProvider provideThemeConfig(AppConfigManager appConfigService,
                                           CurrencyRepository currencyService,
                                           Context context,
                                           ThemeConfigService themeConfigService,
                                           ThemeManager themeManager) {
        final Gson gson = new Gson();
        return () -> {
            AppConfig appConfig = new AppConfig();
            appConfig.setCurrentLocale(LocaleUtils.getLocale(context));
            appConfig.setDefaultCurrencyConfig(gson.toJsonTree(currencyService.getCurrentCurrencyDetails()));
            appConfig.setThemeConfig(gson.toJsonTree(themeManager.getCurrentThemeConfig()));
            appConfig.setThemeId(themeManager.getDefaultThemeId());
            return gson.toJsonTree(appConfig);
        };
    }

    @Provides
    CountryCodeProvider provideCountryCodeProvider(AppConfigManager appConfigService) {
        return new CountryCodeProviderImpl(appConfigService);
    }

    /**
     * One app data object for the whole framework, since templates and listeners share it.
     */
    @Provides
    @Singleton
    AppData provideAppData(GatekeeperManager gatekeeperService,
                           RemoteConfigManager remoteConfigService,
                           UAInfoProvider uaInfoGenerator,
                           @Named("bgpool") ThreadPoolService threadPoolService,
                           ThemeConfigProvider appConfigProvider,
                           AppConfigManager appConfigService,
                           ThemeConfigService themeConfigService) {
        return new AppDataManager(threadPoolService, gatekeeperService, appConfigProvider,
            uaInfoGenerator, remoteConfigService, appConfigService, themeConfigService);
    }

    /**
     * The backend environment: STAGING for a test build (ApolloConfig's test mode), else
     * PRODUCTION.
     */
    @Provides
    @Named("environment")
    String provideEnvironment() {
        return apolloApplicationContext.getApolloConfig().isTestMode() ? "STAGING" : "PRODUCTION";
    }

    /**
     * The base of the app's deep links, from the SDK config's scheme ("sdp://").
     */
    @Provides
    @Named("appEndpoint")
    String provideAppEndpoint() {
        return apolloApplicationContext.getApolloSdkConfig().getScheme() + "://";
    }

    /**
     * The app's name as the user sees it, from the app's branding.
     */
    @Provides
    @Named("visible-appName")
    String provideVisibleAppName(Context context) {
        return context.getString(apolloApplicationContext.getApolloConfig().getAppBranding().getAppNameRes());
    }

    /**
     * Notifications carry the app's branding: its icon, colour and name.
     */
    @Provides
    @Singleton
    NotificationDisplayer provideNotificationDisplayer(Context context, ZetaNotificationManager zetaNotificationManager) {
        ApolloConfig.AppBranding appBranding = apolloApplicationContext.getApolloConfig().getAppBranding();
        return new NotificationDisplayer(context, zetaNotificationManager, appBranding.getIconRes(),
            appBranding.getColorRes(), appBranding.getAppNameRes());
    }

    /**
     * The Google API key the SafetyNet attestation sends, from the app's Google services config.
     */
    @Provides
    @Named(RootDetector.NAMED_GOOGLE_API_KEY)
    String provideGoogleApiKey() {
        return apolloApplicationContext.getApolloConfig().getGoogleServicesConfig().getApiKey();
    }

    /**
     * The push registration is made as a user app (the app type the installation request sends),
     * and its store is kept per push scope.
     */
    @Provides
    @Named("namedAppType")
    String provideAppType() {
        return "USER";
    }

    @Provides
    @Named("pushStoreNameSuffix")
    String providePushStoreNameSuffix() {
        return apolloApplicationContext.getApolloSdkConfig().getMercuryScopeName();
    }

    /**
     * The app's identity at the SDK auth service: the tenant is the push scope's id, the product
     * the SDK config's auth id.
     */
    @Provides
    @Named("tenantId")
    Long provideTenantId() {
        return Long.valueOf(apolloApplicationContext.getApolloSdkConfig().getMercuryScopeId());
    }

    @Provides
    @Named("sdkAuthId")
    String provideSdkAuthId() {
        return apolloApplicationContext.getApolloSdkConfig().getAuthId();
    }

    @Provides
    @Named(ThemeConfigService.THEME_CONFIG_COLLECTION_ID_KEY)
    String provideThemeConfigCollectionId() {
        return apolloApplicationContext.getApolloSdkConfig().getThemeConfigCollectionId();
    }

    /**
     * Collections bundled with the app, from the SDK config; offline collections are on when it
     * names any.
     */
    @Provides
    @Named("offlineCollectionFiles")
    List<String> provideOfflineCollectionFiles() {
        return apolloApplicationContext.getApolloSdkConfig().getLocalCollectionsFileNames();
    }

    @Provides
    @Named("isOfflineCollectionEnabled")
    boolean provideIsOfflineCollectionEnabled() {
        return !apolloApplicationContext.getApolloSdkConfig().getLocalCollectionsFileNames().isEmpty();
    }

    /**
     * Config collections sync on each door authentication, not through the app config's
     * collection versions.
     */
    @Provides
    @Named("isCollectionConfigEnabled")
    boolean provideIsCollectionConfigEnabled() {
        return false;
    }

    /**
     * The framework's config collections are fetched afresh once per app version.
     */
    @Provides
    @Named("shouldReinitCollections")
    boolean provideShouldReinitCollections() {
        return true;
    }

    @Provides
    @Named("reinitCollectionIds")
    List<String> provideReinitCollectionIds() {
        ApolloSdkConfig apolloSdkConfig = apolloApplicationContext.getApolloSdkConfig();
        return Arrays.asList(apolloSdkConfig.getAppConfigCollectionId(),
            apolloSdkConfig.getThemeConfigCollectionId(), apolloSdkConfig.getCurrencyConfigCollectionId());
    }

    /**
     * A debug build (ApolloConfig's debug mode) refetches collections whether stale or not and
     * counts its door requests.
     */
    @Provides
    @Named("shouldForceFetchCollection")
    boolean provideShouldForceFetchCollection() {
        return apolloApplicationContext.getApolloConfig().isDebugMode();
    }

    @Provides
    @Named("shouldEnableDoorMonitor")
    boolean provideShouldEnableDoorMonitor() {
        return apolloApplicationContext.getApolloConfig().isDebugMode();
    }

    /**
     * Whether this launch runs a newer app version than the one the blocking screen recorded.
     */
    @Provides
    @Named("isAppUpdated")
    boolean provideIsAppUpdated(Context context, @Named("appVersion") String appVersion) {
        JsonKVStore updateStore = new JsonKVStore(context, "updateStore");
        return updateStore.contains(BlockingScreenManager.LAST_APP_VERSION)
            && !appVersion.equalsIgnoreCase(updateStore.getString(BlockingScreenManager.LAST_APP_VERSION));
    }

    /**
     * The SSO endpoints: the app's API base, where the sign-up page returns, and the sign-up page.
     * The backend.http setting, when set, gives both.
     */
    @Provides
    @Named("zetaBaseEndpoint")
    String provideZetaBaseEndpoint() {
        return System.getProperty("backend.http", "https://api.zeta.example/");
    }

    @Provides
    @Named("zetaSignupEndpoint")
    String provideZetaSignupEndpoint() {
        return System.getProperty("backend.http", "https://signup.zeta.example/");
    }

    @Provides
    @Named("app.enable_on_demand_user_auth_v2")
    Boolean provideOnDemandUserAuthFlag(GatekeeperManager gatekeeperManager) {
        return gatekeeperManager.isEnabled("app.enable_on_demand_user_auth_v2", false);
    }

    @Provides
    ThemeSource provideThemeSource(ThemeConfigManager themeConfigManager) {
        return themeConfigManager;
    }

    /**
     * One status, so what the associated items set is what the blocking screen reads.
     */
    @Provides
    @Singleton
    BlockingStatusListener provideBlockingStatusListener() {
        return new BooleanSubject();
    }

    @Provides
    ScenarioConfigSource provideScenarioConfigSource(ScenarioConfigProvider scenarioConfigProvider) {
        return scenarioConfigProvider;
    }

    @Provides
    DrawerCallbacks provideDrawerCallbacks(AppUiConnector appUiConnector) {
        return appUiConnector;
    }

    /**
     * One push registration, made again after each door authentication.
     */
    @Provides
    @Singleton
    PushMessagingConnector providePushMessagingConnector(Context context, DeeplinkHandler deeplinkHandler,
            DoorAuthenticator doorAuthenticator, PushService pushService) {
        return new PushRegistrationManager(context, deeplinkHandler, doorAuthenticator, pushService,
            apolloApplicationContext.getApolloSdkConfig());
    }

    /**
     * The template collections are subscribed once; a debug build resets them first.
     */
    @Provides
    @Singleton
    TemplateCollectionsSync provideTemplateCollectionsSync(CollectionSyncManager collectionsService,
            TemplateService templateService, @Named("shouldForceFetchCollection") boolean shouldForceFetchCollection) {
        return new TemplateCollectionsSync(collectionsService, templateService, shouldForceFetchCollection);
    }
}
