/*
 * Declares the app-wide Dagger graph, whose implementation Dagger builds from the listed modules
 * plus @Inject constructors. The inject methods fill the @Inject members of objects that Android
 * or the view layer creates, such as activities, a web view layout and bridge plugins. The other
 * methods hand single bindings to code outside the graph. Qualified methods differ from others of
 * the same type only by their @Named name, so that name must match the one on the providing
 * binding; CurrencyRepository's two @Named booleans are the same keys exposed below.
 */
package in.apollo.android.di;

import in.apollo.android.di.module.ApplicationModule;
import in.apollo.android.di.module.ConfigModule;
import in.apollo.android.di.module.ContextModule;
import in.apollo.android.di.module.NetworkModule;
import in.apollo.android.di.module.SecurityModule;
import in.apollo.android.di.module.UtilityModule;
import in.zeta.apollo.analytics.ZetaAnalyticsModule;
import in.zeta.apollo.permissions.PermissionsModule;
import in.zeta.apollo.data.DataModule;
import in.zeta.apollo.core.di.CoreModule;
import in.zeta.apollo.auth.di.UserAuthModule;
import in.zeta.apollo.sso.di.SsoModule;
import in.zeta.apollo.workflow.WorkFlowManagerModule;
import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.Component;

import in.apollo.android.ActivityResultNotifier;
import in.apollo.android.ApiCallManager;
import in.apollo.android.ApolloApplication;
import in.apollo.android.AppSubcomponent;
import in.apollo.android.DeeplinkHandler;
import in.apollo.android.DeeplinkTransformer;
import in.apollo.android.DrawerCallbacks;
import in.apollo.android.LogoutComponent;
import in.apollo.android.PinComponent;
import in.apollo.android.RootDetectorModule;
import in.apollo.android.SplashComponent;
import in.apollo.android.SsoEventHandler;
import in.apollo.android.BridgeComponent;
import in.apollo.android.ZetletComponent;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.injection.module.AppModule;
import in.apollo.android.push.PushInstanceListenerService;
import in.apollo.android.ui.activity.BaseNavigationActivity;
import in.apollo.android.ui.activity.GenericStandaloneFragmentActivity;
import in.apollo.android.ui.activity.GenericZetletScreenActivity;
import in.apollo.android.ui.webview.ApolloZappWebViewActivity;
import in.apollo.android.ui.webview.WebViewBridge;
import in.apollo.android.ui.webview.ZappWebViewLayout;
import in.apollo.android.zetabridge.DeeplinkResolverPlugin;
import in.apollo.android.zetabridge.SecurityPlugin;
import in.apollo.android.zetabridge.SignatoryPlugin;
import in.apollo.android.zetabridge.SmsPlugin;
import in.apollo.android.zetlet.TemplateCollectionsSync;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.interfaces.ElementDataSource;
import in.apollo.android.baseapp.BaseAppManager;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.locker.Locker;
import in.apollo.android.localisation.LocalisationComponent;
import in.apollo.android.localisation.TranslationsRepository;
import in.apollo.android.logging.LoggingComponent;
import in.apollo.android.logging.WebviewSessionLogsManager;
import in.apollo.android.logout.LogoutService;
import in.apollo.android.push_messaging.PushMessagingModule;
import in.apollo.android.push_messaging.PushModule;
import in.apollo.android.push_messaging.PushTokenMediator;
import in.apollo.android.push_messaging.di.PushMessagingComponent;
import in.apollo.android.filestore.FileStore;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.templating_engine.TemplateRenderer;
import in.apollo.android.templating_engine.UnderscoreTemplatingEngine;
import in.apollo.android.zapps.shophooks.ScriptProvider;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.bridge.templates.TemplateDialogHandler;
import in.zeta.android.commons.appstate.AppStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.network.NetworkStateReceiverModule;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.GzipUtil;
import in.zeta.android.commons.util.ListCallback;
import in.zeta.android.commons.util.retrofit.RetrofitComponent;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.apollo_user.ApolloUserModule;
import in.zeta.apollo.apollo_user.ApolloUserService;
import in.zeta.apollo.apollo_user.ApolloUserComponent;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.config.ApolloConfigService;
import in.zeta.apollo.config.di.ConfigServiceModule;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.AuthenticationService;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.door.DoorModule;
import in.zeta.apollo.door.ReconnectingTransport;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.config.RemoteConfigManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.blocker.BlockingStatusListener;
import in.zeta.apollo.workflow.di.WorkFlowManagerComponent;
import in.zeta.apollo.ssotoken.manager.SsoTokenManager;
import in.zeta.apollo.notification.NotificationDisplayer;
import in.zeta.apollo.notification.NotificationComponent;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.permissions.scenario.di.PermissionComponent;
import in.zeta.apollo.sdkauth.SdkAuthService;
import in.zeta.apollo.sdkauth.di.SdkAuthModule;
import in.zeta.apollo.signatory.store.SecureStore;
import in.zeta.apollo.sso.di.SsoComponent;
import in.zeta.apollo.sso.SsoService;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;
import in.zeta.apollo.widgets.ZappWebViewComponent;
import in.zeta.apollo.widgets.WidgetsComponent;
import in.zeta.android.logs.ZetaLogsSender;

