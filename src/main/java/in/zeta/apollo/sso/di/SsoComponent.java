package in.zeta.apollo.sso.di;

import in.zeta.apollo.sso.signupview.SignUpWebViewActivity;

/**
 * Injects the SSO screens.
 */
public interface SsoComponent {

    void inject(SignUpWebViewActivity signUpWebViewActivity);
}
