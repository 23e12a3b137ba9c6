/*
 * Binds SdkAuthService to its Retrofit-backed implementation, one instance per component, using
 * the base URL bound under the name sdkAuthBaseUrl.
 */
package in.zeta.apollo.sdkauth.di;

import dagger.Provides;

import in.zeta.apollo.sdkauth.SdkAuthService;
import in.zeta.apollo.sdkauth.SdkAuthServiceRetrofitImpl;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The SDK auth REST service.
 */
@dagger.Module
public class SdkAuthModule {

    @Provides
    @Singleton
    public SdkAuthService provideSdkAuthService(@Named("sdkAuthBaseUrl") String sdkAuthBaseUrl) {
        return new SdkAuthServiceRetrofitImpl(sdkAuthBaseUrl);
    }
}
