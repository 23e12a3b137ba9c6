/*
 * Keeps the device's push token registered with the user service and records whether the stored
 * token has been synced for the current app version and OS level. The token and its flag live in
 * PushStore under a key suffix made of the version name plus SDK level, so after an app update or
 * OS upgrade the lookup finds no synced entry. syncPushToken checks that a token and a user jid
 * exist, then runs registerPushToken on the background pool. That method sends the request and
 * records the outcome in both the store and a shared SettableFuture returned by
 * getPushTokenSyncFuture. The constructor starts a sync whenever the current key is not marked
 * synced.
 */
package in.apollo.android.push_messaging;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonObject;

import logging.core.Logger;

import in.apollo.android.push_messaging.exception.PushTokenException;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.uainfo.UAInfo;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.apollo_user.ApolloUserService;
import in.zeta.apollo.apollo_user.request.push.PushTokenRequest;
import in.zeta.apollo.apollo_user.models.push.PushRegistrationRequest;
import in.zeta.apollo.config.ApolloConfigService;
import in.zeta.apollo.auth.UserAuthManager;

public class PushServiceImpl implements PushService {

    /**
     * Keys of the analytics bundle logged after a successful registration.
     */
    private static final String KEY_REGISTRATION_ID = "registrationId";
    private static final String KEY_TIME_STAMP = "timeStamp";

    /**
     * Sent as the request's supportedFeatures object; both flags are always true.
     */
    private static final String KEY_FCM_SUPPORTED = "fcmSupported";
    private static final String KEY_DEDUP_SUPPORTED = "dedupSupported";
    private static final String KEY_USER_JID = "userJid";

    /**
     * Property names of the attributes object, filled from the scope, platform and app type
     * strings given at construction.
     */
    private static final String ATTR_KEY_MERCURY_SCOPE_ID = "scopeID";
    private static final String ATTR_KEY_MERCURY_PLATFORM_ID = "platformID";
    private static final String ATTR_KEY_MERCURY_SCOPE_NAME = "scopeName";
    private static final String ATTR_KEY_APP_TYPE = "appType";

    private final ThreadPoolService bgThreadPool;
    private final PushStore pushStore;
    private final ServerStateManager serverStateManager;
    private final Context context;
    private final ApolloUserService apolloUserService;
    private final ZetaAnalyticsManager zetaAnalyticsManager;
    private final String currentVersionName;
    private final String appType;
    private final String mercuryScopeId;
    private final String mercuryScopeName;
    private final String mercuryPlatformId;
    private final UserAuthManager userAuthManager;
    private final UAInfoProvider uaInfoGenerator;
    private final ApolloConfigService apolloConfigService;

    /**
     * Shared by all callers of getPushTokenSyncFuture. It is replaced when null or already done
     * (completed or cancelled), so each new sync attempt gets a fresh future.
     */
    private SettableFuture<Boolean> pushTokenSyncFuture;


    public PushServiceImpl(Context context, PushStore pushStore,
                           ApolloUserService userHubService,
                           ThreadPoolService bgThreadPool,
                           ServerStateManager serverStateManager,
                           ZetaAnalyticsManager zetaAnalyticsManager,
                           UserAuthManager userAuthManager,
                           UAInfoProvider uaInfoGenerator,
                           ApolloConfigService apolloConfigService,
                           String currentVersionName,
                           String appType,
                           String mercuryScopeId,
                           String mercuryScopeName,
                           String mercuryPlatformId) {
        this.context = context;
        this.apolloUserService = userHubService;
        this.bgThreadPool = bgThreadPool;
        this.pushStore = pushStore;
        this.serverStateManager = serverStateManager;
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.currentVersionName = currentVersionName;
        this.appType = appType;
        this.mercuryScopeId = mercuryScopeId;
        this.mercuryScopeName = mercuryScopeName;
        this.mercuryPlatformId = mercuryPlatformId;
        this.userAuthManager = userAuthManager;
        this.uaInfoGenerator = uaInfoGenerator;
        this.apolloConfigService = apolloConfigService;

        // Must stay after every field assignment, because syncPushToken reads the store, auth
        // manager, thread pool and config fields.
        if (!pushStore.isRegistrationSynced(getVersionKey())) {
            syncPushToken();
        }
    }

