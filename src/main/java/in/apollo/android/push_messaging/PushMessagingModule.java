/*
 * Dagger module for push registration. It builds a PushStore whose name carries a named suffix, a
 * PushServiceImpl from that store plus user, auth, config and analytics services and several named
 * strings, and a PushTokenMediator that pairs the service with a token provider. None of these
 * methods carries a scope annotation here. Because PushServiceImpl's constructor may start a token
 * sync, every new instance it builds can begin its own registration attempt.
 */
package in.apollo.android.push_messaging;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.apollo_user.ApolloUserService;
import in.zeta.apollo.config.ApolloConfigService;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Named;

@Module
public class PushMessagingModule {

    /**
     * Arguments go to the constructor by position, and the last five are all Strings: appType,
     * scope id, scope name and platform id must stay in this order, or the registration attributes
     * are mislabelled without any compile error.
     */
    @Provides
    PushService providePushService(Context context,
                                   PushStore pushStore,
                                   ApolloUserService apolloUserService,
                                   @Named("http") ThreadPoolService bgThreadPool,
                                   ServerStateManager serverStateManager,
                                   ZetaAnalyticsManager zetaAnalyticsManager,
                                   UserAuthManager userAuthManager,
                                   UAInfoProvider uaInfoProvider,
                                   ApolloConfigService configService,
                                   @Named("versionName") String versionName,
                                   @Named("namedAppType") String appType,
                                   @Named("namedMercuryScopeId") String mercurySiId,
                                   @Named("namedMercuryScopeName") String scopeName,
                                   @Named("namedMercuryPlatformId") String platformId) {
        return new PushServiceImpl(context, pushStore, apolloUserService, bgThreadPool,
                serverStateManager, zetaAnalyticsManager, userAuthManager, uaInfoProvider, configService, versionName, appType, mercurySiId, scopeName, platformId);
    }

    /**
     * The suffix is appended to the store name "pushStore", so different suffixes open separate
     * stores.
     */
    @Provides
    PushStore providePushStore(Context context, @Named("pushStoreNameSuffix") String nameSuffix) {
        return new PushStore(context, nameSuffix);
    }

    @Provides
    PushTokenMediator providePushTokenMediator(PushService pushService, PushTokenMediator.PushTokenProvider tokenProvider) {
        return new PushTokenMediator(pushService, tokenProvider);
    }
}
