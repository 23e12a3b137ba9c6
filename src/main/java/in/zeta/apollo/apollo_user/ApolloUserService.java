/*
 * updateInstallationVersion is the main entry point. It first gets an installation id through
 * registerInstallation, either from the key-value store or by calling addAppInstall2 and keeping
 * the id returned. It then sends the version request with that id. The store also keeps a random
 * device installation id, made on the first install request. registerPushToken goes straight to
 * the client and needs neither id.
 */
package in.zeta.apollo.apollo_user;

import android.content.Context;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.apollo.android.n.ApolloSdkConfig;
import in.zeta.android.commons.kvstore.BasicKVStore;
import in.zeta.android.commons.util.uainfo.UAInfo;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.apollo_user.client.ApolloUserClient;
import in.zeta.apollo.apollo_user.models.installation.AppRegistrationRequest;
import in.zeta.apollo.apollo_user.models.push.PushRegistrationRequest;
import in.zeta.apollo.apollo_user.models.version.InstallationVersion;
import in.zeta.apollo.apollo_user.request.install.AppInstallRequest;
import in.zeta.apollo.apollo_user.request.push.PushTokenRequest;
import in.zeta.apollo.apollo_user.request.version.AppVersionRequest;
import in.zeta.apollo.config.ApolloConfigService;

import java.util.UUID;

/**
 * The app's registration at the Apollo user service: this installation, the app version it runs
 * and the push token it receives. The installation id the service assigns is kept locally.
 */
public class ApolloUserService {
    /**
     * Both ids live in this one store, opened in the constructor. Without the installation id key,
     * the next updateInstallationVersion registers the installation again.
     */
    private static final String STORE_NAME = "apolloUserStore";
    private static final String KEY_INSTALLATION_ID = "installationID";
    /**
     * This is not the id the service assigns: it is made locally and sent inside the install
     * request.
     */
    private static final String KEY_DEVICE_INSTALLATION_ID = "deviceInstallationID";
    /**
     * PLATFORM and SDK_NAME are sent in both the install request and the version request.
     */
    private static final String PLATFORM = "ANDROID";
    private static final String SDK_NAME = "apollo-android";

    private final ApolloUserClient apolloUserClient;
    private final ApolloConfigService apolloConfigService;
    private final ApolloSdkConfig apolloSdkConfig;
    private final UAInfoProvider uaInfoProvider;
    private final String appVersion;
    private final BasicKVStore store;

    public ApolloUserService(Context context, ApolloUserClient apolloUserClient,
                             ApolloConfigService apolloConfigService, ApolloSdkConfig apolloSdkConfig,
                             UAInfoProvider uaInfoProvider, String appVersion) {
        this.apolloUserClient = apolloUserClient;
        this.apolloConfigService = apolloConfigService;
        this.apolloSdkConfig = apolloSdkConfig;
        this.uaInfoProvider = uaInfoProvider;
        this.appVersion = appVersion;
        this.store = new BasicKVStore(context, STORE_NAME);
    }

    public ListenableFuture<PushRegistrationRequest> registerPushToken(PushTokenRequest request) {
        return apolloUserClient.updatePushToken(request);
    }

    /**
     * Registers the running app version for this installation, registering the installation first
     * when it has no id yet.
     */
    public ListenableFuture<InstallationVersion> updateInstallationVersion() {
        // If registration fails, the returned future fails with that cause and no version request
        // is sent, because transformAsync runs the function only on success.
        return Futures.transformAsync(registerInstallation(), new AsyncFunction<String, InstallationVersion>() {
            @Override
            public ListenableFuture<InstallationVersion> apply(String installationId) {
                // The app id and tenant id come from the config service each time a request is
                // sent, while the app version is the one given at construction.
                return apolloUserClient.registerAppVersion(new AppVersionRequest(installationId, appVersion,
                        apolloSdkConfig.getSdkVersion(), PLATFORM, SDK_NAME, apolloConfigService.getAppId(),
                        projectId(), apolloConfigService.getTenantId(), apolloSdkConfig.getAuthId()));
            }
        });
    }

    private ListenableFuture<String> registerInstallation() {
        // A stored id means the installation is already registered, so no network call is made for
        // it.
        String installationId = store.getString(KEY_INSTALLATION_ID);
        if (installationId != null) {
            return Futures.immediateFuture(installationId);
        }
        // The UA info supplies the device id. That id and the local device installation id are
        // sent side by side.
        UAInfo uaInfo = uaInfoProvider.buildUAInfo();
        AppInstallRequest request = new AppInstallRequest(apolloConfigService.getAppId(), appVersion,
                uaInfo.deviceId, deviceInstallationId(), uaInfo, apolloSdkConfig.getPackageName(),
                apolloSdkConfig.getAuthId(), apolloConfigService.getTenantId(), projectId(), SDK_NAME, PLATFORM,
                apolloSdkConfig.getSdkVersion());
        return Futures.transformAsync(apolloUserClient.addAppInstall2(request),
                new AsyncFunction<AppRegistrationRequest, String>() {
                    @Override
                    public ListenableFuture<String> apply(AppRegistrationRequest registration) {
                        // The id is stored before the future completes, so later calls take the
                        // stored-id path above.
                        store.putString(KEY_INSTALLATION_ID, registration.getInstallationID());
                        return Futures.immediateFuture(registration.getInstallationID());
                    }
                });
    }

    /**
     * A random id made once per installation of the app.
     */
    private String deviceInstallationId() {
        String deviceInstallationId = store.getString(KEY_DEVICE_INSTALLATION_ID);
        if (deviceInstallationId == null) {
            // The new id is stored at once, so an install request retried after a failed call
            // sends the same value.
            deviceInstallationId = UUID.randomUUID().toString();
            store.putString(KEY_DEVICE_INSTALLATION_ID, deviceInstallationId);
        }
        return deviceInstallationId;
    }

    private Long projectId() {
        // Gives null when the config has no project id, and the requests then carry null.
        // Otherwise the config value goes through Long.valueOf.
        return apolloSdkConfig.getProjectId() == null ? null : Long.valueOf(apolloSdkConfig.getProjectId());
    }
}
