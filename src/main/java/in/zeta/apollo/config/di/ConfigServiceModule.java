/*
 * Binds one ApolloConfigService per component from three named values.
 */
package in.zeta.apollo.config.di;

import dagger.Provides;

import in.zeta.apollo.config.ApolloConfigService;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The app's identity at the Apollo backend.
 */
@dagger.Module
public class ConfigServiceModule {

    @Provides
    @Singleton
    public ApolloConfigService provideApolloConfigService(@Named("appId") String appId,
                                                          @Named("tenantId") Long tenantId,
                                                          @Named("sdkAuthId") String productId) {
        // The value bound under the name sdkAuthId is what getProductId later returns.
        return new ApolloConfigService(appId, tenantId, productId);
    }
}
