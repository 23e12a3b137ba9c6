/*
 * Writes the user auth manager and the signing authority into a SignatoryPlugin's fields from
 * their providers each time injectMembers runs, rejecting a null target first. The constructor, or
 * create forwarding to it, stores the providers unresolved.
 */
package in.zeta.android.zetabridge;

import dagger.MembersInjector;

import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Provider;

/**
 * Sets the injected fields of SignatoryPlugin on each injection.
 */
public final class SignatoryPlugin_MembersInjector implements MembersInjector<SignatoryPlugin> {
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<SigningAuthority> signingAuthorityProvider;

    public SignatoryPlugin_MembersInjector(Provider<UserAuthManager> userAuthManagerProvider, Provider<SigningAuthority> signingAuthorityProvider) {
        // Enforced only when assertions are enabled. Otherwise a null provider fails at injection
        // time.
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
    }

    @Override
    public void injectMembers(SignatoryPlugin instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The user auth manager is set first. If the signing authority provider then throws, only
        // that first field has been updated.
        instance.userAuthManager = userAuthManagerProvider.get();
        instance.signingAuthority = signingAuthorityProvider.get();
    }

    public static MembersInjector<SignatoryPlugin> create(Provider<UserAuthManager> userAuthManagerProvider, Provider<SigningAuthority> signingAuthorityProvider) {
        return new SignatoryPlugin_MembersInjector(userAuthManagerProvider, signingAuthorityProvider);
    }
}
