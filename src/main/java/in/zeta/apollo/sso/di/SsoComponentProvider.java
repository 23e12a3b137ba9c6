package in.zeta.apollo.sso.di;

/**
 * Implemented by the application object registered with ServiceLocator.
 */
public interface SsoComponentProvider {

    SsoComponent getSsoComponent();
}
