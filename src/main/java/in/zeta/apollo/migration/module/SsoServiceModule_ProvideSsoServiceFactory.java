/*
 * Supplies SsoService by gathering eight values from its providers and passing them to
 * SsoServiceModule.provideSsoService. The values are the Context, signing authority, base and
 * sign-up endpoints, app name, app version, analytics manager and user data connector. It keeps
 * the module and the providers, and nothing it builds.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.sso.SsoService;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class SsoServiceModule_ProvideSsoServiceFactory implements Factory<SsoService> {
    private final SsoServiceModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SigningAuthority> signingAuthorityProvider;
    /**
     * The four String providers share one type, so only the argument order in get() ties each one
     * to its qualifier. This one fills the module's second String, the "zetaBaseEndpoint" value;
     * the next fills "zetaSignupEndpoint", then "appName" and "appVersion".
     */
    private final Provider<String> zetaEndpointProvider;
    private final Provider<String> zetaSignupEndpointProvider;
    private final Provider<String> appNameProvider;
    private final Provider<String> appVersionProvider;
    private final Provider<ZetaAnalyticsManager> analyticsManagerProvider;
    private final Provider<UserDataConnector> userDataConnectorProvider;

    public SsoServiceModule_ProvideSsoServiceFactory(SsoServiceModule module, Provider<Context> contextProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<String> zetaEndpointProvider, Provider<String> zetaSignupEndpointProvider, Provider<String> appNameProvider, Provider<String> appVersionProvider, Provider<ZetaAnalyticsManager> analyticsManagerProvider, Provider<UserDataConnector> userDataConnectorProvider) {
        // Each assert is evaluated only when assertions are enabled; otherwise a null provider is
        // stored and throws when get() first calls it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
        assert zetaEndpointProvider != null;
        this.zetaEndpointProvider = zetaEndpointProvider;
        assert zetaSignupEndpointProvider != null;
        this.zetaSignupEndpointProvider = zetaSignupEndpointProvider;
        assert appNameProvider != null;
        this.appNameProvider = appNameProvider;
        assert appVersionProvider != null;
        this.appVersionProvider = appVersionProvider;
        assert analyticsManagerProvider != null;
        this.analyticsManagerProvider = analyticsManagerProvider;
        assert userDataConnectorProvider != null;
        this.userDataConnectorProvider = userDataConnectorProvider;
    }

    /**
     * The providers are called in the order they are passed. A throw from any of them means the
     * later ones are not called and the module is never asked.
     */
    @Override
    public SsoService get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideSsoService(contextProvider.get(), signingAuthorityProvider.get(), zetaEndpointProvider.get(), zetaSignupEndpointProvider.get(), appNameProvider.get(), appVersionProvider.get(), analyticsManagerProvider.get(), userDataConnectorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor. Because four parameters are Provider<String>, swapping two of them
     * here compiles and silently crosses the endpoints, or the app name and version.
     */
    public static Factory<SsoService> create(SsoServiceModule module, Provider<Context> contextProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<String> zetaEndpointProvider, Provider<String> zetaSignupEndpointProvider, Provider<String> appNameProvider, Provider<String> appVersionProvider, Provider<ZetaAnalyticsManager> analyticsManagerProvider, Provider<UserDataConnector> userDataConnectorProvider) {
        return new SsoServiceModule_ProvideSsoServiceFactory(module, contextProvider, signingAuthorityProvider, zetaEndpointProvider, zetaSignupEndpointProvider, appNameProvider, appVersionProvider, analyticsManagerProvider, userDataConnectorProvider);
    }
}
