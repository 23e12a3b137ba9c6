/*
 * Builds the component's single SsoService as an SsoHandler. It is given the signing authority,
 * the base and sign-up endpoints, the app name and version, analytics, the user data connector,
 * and an Intent that opens SignUpWebViewActivity.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;
import android.content.Intent;

import dagger.Provides;

import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.sso.SsoHandler;
import in.zeta.apollo.sso.SsoService;
import in.zeta.apollo.sso.signupview.SignUpWebViewActivity;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Single sign-on through the sign-up web page.
 */
@dagger.Module
public class SsoServiceModule {

    @Provides
    @Singleton
    public SsoService provideSsoService(Context context, SigningAuthority signingAuthority,
                                        @Named("zetaBaseEndpoint") String zetaEndpoint,
                                        @Named("zetaSignupEndpoint") String zetaSignupEndpoint,
                                        @Named("appName") String appName, @Named("appVersion") String appVersion,
                                        ZetaAnalyticsManager analyticsManager, UserDataConnector userDataConnector) {
        // The Intent is explicit: it is built from the injected Context and the activity class.
        return new SsoHandler(signingAuthority, zetaEndpoint, zetaSignupEndpoint, appName, appVersion,
                analyticsManager, userDataConnector, new Intent(context, SignUpWebViewActivity.class));
    }
}
