/*
 * Runs a single sign-on round trip. launchSignUp fills a shared sign-up Intent with the session
 * JID, the client public key from SigningAuthority, the endpoints and the app identity, then hands
 * the Intent back for the caller to start. When the app later receives a URI whose authority is
 * startSSO, handleSsoCallback parses its query string. It then posts either a decoded SsoResponse
 * or an SsoException on one of two Callbacks channels. Each step also records an analytics event:
 * invoked on launch, success with the resource JID, or failure with the error type.
 */
package in.zeta.apollo.sso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;

import logging.core.Logger;
import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.sso.model.SsoErrorResponse;
import in.zeta.apollo.sso.model.SsoException;
import in.zeta.apollo.sso.model.SsoResponse;

public final class SsoHandler implements SsoService {

    /**
     * Companion has no members and a private constructor, so this static field is its only
     * instance.
     */
    public static final Companion Companion = new Companion();
    private static final String DEEPLINK_AUTHORITY = "startSSO";
    /**
     * Query parameter names read from the callback URL: the error parameter holds plain JSON,
     * while the response parameter holds Base64-encoded JSON.
     */
    private static final String PARAM_SIGNUP_RESPONSE_ERROR = "errorResponse";
    private static final String PARAM_SIGNUP_RESPONSE_VALID = "response";

    private static final String EVENT_SSO_INVOKED = "SSO_Invoked";
    private static final String EVENT_SSO_SUCCESS = "SSO_Callback_Success";
    private static final String EVENT_SSO_FAILURE = "SSO_Callback_Failure";

    private static final String EVENT_ARG_REDIRECT_URL = "redirectUrl";
    private static final String EVENT_ARG_USERJID = "rjid";
    private static final String EVENT_ARG_ERROR = "error";

    private final String zetaEndpoint;
    /**
     * One Intent instance is reused across launches; each populateSignUpIntent call overwrites the
     * same extras on it, so every launchSignUp returns the same object.
     */
    private final Intent signUpPageIntent;
    private final ZetaAnalyticsManager analyticsManager;
    private final SigningAuthority signingAuthority;
    private final UserDataConnector userDataConnector;
    private final String zetaSignupEndpoint;
    private final String appName;
    private final String appVersion;
    private final Gson gson;

    /**
     * Callers learn the outcome of handleSsoCallback by subscribing here, and each callback posts
     * to exactly one of the two channels.
     */
    private final Callbacks<SsoResponse> ssoResponse;
    private final Callbacks<SsoException> ssoException;

    public SsoHandler(SigningAuthority signingAuthority,
                      String zetaEndpoint,
                      String zetaSignupEndpoint,
                      String appName,
                      String appVersion,
                      ZetaAnalyticsManager analyticsManager,
                      UserDataConnector userDataConnector,
                      Intent signUpPageIntent) {
        this.signingAuthority = signingAuthority;
        this.zetaEndpoint = zetaEndpoint;
        this.zetaSignupEndpoint = zetaSignupEndpoint;
        this.appName = appName;
        this.appVersion = appVersion;
        this.analyticsManager = analyticsManager;
        this.userDataConnector = userDataConnector;
        this.signUpPageIntent = signUpPageIntent;
        this.gson = new Gson();
        this.ssoResponse = new Callbacks<>();
        this.ssoException = new Callbacks<>();
    }

    @Override
    public Callbacks<SsoResponse> getSsoResponse() {
        return ssoResponse;
    }

    @Override
    public Callbacks<SsoException> getSsoException() {
        return ssoException;
    }

    @Override
    public boolean isSsoDeepLink(Uri uri) {
        // getAuthority returns null for URIs without an authority; calling equals on the constant
        // keeps that case false instead of throwing.
        return DEEPLINK_AUTHORITY.equals(uri.getAuthority());
    }

    @Override
    public Intent launchSignUp(String userJid,
                               Context starterActivity) {
        // The analytics event is recorded here, before the Intent is returned and independent of
        // whether the caller ever starts it.
        populateSignUpIntent(userJid, starterActivity);
        return signUpPageIntent;
    }

