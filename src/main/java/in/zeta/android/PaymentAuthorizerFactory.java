/*
 * Builds PaymentAuthorizer objects for Dagger. create wraps one provider for each constructor
 * argument, and each get() reads all three providers at that moment and builds a new authorizer,
 * so no authorizer is shared between calls.
 */
package in.zeta.android;

import dagger.internal.Factory;

import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new PaymentAuthorizer on every get().
 */
public final class PaymentAuthorizerFactory implements Factory<PaymentAuthorizer> {
    private final Provider<AuthorizationService> authorizationServiceProvider;
    private final Provider<SigningAuthority> signingAuthorityProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    public PaymentAuthorizerFactory(Provider<AuthorizationService> authorizationServiceProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider is stored
        // and fails at the first get().
        assert authorizationServiceProvider != null;
        this.authorizationServiceProvider = authorizationServiceProvider;
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }

    @Override
    public PaymentAuthorizer get() {
        // The arguments are passed in the constructor's order: authorization service, signing
        // authority, user auth manager.
        return new PaymentAuthorizer(authorizationServiceProvider.get(), signingAuthorityProvider.get(), userAuthManagerProvider.get());
    }

    public static Factory<PaymentAuthorizer> create(Provider<AuthorizationService> authorizationServiceProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        return new PaymentAuthorizerFactory(authorizationServiceProvider, signingAuthorityProvider, userAuthManagerProvider);
    }
}
