package in.zeta.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.datatheorem.android.trustkit.TrustKit;
import com.google.gson.Gson;
import com.zopim.android.sdk.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.App;
import in.apollo.android.ApolloApplication;
import in.apollo.android.ApolloApplication.GoogleServicesConfig;
import in.apollo.android.AppSubcomponent;
import in.apollo.android.LogoutComponent;
import in.apollo.android.LogoutComponentProvider;
import in.apollo.android.PinComponent;
import in.apollo.android.PinComponentProvider;
import in.apollo.android.SplashComponent;
import in.apollo.android.SplashComponentProvider;
import in.apollo.android.BridgeComponent;
import in.apollo.android.BridgeComponentProvider;
import in.apollo.android.ZetletComponent;
import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.impl.AppDataRouter;
import in.zeta.android.offers.persistence.CommonDatabaseProvider;
import in.apollo.android.baseapp.BaseAppManager;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.config.ApolloConfig;
import in.apollo.android.config.FeaturesConfig;
import in.apollo.android.di.AppComponent;
import in.apollo.android.localisation.LocalisationComponent;
import in.apollo.android.localisation.LocalisationComponentProvider;
import in.apollo.android.logging.LoggingComponent;
import in.apollo.android.logging.LoggingComponentProvider;
import in.apollo.android.push_messaging.di.PushMessagingComponent;
import in.apollo.android.push_messaging.di.PushMessagingComponentProvider;
import in.apollo.android.userdata.UserDataSubcomponent;
import in.zeta.android.payment.PaymentModule;
import in.zeta.android.zms.ZmsModule;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.di.component.AppComponentImpl;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.di.modules.AppModule;
import in.zeta.android.zetletstore.PaymentContextProvider;
import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.communication.di.InboxComponentProvider;
import in.zeta.apollo.communication.di.InboxSubcomponent;
import in.zeta.apollo.door.EndpointConfig;
import in.zeta.apollo.door.ReconnectingTransport;
import in.zeta.apollo.door.model.SslSettings;
import in.zeta.apollo.wallet.WalletAuthModule;
import in.zeta.apollo.workflow.di.WorkFlowManagerComponent;
import in.zeta.apollo.migration.injection.MigrationAppComponent;
import in.zeta.apollo.migration.injection.MigrationServiceModule;
import in.zeta.apollo.migration.injection.MigrationSubcomponent;
import in.zeta.apollo.migration.module.AuthManagerModule;
import in.zeta.apollo.migration.module.CollectionsModule;
import in.zeta.apollo.migration.module.CommonsModule;
import in.zeta.apollo.door.DoorModule;
import in.zeta.apollo.migration.module.HandyDoorModule;
import in.zeta.apollo.migration.module.LogoutModule;
import in.zeta.apollo.migration.module.MigrationModule;
import in.zeta.apollo.migration.module.PushModule;
import in.zeta.apollo.migration.module.SsoServiceModule;
import in.zeta.apollo.migration.module.UserAuthManagerModule;
import in.zeta.apollo.notification.NotificationAppComponent;
import in.zeta.apollo.notification.NotificationComponent;
import in.zeta.apollo.permissions.scenario.di.PermissionComponent;
import in.zeta.apollo.permissions.scenario.di.PermissionComponentProvider;
import in.zeta.apollo.sso.di.SsoComponent;
import in.zeta.apollo.sso.di.SsoComponentProvider;
import in.zeta.apollo.widgets.WidgetsComponent;
import in.zeta.apollo.widgets.WidgetsComponentProvider;
import in.zeta.apollo.widgets.ZappWebViewComponent;
import in.zeta.apollo.widgets.ZappWebViewComponentProvider;

import com.google.common.net.HostAndPort;
import in.zeta.android.education.EducationComponent;
import in.zeta.android.education.EducationComponentProvider;
import in.zeta.android.ui.components.AboutUsComponent;
import in.zeta.android.ui.components.ViewModelHolder;
import in.zeta.android.user.UserComponentProvider;
import in.zeta.android.user.UserSubcomponent;
import in.zeta.android.banking.core.component.BankingSubcomponent;

import org.acra.ACRA;
import org.acra.config.ConfigurationBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Process-wide Application that starts Apollo, builds the app-level component on top of it and
 * hands out the resulting subcomponents through the provider interfaces. Every getter returns null
 * until onCreate has run.
 */