import javax.inject.Named;

@Component(modules = {AppModule.class, NetworkModule.class, ApplicationModule.class, ContextModule.class,
        ZetaAnalyticsModule.class, PermissionsModule.class, DoorModule.class, ConfigModule.class,
        UtilityModule.class, SecurityModule.class, RootDetectorModule.class, DataModule.class, CoreModule.class,
        NetworkStateReceiverModule.class, UserAuthModule.class, ApolloUserModule.class, SsoModule.class,
        WorkFlowManagerModule.class, SdkAuthModule.class, TemplatingModule.class, ConfigServiceModule.class,
        PushMessagingModule.class, PushModule.class, ProvidersModule.class})
public interface AppComponent {
    // Members injection works from the declared parameter type, so an object passed in gets the
    // @Inject fields of that type and its supertypes, but not those declared only on a subclass.
    void inject(ApolloApplication app);
    void inject(PushInstanceListenerService app);
    // Gives callers outside the graph the same Context binding that CurrencyRepository and
    // LogoutServiceImpl receive.
    Context getContext();

    // Each activity type needs its own method for that reason; injecting a subclass through one of
    // these leaves the subclass's own @Inject fields empty.
    void inject(GenericStandaloneFragmentActivity normalActivityComponent);
    void inject(GenericZetletScreenActivity normalActivityComponent);
    void inject(BaseNavigationActivity normalActivityComponent);
    void inject(ApolloZappWebViewActivity zappWebViewActivity);
    // Views and bridge plugins are not built by Dagger, so they call these to have their fields
    // filled after construction.
    void inject(ZappWebViewLayout webViewLayout);
    void inject(WebViewBridge bridge);
    void inject(DeeplinkResolverPlugin deeplinkResolverPlugin);
    void inject(SecurityPlugin securityPlugin);
    void inject(SignatoryPlugin signatoryPlugin);

    LoggingComponent getLoggingHelper();

    // The three thread pools share one type and are told apart only by name; a request for an
    // unqualified ThreadPoolService matches none of them.
    @Named("bgpool")
    ThreadPoolService getBgPool();

    @Named("appCreationBg")
    ThreadPoolService getAppCreationBgPool();

    @Named("http")
    ThreadPoolService getHttpPool();

    OkHttpClient getOkHttpClient();

    // The identity strings that follow all share the String type, so each is reachable only
    // through its own name.
    @Named("visible-appName")
    String getVisibleAppName();

    @Named("appId")
    String getAppId();

    @Named("appName")
    String getAppName();

    ListCallback getListCallback();

    NotificationDisplayer getNotificationDisplayer();


    // A nested fragment class needs its own method too; this one covers SmsPlugin.SmsFragment.
    void inject(SmsPlugin.SmsFragment smsFragment);

    ScriptProvider getAssetCache();

    TemplateRenderer getTemplatingRenderer();

    PermissionManager getPermissionScenarioManager();

    ApolloUserComponent getUserManager();

    SdkAuthService getSdkAuthManager();

    ApolloConfigService getApolloConfigService();

    ApolloUserService getUserSessionManager();

    ZetaLogsSender getDeepLinkManager();
    ApiCallManager getAnalyticsTracker();

    AppStateManager getCommonsAppState();
    ZetletService getZetletService();

    AppData getAppData();

    ZetaAnalyticsManager getNetworkFlowManager();

    GzipUtil getGzipUtil();

    // Returned as a primitive, so the bound value is unboxed and must not be null.
    @Named("shouldEnableDoorMonitor")
    boolean shouldEnableDoorMonitor();

