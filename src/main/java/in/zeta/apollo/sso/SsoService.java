package in.zeta.apollo.sso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import in.zeta.android.commons.events.Callbacks;
import in.zeta.apollo.sso.model.SsoException;
import in.zeta.apollo.sso.model.SsoResponse;

/**
 * Single sign-on: opens the sign-up page for a startSSO deep link and turns the page's callback
 * URL into a posted response or error.
 */
public interface SsoService {

    Callbacks<SsoResponse> getSsoResponse();

    Callbacks<SsoException> getSsoException();

    boolean isSsoDeepLink(Uri uri);

    Intent launchSignUp(String userJid, Context starterActivity);

    /**
     * Returns true when the URL carried a valid response.
     */
    boolean handleSsoCallback(String responseUrl);
}
