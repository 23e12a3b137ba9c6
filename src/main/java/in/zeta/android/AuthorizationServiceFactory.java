/*
 * Builds AuthorizationService objects for Dagger. create wraps a SigningAuthority provider and a
 * UserAuthManager provider, and each get() reads both providers and builds a new service from
 * them, so no service is shared between calls.
 */
package in.zeta.android;

import dagger.internal.Factory;

import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AuthorizationService on every get().
 */
public final class AuthorizationServiceFactory implements Factory<AuthorizationService> {
    private final Provider<SigningAuthority> signingAuthorityProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    public AuthorizationServiceFactory(Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        // These asserts only run when the runtime has assertions enabled; otherwise a null
        // provider is stored and fails at the first get().
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }

    @Override
    public AuthorizationService get() {
        // The providers are read at get() time, not at construction, so each service gets whatever
        // the providers hand out at that moment.
        return new AuthorizationService(signingAuthorityProvider.get(), userAuthManagerProvider.get());
    }

    public static Factory<AuthorizationService> create(Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        return new AuthorizationServiceFactory(signingAuthorityProvider, userAuthManagerProvider);
    }
}
