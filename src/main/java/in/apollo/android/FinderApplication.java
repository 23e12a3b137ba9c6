package in.apollo.android;

import android.app.Application;

import in.apollo.android.di.AppComponent;
import in.apollo.android.di.AppComponentBuilder;
import in.apollo.android.di.AppComponentProvider;
import in.apollo.android.di.ProvidersModule;
import in.apollo.android.injection.module.AppModule;
import in.apollo.android.di.module.ApplicationModule;
import in.apollo.android.di.module.ConfigModule;
import in.apollo.android.di.module.ContextModule;
import in.apollo.android.di.module.NetworkModule;
import in.apollo.android.di.module.SecurityModule;
import in.apollo.android.di.module.UtilityModule;
import in.apollo.android.localisation.LocalisationComponent;
import in.apollo.android.localisation.LocalisationComponentProvider;
import in.apollo.android.logging.LoggingComponent;
import in.apollo.android.logging.LoggingComponentProvider;
import in.apollo.android.push_messaging.PushMessagingModule;
import in.apollo.android.push_messaging.PushModule;
import in.apollo.android.push_messaging.di.PushMessagingComponent;
import in.apollo.android.push_messaging.di.PushMessagingComponentProvider;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.network.NetworkStateReceiverModule;
import in.zeta.apollo.analytics.ZetaAnalyticsModule;
import in.zeta.apollo.apollo_user.ApolloUserComponent;
import in.zeta.apollo.apollo_user.ApolloUserModule;
import in.zeta.apollo.auth.di.UserAuthModule;
import in.zeta.apollo.core.di.CoreModule;
import in.zeta.apollo.data.DataModule;
import in.zeta.apollo.door.DoorModule;
import in.zeta.apollo.door.EndpointConfig;
import in.zeta.apollo.door.model.SslSettings;
import in.zeta.apollo.notification.NotificationAppComponent;
import in.zeta.apollo.notification.NotificationComponent;
import in.zeta.apollo.permissions.PermissionsModule;
import in.zeta.apollo.permissions.scenario.di.PermissionComponent;
import in.zeta.apollo.permissions.scenario.di.PermissionComponentProvider;
import in.zeta.apollo.sdkauth.di.SdkAuthModule;
import in.zeta.apollo.sso.di.SsoComponent;
import in.zeta.apollo.sso.di.SsoComponentProvider;
import in.zeta.apollo.sso.di.SsoModule;
import in.zeta.apollo.widgets.WidgetsComponent;
import in.zeta.apollo.widgets.WidgetsComponentProvider;
import in.zeta.apollo.widgets.ZappWebViewComponent;
import in.zeta.apollo.widgets.ZappWebViewComponentProvider;
import in.zeta.apollo.workflow.WorkFlowManagerModule;
import in.zeta.apollo.workflow.di.WorkFlowManagerComponent;

import timber.log.Timber;

/**
 * Serves every component provider interface from one AppComponent. All getters return null until
 * initComponents has run.
 */