public class ZetaApplication extends Application implements
        LogoutComponentProvider,
        PinComponentProvider,
        SplashComponentProvider,
        BridgeComponentProvider,
        ZetletComponentProvider,
        LocalisationComponentProvider,
        LoggingComponentProvider,
        PushMessagingComponentProvider,
        App,
        SubcomponentProvider,
        CardProgramComponent,
        EducationComponentProvider,
        ViewModelHolder,
        UserComponentProvider,
        FloatersComponentProvider,
        InboxComponentProvider,
        MigrationAppComponent,
        NotificationAppComponent,
        PermissionComponentProvider,
        SsoComponentProvider,
        WidgetsComponentProvider,
        ZappWebViewComponentProvider {

    protected ApolloApplication apolloApplication;

    // Apollo mobile's Dagger components
    protected AppComponent apolloApplicationComponent;
    protected SplashComponent splashComponent;
    protected LoggingComponent loggingComponent;
    protected AppSubcomponent baseUIComponent;
    protected PinComponent pinComponent;
    protected LocalisationComponent localisationComponent;

    protected ZetaComponent applicationComponent;
    protected BridgeComponent zappsComponent;
    protected ZetletComponent zetletComponent;
    protected FeatureSubcomponent floatersComponent;
    protected EducationComponent educationComponent;
    protected FundsAdderSubcomponent paymentComponent;
    protected CardProgramSubcomponent walletComponent;
    protected NotificationComponent notificationComponent;
    protected ZappWebViewComponent zappWebViewComponent;
    protected UserSubcomponent userComponent;
    protected WorkFlowManagerComponent workFlowManagerComponent;
    protected MigrationSubcomponent migrationComponent;
    protected BankingSubcomponent floaterComponent;
    protected LogoutComponent logoutComponent;
    protected UserDataSubcomponent userDataComponent;
    protected PermissionComponent permissionComponent;
    protected PushMessagingComponent pushMessagingComponent;
    protected WidgetsComponent widgetsComponent;
    protected SsoComponent ssoComponent;

    private static ZetaApplication instance;

    // Set by ZetaApplicationMembersInjector, which assigns them directly, so they stay
    // package-private.
    @Inject @Named("appCreationBg") ThreadPoolService appCreationBgThread;
    @Inject @Named("userAuthManager") UserAuthManager userAuthManager;
    @Inject AnalyticsManager zetaAnalyticsManager;
    @Inject BaseAppManager baseAppManager;
    @Inject AppDataSynchronizer baseAppDataProvider;
    @Inject ReconnectingTransport reconnectingTransport;
    @Inject PaymentContextProvider templateContextProviderImpl;
    @Inject AppConfigManager appConfigService;
    @Inject @Named("collectionsService") CollectionSyncManager collectionsService;
    @Inject Gson gson;
    @Inject LifecycleManager zetaLifecycleManager;

    // Activities between onStart and onStop; the app is in the foreground while this is above 0.
    private int startedActivityCount;

    @Override
    public void onCreate() {
        // Must run before anything else so the framework has finished attaching the context that
        // ApolloApplication.init and the resource lookups below rely on.
        super.onCreate();
        instance = this;
        // The send-logs deep link and contact support send silent ACRA reports; a crash is still
        // Android's to handle once ACRA has recorded it.
        ACRA.init(this, new ConfigurationBuilder(this).setAlsoReportToAndroidFramework(true));
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        // The door transports built below pin their TLS keys through TrustKit, which reads the
        // app's network security config once per process.
        try {
            TrustKit.getInstance();
        } catch (IllegalStateException notInitialized) {
            TrustKit.initializeWithNetworkSecurityConfiguration(this);
        }

        // Initialize Apollo
        this.apolloApplication = ApolloApplication.getInstance();
        // Apollo must be initialised before getAppComponent is read, and applicationComponent
        // below takes that component as a dependency, so these three steps cannot move below the
        // builder.
        this.apolloApplication.init(this, createApolloConfig());
        apolloApplicationComponent = this.apolloApplication.getAppComponent();

        // Initialize Zeta application context
        // The backend.door setting ("host:port") points the door elsewhere.
        HostAndPort hostAndPort = HostAndPort.fromString(System.getProperty("backend.door", "door-zcp-user.example:443"));
        EndpointConfig endpointConfig = new EndpointConfig(hostAndPort.getHost(), hostAndPort.getPort(), true);
        // The door module gets the endpoint and the SSL setup; the app module needs neither.
        SslSettings sslSettings = new SslSettings(true, true);
        AppModule appModule = new AppModule(this);
        ZmsModule zmsModule = new ZmsModule();
        PaymentModule paymentModule = new PaymentModule();
        WalletAuthModule walletAuthModule = new WalletAuthModule();
        MigrationServiceModule migrationServiceModule = new MigrationServiceModule();
        CollectionsModule collectionsModule = new CollectionsModule();
        DoorModule doorModule = new DoorModule(endpointConfig, this, sslSettings);
        HandyDoorModule handyDoorModule = new HandyDoorModule();
        PushModule pushModule = new PushModule(this);
        CommonsModule commonsModule = new CommonsModule(this);
        AuthManagerModule authManagerModule = new AuthManagerModule();
        UserAuthManagerModule userAuthManagerModule = new UserAuthManagerModule();
        SsoServiceModule ssoServiceModule = new SsoServiceModule();
        LogoutModule logoutServiceModule = new LogoutModule();
        new MigrationModule();

        // Apollo's AppComponent is passed as a component dependency, so bindings from it are
        // visible to the app modules listed here.
        applicationComponent = AppComponentImpl.builder()
                .setApolloApplicationComponent(apolloApplicationComponent)
                .setApplicationModule(appModule)
                .setZmsModule(zmsModule)
                .setPaymentModule(paymentModule)
                .setWalletAuthModule(walletAuthModule)
                .setMigrationServiceModule(migrationServiceModule)
                .setAppPushModule(pushModule)
                .setAppCommonsModule(commonsModule)
                .setAppDoorModule(doorModule)
                .setAppCollectionsModule(collectionsModule)
                .setAppAuthManagerModule(authManagerModule)
                .setAppHandyDoorModule(handyDoorModule)
                .setAppUserAuthManagerModule(userAuthManagerModule)
                .setAppSSOServiceModule(ssoServiceModule)
                .setAppLogoutModule(logoutServiceModule)
                .build();

        // Each component below is read once and cached in a field; the provider getters return
        // these cached references. inboxComponent and getViewModel are the exceptions and ask
        // applicationComponent on every call.
        baseUIComponent = apolloApplicationComponent.getAppConfig();
        zetletComponent = apolloApplicationComponent.getDeepLinkResolver();
        pinComponent = apolloApplicationComponent.getInitializer();
        zappsComponent = apolloApplicationComponent.getActivityTracker();
        // These reads come from applicationComponent, not from apolloApplicationComponent, so they
        // must stay after the build call above.
        floatersComponent = applicationComponent.getSecurityHelper();
        educationComponent = applicationComponent.getEducationComponent();

        notificationComponent = apolloApplicationComponent.getNotificationScheduler();
        zappWebViewComponent = apolloApplicationComponent.getWidgetsFactory();

        floaterComponent = applicationComponent.getRewardsService();
        userDataComponent = applicationComponent.getUserDataService();

        permissionComponent = apolloApplicationComponent.getPermissionsScenarioStore();
        pushMessagingComponent = apolloApplicationComponent.getPushMessagingManager();
        widgetsComponent = apolloApplicationComponent.getWidgetsRepository();
        loggingComponent = apolloApplicationComponent.getLoggingHelper();
        ssoComponent = apolloApplicationComponent.getSsoManager();

        localisationComponent = apolloApplicationComponent.getLocalisationManager();
        paymentComponent = applicationComponent.getAccountService();
        walletComponent = applicationComponent.getWalletService();
        userComponent = applicationComponent.getUserSubcomponent();
        workFlowManagerComponent = apolloApplicationComponent.getOAuthManager();
        splashComponent = apolloApplicationComponent.getFeatureFlags();
        logoutComponent = apolloApplicationComponent.getLogoutComponent();
        migrationComponent = applicationComponent.getMigrationSubcomponent();

        applicationComponent.inject(this);
        // Templates are rendered with the current payment instrument's context from here on.
        templateContextProviderImpl.registerContextProvider();
        // The app's router resolves the framework's deep links first from here on.
        applicationComponent.getDeepLinkRouter();
        // The app's executor runs the templates' API calls (door or REST) from here on.
        applicationComponent.getAppPreferences();
        // User triggers follow profile updates and door authentications from here on.
        applicationComponent.getInstrumentRegistry().registerListeners();
        // The currencies sync with the app's collections on each door authentication.
        new CurrencyRepository(this, applicationComponent.getCollectionsService(),
                apolloApplicationComponent.isCollectionConfigEnabled(), apolloApplicationComponent.isOfflineCollectionEnabled(),
                apolloApplicationComponent.getCommonsAppState(), CurrencyRepository.COLLECTION_NAME_KEY).registerCollections();
        // Pay-with-Zeta swipe requests pushed to the user open their screen from here on.
        applicationComponent.getPwzService();
        // Online card (ACS) approval requests pushed to the user open their screen from here on.
        applicationComponent.getAcsService();
        // Saved (shadow) cards are built from each wallet fetch from here on.
        applicationComponent.getPluginRegistry();
        // Template lists with an sql query (the offers tab) read the app's common database.
        ((AppDataRouter) zetletComponent.getZetletScreen()).setExternalDatabaseProvider(databaseName ->
                CommonDatabaseProvider.COMMON_DATABASE_V2_NAME.equals(databaseName)
                        ? applicationComponent.getDatabaseManager().getCommonDatabase() : null);
        // Both callbacks fire on every successful door authentication; the task list runs on the
        // first one only. Connecting the transport starts the door session that leads to it.
        DoorAuthenticator doorAuthenticator = applicationComponent.getDoorAuthenticator();
        doorAuthenticator.addAuthenticationListener(new ApplicationStartCallback(this));
        doorAuthenticator.addAuthenticationListener(new ListInitCallback(new ArrayList<>(Arrays.<Runnable>asList(
                () -> applicationComponent.getReferralConfigCollectionListener().subscribe(),
                () -> applicationComponent.getTemplateFragmentFactory().start(),
                () -> applicationComponent.getEducationManager().fetchAllEducationItems(),
                () -> apolloApplicationComponent.getLocalisationHelper().start()))));
        // The app's collections that sync on a config update (UI config, education items) follow
        // the update times listed in the app config's features item. The app config arrives on the
        // framework's door, which holds its transport's lock while it hands the item on; the
        // refresh it starts sends on the app's door, so it runs on the app-creation pool (each
        // door's callbacks sending on the other one would otherwise wait on each other's lock for
        // good; on the background pool it held up the lists that page their rows on that pool).
        appConfigService.addListener(() -> appCreationBgThread.execute(() -> {
            FeaturesConfig features = gson.fromJson(appConfigService.getFeaturesJson(), FeaturesConfig.class);
            if (features != null) {
                collectionsService.applyUpdateTimes(features.getCollectionUpdateTimes());
            }
        }));
        reconnectingTransport.connect();
        // The framework's services (app config, templates, its gatekeepers and logs) use the
        // framework's own door, which connects beside the app's.
        apolloApplicationComponent.getEventBus().connect();
        // Remote config (deep-link rewrites, root check mode) is fetched once per start; its
        // listeners get the new values.
        apolloApplicationComponent.getRemoteFetcher().fetchRemoteConfig();
        // This installation and the app version it runs are registered, and the blocker's data made.
        apolloApplicationComponent.getSessionStore().fetchAppUpdateStatus();
    }

    /**
     * The app's root component; the context may be any context of this app.
     */
    public static ZetaComponent getComponent(Context context) {
        return ((ZetaApplication) context.getApplicationContext()).applicationComponent;
    }

    public static ZetaApplication getInstance() {
        return instance;
    }

    public boolean isAppInForeground() {
        return startedActivityCount > 0;
    }

    /**
     * Hands each task to the app-creation pool, in list order, taking it out of the list, so a
     * task runs once however often the list is passed here.
     */
    public static synchronized void runAllTasks(List<Runnable> tasks) {
        Iterator<Runnable> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            instance.appCreationBgThread.execute(iterator.next());
            iterator.remove();
        }
    }

    /**
     * Called on each successful door authentication: the assets the app config lists are
     * downloaded into the asset cache. A session signed in on the app's door authenticates the
     * framework's door too.
     */
    void onAuthChanged() {
        appCreationBgThread.execute(() -> appConfigService.applyAssetCache());
        if (!apolloApplicationComponent.getStatusPoller().isAuthenticated()) {
            apolloApplicationComponent.getStatusPoller().sendAuthPacket();
        }
    }

    private ApolloConfig createApolloConfig() {
        // In the template, app intro counts as pending only when neither its own key nor the SSO
        // key is set, so a user who already finished SSO skips the intro. Cookie consent is only
        // asked on Android build 624 or later, or iOS build 28 or later; older builds treat it as
        // done. Home has no stored key and always ends the chain. When the template runs with
        // exports defined, it exports TASK, SCOPE, getNextTask and KVStore instead of printing the
        // task.
        return new ApolloConfig.Builder()
                .setTestMode(false)
                .setDebugMode(false)
                .setGoogleServicesConfig(createGoogleServicesConfig())
                .setAppBranding(createAppBranding())
                .setWorkflowTemplate("<%if(typeof exports!==\"undefined\"){KVStore=require('../mocks/kvstore').kvStore;print=require('../mocks/print');} var SCOPE={APPLICATION:\"Application\",PERSISTENCE:\"Persistence\",ZETLET:\"Zetlet\"};var STORE_PREFIX=\"workflow_\";var TASK={APP_INTRO:STORE_PREFIX+\"app_intro\",SSO:STORE_PREFIX+\"sso\",USER_ONBOARDING:STORE_PREFIX+\"user_onboarding\",COOKIE_CONSENT:STORE_PREFIX+\"cookie_consent\",DEVICE_LOCK:STORE_PREFIX+\"device_lock\",BLOCKING_SPOTLIGHT:STORE_PREFIX+\"blocking_spotlight\",HOME:STORE_PREFIX+\"home\"};function isKeyPresentInStore(taskID,scope){var result=KVStore.getValue(taskID,scope);if(typeof result!==\"undefined\"&&result){return true;} return false;} function isAppVersionGreaterThanEquals(os,minAppVersion){console.error(\"isAppVersionGreaterThanEquals \"+os+\" \"+minAppVersion);return(uaInfo.os===os&&uaInfo.buildNumber>=minAppVersion);} var isAppIntroPending=function(){return!isKeyPresentInStore(TASK.APP_INTRO,SCOPE.APPLICATION)&&!isKeyPresentInStore(TASK.SSO,SCOPE.PERSISTENCE);};var isSSOPending=function(){return!isKeyPresentInStore(TASK.SSO,SCOPE.PERSISTENCE);};var isUserOnboardingPending=function(){return!isKeyPresentInStore(TASK.USER_ONBOARDING,SCOPE.PERSISTENCE);};var isCookieConsentPending=function(){console.error(\"isCookieConsentPending \"+\"cookie consent\");if(isAppVersionGreaterThanEquals(\"ANDROID\",624)||isAppVersionGreaterThanEquals(\"iOS\",28)){return!isKeyPresentInStore(TASK.COOKIE_CONSENT,SCOPE.PERSISTENCE);}else{return false;}};var isDeviceLockSetupPending=function(){return!isKeyPresentInStore(TASK.DEVICE_LOCK,SCOPE.PERSISTENCE);};var isBlockingSpotlightCheckPending=function(){return!isKeyPresentInStore(TASK.BLOCKING_SPOTLIGHT,SCOPE.APPLICATION);};function getNextTask(){var workflowTask;if(isAppIntroPending()){workflowTask={id:TASK.APP_INTRO,url:\"zeta://\"+\"startAppIntro\",callbackUrl:\"zeta://wfm?taskId=\"+TASK.APP_INTRO,scope:SCOPE.APPLICATION};}else if(isSSOPending()){workflowTask={id:TASK.SSO,url:\"zeta://\"+\"startSSO\",callbackUrl:\"zeta://wfm?taskId=\"+TASK.SSO,scope:SCOPE.PERSISTENCE};}else if(isUserOnboardingPending()){workflowTask={id:TASK.USER_ONBOARDING,url:\"zeta://\"+\"startOnboarderFlow\",callbackUrl:\"zeta://wfm?taskId=\"+TASK.USER_ONBOARDING,scope:SCOPE.PERSISTENCE};}else if(isCookieConsentPending()){workflowTask={id:TASK.COOKIE_CONSENT,url:\"zeta://\"+\"startCookieConsent\",callbackUrl:\"zeta://wfm?taskId=\"+TASK.COOKIE_CONSENT,scope:SCOPE.PERSISTENCE};}else if(isDeviceLockSetupPending()){workflowTask={id:TASK.DEVICE_LOCK,url:\"zeta://\"+\"setupDeviceLock\",callbackUrl:\"zeta://wfm?taskId=\"+TASK.DEVICE_LOCK,scope:SCOPE.PERSISTENCE};}else if(isBlockingSpotlightCheckPending()){workflowTask={id:TASK.BLOCKING_SPOTLIGHT,url:\"zeta://\"+\"checkBlockingSpotlight\",callbackUrl:\"zeta://wfm?taskId=\"+TASK.BLOCKING_SPOTLIGHT,scope:SCOPE.APPLICATION};}else{var osSpecificHomeUrl;if(uaInfo.os===\"ANDROID\"){osSpecificHomeUrl=\"home\";}else{osSpecificHomeUrl=\"displayHomeScreen?url=zeta%3A%2F%2FdrawerZetletScreen%3Ftype%3DjsonString%26value%3D%257B%2522leftScreen%2522%253A%257B%2522templateID%2522%253A%2522iosHamburger%2522%257D%252C%2522centerScreen%2522%253A%257B%2522url%2522%253A%2522zeta%253A%252F%252FdisplayZETAHomeScreen%2522%257D%257D\";} workflowTask={id:TASK.HOME,url:\"zeta://\"+osSpecificHomeUrl,callbackUrl:\"zeta://wfm?taskId=\"+TASK.HOME,isFinalStep:true};} return workflowTask;} if(typeof exports!==\"undefined\"){exports.TASK=TASK;exports.SCOPE=SCOPE;exports.getNextTask=getNextTask;exports.KVStore=KVStore;}else{print(JSON.stringify(getNextTask()));}%>")
                .build();
    }

    /**
     * The name string comes from the imported R class, while the icon and colour come from the
     * application package's R, so both resource sets must be on the classpath.
     */
    private ApolloConfig.AppBranding createAppBranding() {
        return new ApolloConfig.AppBranding(
            R.string.app_name,
            com.sodexo.philippines.R.drawable.ic_stat_sodexo_icon,
            com.sodexo.philippines.R.color.zeta_theme_primary);
    }

    /**
     * Reads the Google app id and API key from string resources. This is reached from onCreate via
     * createApolloConfig, after super.onCreate, so the application context is available.
     */
    private GoogleServicesConfig createGoogleServicesConfig() {
        return new GoogleServicesConfig(
            getApplicationContext().getResources().getString(com.sodexo.philippines.R.string.google_app_id),
            getApplicationContext().getResources().getString(com.sodexo.philippines.R.string.google_api_key));
    }

    // Zeta Components

    @Override
    public SsoComponent getSsoComponent() {
        return ssoComponent;
    }

    @Override
    public AppSubcomponent getCoreComponent() {
        return baseUIComponent;
    }

    @Override
    public ZetletComponent zetletComponent() {
        return zetletComponent;
    }

    @Override
    public PinComponent pinComponent() { return pinComponent; }

    @Override
    public BridgeComponent bridgeComponent() {
        return zappsComponent;
    }

    @Override
    public FeatureSubcomponent getFloatersComponent() { return floatersComponent; }

    @Override
    public EducationComponent getEducationComponent() {
        return educationComponent;
    }

    @Override
    public NotificationComponent getNotificationComponent() { return notificationComponent; }

    @Override
    public ZappWebViewComponent getZappWebViewComponent() {
        return zappWebViewComponent;
    }

    @Override
    public PermissionComponent getPermissionComponent() {
        return permissionComponent;
    }

    @Override
    public PushMessagingComponent getPushMessagingComponent() {
        return pushMessagingComponent;
    }

    @Override
    public WidgetsComponent getWidgetsComponent() {
        return widgetsComponent;
    }

    @Override
    public LoggingComponent getLoggingComponent() {
        return loggingComponent;
    }

    @Override
    public CardProgramSubcomponent cardProgramSubcomponent() {
        return walletComponent;
    }

    @Override
    public FundsAdderSubcomponent subcomponent() {
        return paymentComponent;
    }

    @Override
    public LocalisationComponent getLocalisationComponent() {
        return localisationComponent;
    }

    @Override
    public UserSubcomponent getUserComponent() {
        return userComponent;
    }

    @Override
    public SplashComponent splashComponent() {
        return splashComponent;
    }

    @Override
    public LogoutComponent logoutComponent() {
        return logoutComponent;
    }

    @Override
    public MigrationSubcomponent getMigrationComponent() {
        return migrationComponent;
    }

    /**
     * Not cached: every call asks applicationComponent for the communication service.
     */
    @Override
    public InboxSubcomponent inboxComponent() {
        return applicationComponent.getCommunicationService();
    }

    @Override
    public AboutUsComponent getViewModel() {
        // Not cached either; the value is fetched from applicationComponent on each call.
        return applicationComponent.getAboutUsComponent();
    }

    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