    SsoTokenManager getSsoTokenManager();

    Gson getGson();

    FileStore getFileStore();

    SplashComponent getFeatureFlags();

    // LogoutService comes from ProvidersModule.provideDeviceStore, which has no scope, so each
    // call builds a new LogoutServiceImpl and, with it, a new SessionsManagementClient.
    LogoutService getDownloadManager();

    @Named("appEndpoint")
    String getAppEndpoint();

    // These two flags are the same keys CurrencyRepository's constructor takes, so both read one
    // binding each; their values decide which sync triggers registerCollections turns on.
    @Named("isCollectionConfigEnabled")
    boolean isCollectionConfigEnabled();

    @Named("isOfflineCollectionEnabled")
    boolean isOfflineCollectionEnabled();

    @Named("zapps-shophooks-collection-id")
    String getShophooksCollectionId();

    @Named("zapps-category-collection-id")
    String getCategoryCollectionId();

    BaseAppManager getBaseAppManager();
    RetrofitComponent getRetrofitComponent();

    @Named("deviceID")
    String getDeviceId();

    AuthenticationService getSdkConfig();

    AuthenticationPreferenceManager getSdkSettingsProvider();

    SecureStore getSignatoryManager();


    @Named("zetaSignupEndpoint")
    String getSignupEndpoint();

    @Named("isDebug")
    boolean isDebug();

    @Named("shouldForceFetchCollection")
    boolean shouldForceFetchCollection();

    @Named("appVersion")
    String getAppVersion();

    @Named("isAppUpdated")
    boolean isAppUpdated();

    @Named("osName")
    String getOsName();

    @Named("versionName")
    String getVersionName();

    @Named("authenticationType")
    String getAuthenticationType();

    WebviewSessionLogsManager getLogWriter();

    // Qualifier names are plain strings, dots included, so this one must match the provider's name
    // character for character.
    @Named("app.enable_on_demand_user_auth_v2")
    Boolean getOnDemandUserAuthV2Flag();

    BlockingStatusListener getAppConfigStore();

    @Named("shouldReinitCollections")
    boolean shouldReinitCollections();

    NotificationComponent getNotificationScheduler();

    PushMessagingComponent getPushMessagingManager();

    PushMessageHandler getLogger();

    // Supplies the type that WebViewLayoutBinding.setConfig takes; whether callers share one
    // instance depends on the scope of that binding.
    BindingViewModel getBindingViewModel();

    CountryCodeProvider getCountryCodeProvider();
    LocalisationComponent getLocalisationManager();

    ReconnectingTransport getEventBus();

    RemoteConfigManager getRemoteFetcher();

    BlockingScreenManager getSessionStore();

    TemplateDialogHandler getBundleStore();

    GatekeeperManager getEventStore();

    ShopHooksService getAssetStore();

    LocationServiceManager getLocaleStore();

    PermissionComponent getPermissionsScenarioStore();

    UnderscoreTemplatingEngine getTemplatingCache();

    TemplateCollectionsSync getZetletHost();

    WidgetsComponent getWidgetsRepository();

    ElementDataSource getZetletDataProvider();

    TemplateService getZetletScreenRouter();

    AppConfigManager getAppStateStore();

    TranslationsRepository getLocalisationHelper();

    SsoComponent getSsoManager();

    EncryptedStoreService getSettingsStore();

    SsoService getSsoService();

    DoorAuthenticator getStatusPoller();

    PushTokenMediator getPushTokenManager();

    DeeplinkTransformer getPluginRegistry();

    Locker getLocker();

    WorkFlowManagerComponent getOAuthManager();

    SsoEventHandler getSsoEventHandler();

    DrawerCallbacks getNavigationHelper();

    ZappWebViewComponent getWidgetsFactory();

    AppSubcomponent getAppConfig();

    BridgeComponent getActivityTracker();


    ZetletComponent getDeepLinkResolver();

    LogoutComponent getLogoutComponent();

    PinComponent getInitializer();
    DeeplinkHandler getAppWrapper();

    ActivityResultNotifier activityResultNotifier();

    // Unless a module binds it otherwise, CurrencyRepository comes from its unscoped @Inject
    // constructor, so each call builds a new repository with an empty CurrencyUtil cache. It also
    // needs a String bound under the name "currencies", which none of the methods here expose.
    CurrencyRepository getCurrencyRepository();
}