    private void populateSignUpIntent(String userJid, Context context) {
        Bundle params = new Bundle();
        // loginCallback is appended with no separator added, so an endpoint ending in a slash
        // yields .../loginCallback.
        params.putString(EVENT_ARG_REDIRECT_URL, zetaEndpoint + "loginCallback");
        analyticsManager.trackEvent(EVENT_SSO_INVOKED, params);

        signUpPageIntent.putExtra("ARG_USER_SESSION_JID", userJid);
        signUpPageIntent.putExtra("ARG_CLIENT_PUBLIC_KEY", signingAuthority.getClientPublicKey());
        signUpPageIntent.putExtra("ARG_CALLBACK_ENDPOINT", zetaEndpoint);
        signUpPageIntent.putExtra("ARG_APP_CODE", appName);
        signUpPageIntent.putExtra("ARG_APP_VERSION", appVersion);
        signUpPageIntent.putExtra("ARG_SIGNUP_ENDPOINT", zetaSignupEndpoint);
    }

    @Override
    public boolean handleSsoCallback(String responseUrl) {
        Uri uri = Uri.parse(responseUrl);
        // A valid response takes precedence: the error parameter is only examined when
        // parseSsoResponse returns null, which covers a missing, undecodable or incomplete
        // response.
        SsoResponse response = parseSsoResponse(uri);
        if (response != null) {
            // Subscribers are notified before the success event is tracked.
            getSsoResponse().post(response);
            Bundle params = new Bundle();
            params.putString(EVENT_ARG_USERJID, response.getResourceJID());
            analyticsManager.trackEvent(EVENT_SSO_SUCCESS, params);
            return true;
        } else {
            SsoException error = parseErrorResponse(uri);
            Bundle params = new Bundle();
            if (error != null) {
                getSsoException().post(error);
                params.putString(EVENT_ARG_ERROR, error.getType());
            } else {
                getSsoException().post(new SsoException(
                        "Invalid Session",
                        SsoException.SSO_GENERIC_EXCEPTION,
                        null));
                params.putString(EVENT_ARG_ERROR, SsoException.SSO_GENERIC_EXCEPTION);
            }
            analyticsManager.trackEvent(EVENT_SSO_FAILURE, params);
            return false;
        }
    }

    private SsoException parseErrorResponse(Uri uri) {
        // Unlike the success payload, the error parameter is parsed as JSON directly, with no
        // Base64 step.
        String serializedError = uri.getQueryParameter(PARAM_SIGNUP_RESPONSE_ERROR);
        if (!StringUtils.isBlank(serializedError)) {
            SsoErrorResponse errorResponse = null;
            try {
                errorResponse = gson.fromJson(serializedError, SsoErrorResponse.class);
            } catch (Exception ex) {
                // Parse failures are logged and fall through to the generic exception below rather
                // than propagating.
                Logger.error(ex, "Exception parsing the SSO response");
            }

            if (errorResponse != null) {
                SsoException error = new SsoException(
                        errorResponse.getMessage(),
                        errorResponse.getType(),
                        errorResponse.getAttributes());
                return error;
            }
        }
        // Blank or unparsable error parameters produce this fallback, whose type string equals
        // SsoException.SSO_GENERIC_EXCEPTION.
        return new SsoException("Generic exception", "GenericException", null);
    }

    private SsoResponse parseSsoResponse(Uri uri) {
        String serializedResponse = uri.getQueryParameter(PARAM_SIGNUP_RESPONSE_VALID);
        SsoResponse payload = null;
        if (!StringUtils.isBlank(serializedResponse)) {
            // The soft-login flag is read once, then both stamped on the payload and used to
            // decide whether the identity check applies.
            boolean isSoftLogin = userDataConnector.isSoftLoginEnabled();
            try {
                // Base64.decode throws IllegalArgumentException on malformed input and Gson throws
                // on malformed JSON; both are caught and yield null.
                byte[] base64DecodedResponse = Base64.decode(serializedResponse, Base64.DEFAULT);
                String decodedJson = new String(base64DecodedResponse, StandardCharsets.UTF_8);
                payload = gson.fromJson(decodedJson, SsoResponse.class);
            } catch (Exception ex) {
                Logger.warn("Exception in parsing the sso response");
                return null;
            }
            // Gson returns null for JSON text that is empty or the literal null, so this guard
            // keeps setSoftLogin from being called on null.
            if (payload == null) {
                return null;
            }
            payload.setSoftLogin(isSoftLogin);
            // Soft logins are accepted without validating the identity fields
            if (!isSoftLogin && isInvalidResponse(payload)) {
                payload = null;
            }
        }
        return payload;
    }

    /**
     * Rejects a response whose resource JID or server public key is blank per StringUtils.isBlank,
     * or whose certificate is absent.
     */
    private boolean isInvalidResponse(SsoResponse response) {
        return StringUtils.isBlank(response.getResourceJID())
                || StringUtils.isBlank(response.getServerPublicKey())
                || response.getCertificate() == null;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
