/*
 * Dagger Factory that builds a new SsoEventHandler on each get from context, SSO service and auth
 * manager providers.
 */
package in.apollo.android;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.apollo.sso.SsoService;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class SsoEventHandlerFactory implements Factory<SsoEventHandler> {
    private final Provider<Context> contextProvider;
    private final Provider<SsoService> ssoServiceProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    public SsoEventHandlerFactory(
            Provider<Context> contextProvider,
            Provider<SsoService> ssoServiceProvider,
            Provider<UserAuthManager> userAuthManagerProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert ssoServiceProvider != null;
        this.ssoServiceProvider = ssoServiceProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }

    /**
     * Each call constructs a handler that registers SSO listeners in its constructor, so every get
     * adds listeners to the SSO events.
     */
    @Override
    public SsoEventHandler get() {
        return new SsoEventHandler(
                contextProvider.get(), ssoServiceProvider.get(), userAuthManagerProvider.get());
    }

    public static Factory<SsoEventHandler> create(
            Provider<Context> contextProvider,
            Provider<SsoService> ssoServiceProvider,
            Provider<UserAuthManager> userAuthManagerProvider) {
        return new SsoEventHandlerFactory(contextProvider, ssoServiceProvider, userAuthManagerProvider);
    }
}
