package in.zeta.apollo.ssotoken.manager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The SSO token manager the framework's component exposes. No code calls on it, so it has no
 * members beyond its constructor.
 */
@Singleton
public class SsoTokenManager {

    @Inject
    public SsoTokenManager() {
    }
}
