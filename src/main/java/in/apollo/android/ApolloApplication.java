package in.apollo.android;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.common.base.Charsets;
import com.google.gson.Gson;

import in.apollo.android.config.ApolloConfig;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.di.AppComponent;
import in.apollo.android.n.ApolloSdkConfig;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.ui.activity.SplashScreenActivity;
import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ScopedStorage;
import in.zeta.android.commons.network.NetworkStateReceiver;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.themeconfig.ThemeConfigService;
import in.zeta.apollo.themeconfig.ThemeManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * The framework's process-wide entry point. init reads the SDK config, builds the framework's
 * component through FinderApplication, injects this object and starts the services that must
 * run from launch. It also handles the workflow callback deep links (zeta://wfm?taskId=...).
 */
public final class ApolloApplication {

    /**
     * The SDK config asset, a JSON object with the fields of ApolloSdkConfig.
     */
    private static final String SDK_CONFIG_ASSET = "apollo_sdk_config.json";
    private static final String WORKFLOW_AUTHORITY = "wfm";
    private static final String PARAM_TASK_ID = "taskId";
    private static final String SCOPE_APPLICATION = "Application";
    private static final String SCOPE_PERSISTENCE = "Persistence";

    private static ApolloApplication INSTANCE;

    @Inject GatekeeperManager gatekeeperService;
    @Inject UserAuthManager userAuthManager;
    @Inject @Named("bgpool") ThreadPoolService networkThreadPool;
    @Inject EncryptedStoreService encryptedStoreService;
    @Inject DoorAuthenticator doorAuthenticator;
    @Inject LocationServiceManager locationServiceManager;
    @Inject @Named("app.enable_on_demand_user_auth_v2") Boolean shouldEnableOnDemandUserAuth;
    @Inject AnalyticsManager zetaAnalyticsManager;
    @Inject NetworkStateReceiver networkStateReceiver;
    @Inject SigningAuthority signingAuthority;
    @Inject AppConfigManager appConfigService;
    @Inject ThemeConfigService themeConfigService;
    @Inject ThemeManager themeManager;
    @Inject UAInfoProvider uaInfoGenerator;
    @Inject AuthenticationPreferenceManager authenticationPreferenceManager;

    private final Gson gson = new Gson();
    private Application application;
    private ApolloConfig apolloConfig;
    private AppComponent appComponent;
    private ScopedStorage workflowStore;

    private ApolloApplication() {
    }

    public static synchronized ApolloApplication getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ApolloApplication();
        }
        return INSTANCE;
    }

    /**
     * Must run once, from the Application's onCreate, before any framework component is used.
     * The template collections are synced again on every door authentication.
     */
    public void init(Application application, ApolloConfig apolloConfig) {
        this.application = application;
        this.apolloConfig = apolloConfig;
        ApolloSdkConfig apolloSdkConfig = readSdkConfig(application);
        FinderApplication finderApplication = FinderApplication.getInstance();
        finderApplication.initComponents(new ApolloApplicationContext(application, apolloSdkConfig, apolloConfig));
        appComponent = finderApplication.getAppComponent();
        appComponent.inject(this);
        workflowStore = new BridgeStore(gson, application);
        appConfigService.register();
        themeConfigService.subscribeToThemeConfig();
        themeManager.observeThemeConnector();
        application.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        doorAuthenticator.addAuthenticationListener(
            new ListenerBinding(this, apolloSdkConfig.getPrioritizedTemplateCollectionIds()));
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public ApolloConfig getApolloConfig() {
        return apolloConfig;
    }

    /**
     * After door authentication: refreshes the gatekeepers and, when the SDK config names
     * template collections, subscribes the template collections for sync.
     */
    void syncCollections(List collections) {
        gatekeeperService.refresh();
        if (collections != null && !collections.isEmpty()) {
            appComponent.getZetletHost();
        }
    }

    /**
     * Only workflow callbacks with a task id are handled here.
     */
    public boolean canHandleDeeplink(Uri uri) {
        return uri != null && WORKFLOW_AUTHORITY.equalsIgnoreCase(uri.getAuthority())
            && !StringUtils.isBlank(uri.getQueryParameter(PARAM_TASK_ID));
    }

    /**
     * Marks the workflow task of the callback as done, then restarts the splash screen, which
     * opens the next pending task. The mark is kept in both workflow scopes; each task's check in
     * the workflow template reads only its own scope, and the Application scope lasts for this
     * process only.
     */
    public void handleDeeplink(Uri uri) {
        String taskId = uri.getQueryParameter(PARAM_TASK_ID);
        workflowStore.setValue(new ScopedStorage.SetValueArg(taskId, Boolean.TRUE, SCOPE_APPLICATION));
        workflowStore.setValue(new ScopedStorage.SetValueArg(taskId, Boolean.TRUE, SCOPE_PERSISTENCE));
        Intent next = new Intent(application, SplashScreenActivity.class);
        next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        application.startActivity(next);
    }

    private ApolloSdkConfig readSdkConfig(Application application) {
        try (Reader reader = new InputStreamReader(application.getAssets().open(SDK_CONFIG_ASSET), Charsets.UTF_8)) {
            return gson.fromJson(reader, ApolloSdkConfig.class);
        } catch (IOException e) {
            Timber.e(e, "Unable to read %s", SDK_CONFIG_ASSET);
            throw new IllegalStateException("Missing SDK config asset " + SDK_CONFIG_ASSET, e);
        }
    }

    /**
     * The app's Google services keys, handed to the framework through ApolloConfig.
     */
    public static class GoogleServicesConfig {
        private final String appId;
        private final String apiKey;

        public GoogleServicesConfig(String appId, String apiKey) {
            this.appId = appId;
            this.apiKey = apiKey;
        }

        public String getApiKey() {
            return apiKey;
        }
    }
}
