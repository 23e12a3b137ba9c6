/*
 * Dagger module that makes one REST client and one user service per component, both @Singleton.
 * The service receives that client, so the service and any other user of ApolloUserClient share
 * one instance.
 */
package in.zeta.apollo.apollo_user;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Provides;

import in.apollo.android.n.ApolloSdkConfig;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.apollo_user.client.ApolloUserClient;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.ApolloConfigService;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The Apollo user service and its REST client.
 */
@dagger.Module
public class ApolloUserModule {

    /**
     * Builds the client from the base URL named "apolloUserBaseUrl", the thread pool named
     * "bgpool", the debug flag, the session's auth manager and Gson.
     */
    @Provides
    @Singleton
    public ApolloUserClient provideApolloUserClient(@Named("apolloUserBaseUrl") String baseUrl,
                                                    @Named("bgpool") ThreadPoolService threadPoolService,
                                                    UserAuthManager userAuthManager, Gson gson,
                                                    @Named("isDebug") boolean isDebug) {
        return new ApolloUserClient(baseUrl, threadPoolService, userAuthManager, gson, isDebug);
    }

    /**
     * Context, config, UA info and the named app version are passed through unchanged. The service
     * opens its own key-value store from the context.
     */
    @Provides
    @Singleton
    public ApolloUserService provideApolloUserService(Context context, ApolloUserClient apolloUserClient,
                                                      ApolloConfigService apolloConfigService,
                                                      ApolloSdkConfig apolloSdkConfig, UAInfoProvider uaInfoProvider,
                                                      @Named("appVersion") String appVersion) {
        return new ApolloUserService(context, apolloUserClient, apolloConfigService, apolloSdkConfig, uaInfoProvider,
                appVersion);
    }
}
