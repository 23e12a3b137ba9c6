/*
 * Dagger subcomponent that fills the injected members of SignUpWebViewActivity.
 */
package in.zeta.apollo.sso.di;

import dagger.Subcomponent;

import in.zeta.apollo.sso.signupview.SignUpWebViewActivity;

/**
 * Injects the SSO screens.
 */
@Subcomponent
public interface SsoComponent {

    void inject(SignUpWebViewActivity signUpWebViewActivity);
}