public class FinderApplication implements
    LogoutComponentProvider,
    PinComponentProvider,
    SplashComponentProvider,
    BridgeComponentProvider,
    ZetletComponentProvider,
    AppComponentProvider,
    LocalisationComponentProvider,
    LoggingComponentProvider,
    PushMessagingComponentProvider,
    App,
    NotificationAppComponent,
    PermissionComponentProvider,
    SsoComponentProvider,
    WidgetsComponentProvider,
    ZappWebViewComponentProvider {

  /**
   * Static, so it is shared by every FinderApplication instance. Each initComponents call replaces
   * it.
   */
  protected static AppComponent applicationComponent;
  private static FinderApplication INSTANCE = null;

  protected AppSubcomponent baseUIComponent;
  protected ZetletComponent zetletComponent;
  protected PinComponent pinComponent;
  protected BridgeComponent zappsComponent;
  protected WorkFlowManagerComponent workFlowManagerComponent;
  protected NotificationComponent notificationComponent;
  protected PermissionComponent permissionComponent;
  protected LoggingComponent loggingComponent;
  protected SsoComponent ssoComponent;
  protected LocalisationComponent localisationComponent;
  protected PushMessagingComponent pushMessagingComponent;
  protected WidgetsComponent widgetsComponent;
  protected ZappWebViewComponent zappWebViewComponent;
  protected LogoutComponent logoutComponent;
  protected SplashComponent splashComponent;
  protected ApolloUserComponent apolloUserComponent;

  /**
   * Lazily creates the shared instance. This class is not itself an Android Application; it gets
   * the Application through ApolloApplicationContext in initComponents.
   */
  public static FinderApplication getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new FinderApplication();
    }
    Timber.d("[AT] finder application created");
    return INSTANCE;
  }

  /**
   * Must run before any component getter is used. Steps run in this order: modules, then the
   * component, then the cached subcomponents, then ServiceLocator registration.
   */
  public void initComponents(ApolloApplicationContext apolloApplicationContext) {
    Timber.d("[AT] finder application onCreate entered");
    final Application application = apolloApplicationContext.getApplication();
    com.google.common.net.HostAndPort doorAddress =
        com.google.common.net.HostAndPort.fromString(System.getProperty("backend.door",
            apolloApplicationContext.getApolloSdkConfig().getDoorTlsHostName()
            + ":"
            + apolloApplicationContext.getApolloSdkConfig().getDoorTlsHostPort()));
    // The endpoint config takes the host and port parsed from the joined door TLS host:port
    // string (the backend.door setting, "host:port", points the door elsewhere), plus the
    // compression flag.
    final EndpointConfig endpointConfig = new EndpointConfig(
        doorAddress.getHost(), doorAddress.getPort(),
        apolloApplicationContext.getApolloSdkConfig().getEnableCompression());
    AppModule appModule = new AppModule(apolloApplicationContext);
    SslSettings sslSettings = new SslSettings(true, true);
    DoorModule doorModule = new DoorModule(endpointConfig, application, sslSettings);
    UtilityModule utilityModule = new UtilityModule();
    NetworkModule networkModule = new NetworkModule();
    ApplicationModule applicationModule = new ApplicationModule(application);
    ContextModule contextModule = new ContextModule(application);
    ZetaAnalyticsModule zetaAnalyticsModule = new ZetaAnalyticsModule();
    ConfigModule configModule = new ConfigModule();
    SecurityModule securityModule = new SecurityModule();
    PermissionsModule permissionsModule = new PermissionsModule();
    RootDetectorModule rootDetectorModule = new RootDetectorModule();
    DataModule dataModule = new DataModule();
    NetworkStateReceiverModule networkStateReceiverModule = new NetworkStateReceiverModule();
    UserAuthModule userAuthModule = new UserAuthModule();
    SsoModule ssoModule = new SsoModule();
    WorkFlowManagerModule workFlowManagerModule = new WorkFlowManagerModule();
    ApolloUserModule apolloUserModule = new ApolloUserModule();
    CoreModule coreModule = new CoreModule();
    SdkAuthModule sdkAuthModule = new SdkAuthModule();
    PushMessagingModule pushMessagingModule = new PushMessagingModule();
    ProvidersModule providersModule = new ProvidersModule();
    PushModule pushModule = new PushModule();
    // Every module is passed to the builder before build(). Calling initComponents again builds a
    // fresh component and replaces all cached subcomponents.
    applicationComponent = AppComponentBuilder.builder()
        .module(appModule)
        .module(networkModule)
        .module(applicationModule)
        .module(contextModule)
        .module(zetaAnalyticsModule)
        .module(permissionsModule)
        .module(doorModule)
        .module(configModule)
        .module(utilityModule)
        .module(rootDetectorModule)
        .module(dataModule)
        .module(coreModule)
        .module(networkStateReceiverModule)
        .module(userAuthModule)
        .module(apolloUserModule)
        .module(ssoModule)
        .module(workFlowManagerModule)
        .module(sdkAuthModule)
        .module(pushMessagingModule)
        .module(pushModule)
        .module(providersModule).build();

    // Each subcomponent is fetched once and cached here. The field names do not always match the
    // accessor they come from, so go by the call on the right.
    baseUIComponent = applicationComponent.getAppConfig();
    zetletComponent = applicationComponent.getDeepLinkResolver();
    pinComponent = applicationComponent.getInitializer();
    zappsComponent = applicationComponent.getActivityTracker();
    notificationComponent = applicationComponent.getNotificationScheduler();
    zappWebViewComponent = applicationComponent.getWidgetsFactory();
    permissionComponent = applicationComponent.getPermissionsScenarioStore();
    pushMessagingComponent = applicationComponent.getPushMessagingManager();
    widgetsComponent = applicationComponent.getWidgetsRepository();
    loggingComponent = applicationComponent.getLoggingHelper();
    ssoComponent = applicationComponent.getSsoManager();
    localisationComponent = applicationComponent.getLocalisationManager();
    workFlowManagerComponent = applicationComponent.getOAuthManager();
    logoutComponent = applicationComponent.getLogoutComponent();
    splashComponent = applicationComponent.getFeatureFlags();
    apolloUserComponent = applicationComponent.getUserManager();

    // Registration comes last, so anything found through ServiceLocator sees fields that are
    // already populated.
    ServiceLocator.register(this);

    Timber.d("[AT] finder application onCreate exist");
  }

  /**
   * Package-private alias returning the same static component as getAppComponent.
   */
  AppComponent getApplicationComponent() {
    return applicationComponent;
  }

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
  public PinComponent pinComponent() {
    return pinComponent;
  }

  @Override
  public BridgeComponent bridgeComponent() {
    return zappsComponent;
  }

  @Override
  public NotificationComponent getNotificationComponent() {
    return notificationComponent;
  }

  @Override
  public ZappWebViewComponent getZappWebViewComponent() {
    return zappWebViewComponent;
  }

  /**
   * Unlike the other getters, this one asks the component on each call instead of returning the
   * cached permissionComponent field.
   */
  @Override
  public PermissionComponent getPermissionComponent() {
    return applicationComponent.getPermissionsScenarioStore();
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
  public LocalisationComponent getLocalisationComponent() {
    return localisationComponent;
  }

  @Override
  public AppComponent getAppComponent() {
    return applicationComponent;
  }

  @Override
  public LogoutComponent logoutComponent() {
    return logoutComponent;
  }

  @Override
  public SplashComponent splashComponent() {
    return splashComponent;
  }
}