    private void syncPushToken() {
        // A still-pending future is reused, so concurrent callers share it; each call while it is
        // pending still queues another registration, and the later set or setException on the same
        // SettableFuture has no effect.
        if (pushTokenSyncFuture == null || pushTokenSyncFuture.isDone()) {
            pushTokenSyncFuture = SettableFuture.create();
        }
        // setting failure if no token to sync
        if (StringUtils.isBlank(getRegistrationId())) {
            // Fails the future at once without a network call, so a caller that asks before any
            // token is saved gets PushTokenException "Push Token Not Refreshed Yet".
            pushTokenSyncFuture.setException(new PushTokenException("Push Token Not Refreshed Yet"));
        } else if (StringUtils.isBlank(userAuthManager.getUserJid())) {
            pushTokenSyncFuture.setException(new PushTokenException("User Jid not found"));
        } else {
            bgThreadPool.execute(() -> registerPushToken());
        }
    }

    private String getVersionKey() {
        // Plain concatenation with no separator, e.g. "4.0" with SDK 21 gives "4.021".
        return currentVersionName + Build.VERSION.SDK_INT;
    }

    private void registerPushToken() {
        // The key is read once, so the sync flag is written under the same suffix the token was
        // read from.
        final String pushTokenKeySuffix = getVersionKey();
        final String registrationId = getRegistrationId();

        final JsonObject supportedFeatures = new JsonObject();
        supportedFeatures.addProperty(KEY_DEDUP_SUPPORTED, true);
        supportedFeatures.addProperty(KEY_FCM_SUPPORTED, true);

        final JsonObject attributesObject = new JsonObject();
        attributesObject.addProperty(ATTR_KEY_MERCURY_SCOPE_ID, mercuryScopeId);
        attributesObject.addProperty(ATTR_KEY_MERCURY_PLATFORM_ID, mercuryPlatformId);
        attributesObject.addProperty(ATTR_KEY_MERCURY_SCOPE_NAME, mercuryScopeName);
        attributesObject.addProperty(ATTR_KEY_APP_TYPE, appType);

        UAInfo uaInfo = uaInfoGenerator.buildUAInfo();

        PushTokenRequest request = new PushTokenRequest(userAuthManager.getUserJid(), uaInfo.deviceId,
                registrationId, uaInfo, this.apolloConfigService.getAppId(), supportedFeatures,
                attributesObject, this.apolloConfigService.getTenantId(),
                apolloConfigService.getProductId());

        // On success the flag is saved before the future completes, so a waiter that then calls
        // isRegistered sees true.
        Futures.addCallback(apolloUserService.registerPushToken(request), new FutureCallback<PushRegistrationRequest>() {
            @Override
            public void onSuccess(PushRegistrationRequest response) {
                pushStore.saveSyncState(pushTokenKeySuffix, true);
                Long instantTime = serverStateManager.getServerTime();
                Logger.debug("Push token registered: " + registrationId + " date :" + instantTime);
                Bundle params = new Bundle();
                params.putString(KEY_REGISTRATION_ID, registrationId);
                params.putLong(KEY_TIME_STAMP, instantTime);
                pushTokenSyncFuture.set(true);
                zetaAnalyticsManager.logEvent("Push_Token_Registered", params);
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.error(t, "Push token registration failed");
                // Failure resets the flag to false, so the next construction or
                // getPushTokenSyncFuture call tries again.
                pushTokenSyncFuture.setException(t);
                pushStore.saveSyncState(pushTokenKeySuffix, false);
            }
        });
    }

    @Override
    public void clearRegistration() {
        // Wipes the whole store, so tokens and flags for every version suffix are gone and
        // isRegistered becomes false.
        pushStore.clear();
    }

    @Override
    public void saveRegistrationId(final String id) {
        // PushStore also resets this suffix's synced flag, so isRegistered stays false until a
        // registration succeeds.
        pushStore.saveRegistrationId(getVersionKey(), id);
    }

    @Override
    public boolean isRegistered() {
        // True only if both a non-blank token for the current key exists and that key is marked
        // synced.
        return !StringUtils.isBlank(getRegistrationId()) && pushStore.isRegistrationSynced(getVersionKey());
    }

    public String getRegistrationId() {
        final String key = getVersionKey();
        return pushStore.getRegistrationId(key);
    }

    @Override
    public synchronized ListenableFuture<Boolean> getPushTokenSyncFuture() {
        syncPushToken();
        return pushTokenSyncFuture;
    }

}
