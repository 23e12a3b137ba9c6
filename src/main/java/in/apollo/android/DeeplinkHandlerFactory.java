/*
 * Dagger Factory that builds a DeeplinkHandler from three injected providers. get does no caching
 * of its own: each call fetches all three dependencies and constructs a new handler.
 */
package in.apollo.android;

import dagger.internal.Factory;

import in.apollo.android.n.ApolloSdkConfig;

import javax.inject.Provider;

public final class DeeplinkHandlerFactory implements Factory<DeeplinkHandler> {
    private final Provider<DeeplinkTransformer> deeplinkInterceptorProvider;
    private final Provider<ApolloSdkConfig> apolloSdkConfigProvider;
    private final Provider<DeviceLockSetupHandler> apolloSignInAuthenticationSetupManagerProvider;

    /**
     * The assertions only run when Java assertions are enabled, so with them off a null provider
     * fails later inside get.
     */
    public DeeplinkHandlerFactory(Provider<DeeplinkTransformer> deeplinkInterceptorProvider,
                                  Provider<ApolloSdkConfig> apolloSdkConfigProvider,
                                  Provider<DeviceLockSetupHandler> apolloSignInAuthenticationSetupManagerProvider) {
        assert deeplinkInterceptorProvider != null;
        this.deeplinkInterceptorProvider = deeplinkInterceptorProvider;
        assert apolloSdkConfigProvider != null;
        this.apolloSdkConfigProvider = apolloSdkConfigProvider;
        assert apolloSignInAuthenticationSetupManagerProvider != null;
        this.apolloSignInAuthenticationSetupManagerProvider = apolloSignInAuthenticationSetupManagerProvider;
    }

    /**
     * Provider values are passed in the constructor's order: transformer, SDK config, device lock
     * setup handler.
     */
    @Override
    public DeeplinkHandler get() {
        return new DeeplinkHandler(
                deeplinkInterceptorProvider.get(),
                apolloSdkConfigProvider.get(),
                apolloSignInAuthenticationSetupManagerProvider.get());
    }

    /**
     * Same parameters and order as the constructor; returns a new factory each time.
     */
    public static Factory<DeeplinkHandler> create(Provider<DeeplinkTransformer> deeplinkInterceptorProvider,
                                                  Provider<ApolloSdkConfig> apolloSdkConfigProvider,
                                                  Provider<DeviceLockSetupHandler> apolloSignInAuthenticationSetupManagerProvider) {
        return new DeeplinkHandlerFactory(
                deeplinkInterceptorProvider,
                apolloSdkConfigProvider,
                apolloSignInAuthenticationSetupManagerProvider);
    }
}
