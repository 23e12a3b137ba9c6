/*
 * Feeds callback URLs to an SsoService built by SsoServiceModule and records what it reports. A
 * `response` query parameter carries Base64 JSON that becomes an SsoResponse. An `errorResponse`
 * parameter, or a response that is incomplete, undecodable or null, becomes an SsoException and
 * makes handleSsoCallback return false. The service's user manager shares `userStore`, which the
 * soft-login case fills with a logged-out session, and its door authenticator supplier returns
 * null. Both event handlers run on a direct executor, so each event is in its list by the time
 * handleSsoCallback returns.
 */
package in.zeta.apollo.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.google.common.util.concurrent.MoreExecutors;

import in.zeta.android.commons.events.Callbacks;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.core.di.CoreModule;
import in.zeta.apollo.migration.module.SsoServiceModule;
import in.zeta.apollo.migration.module.UserAuthManagerModule;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.sso.model.SsoException;
import in.zeta.apollo.sso.model.SsoResponse;
import in.zeta.apollo.userauth.UserAuthManagerStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The sign-up page ends on the callback endpoint; SsoHandler reads the session from its URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SsoHandlerTest {
    private static final String CALLBACK = "https://zeta.example/loginCallback";
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<SsoResponse> responses = new ArrayList<>();
    private final List<SsoException> failures = new ArrayList<>();
    private UserAuthManagerStore userStore;
    private SsoService sso;

    @Before
    public void createSsoService() {
        CoreModule core = new CoreModule();
        UserAuthManagerModule users = new UserAuthManagerModule();
        SigningAuthority signing = core.provideSigningAuthority(core.provideSecureStore(context));
        userStore = users.provideAuthMangerStore(context, core.provideServerStateManager(context));
        sso = new SsoServiceModule().provideSsoService(context, signing, "https://zeta.example/",
                "https://signup.example/", "app", "1.0", new ZetaAnalyticsManager(),
                users.provideAuthManager(userStore, () -> null, signing));
        // Handlers are registered after the service is built and before any callback, so every
        // event of a test is captured.
        sso.getSsoResponse().addHandler(into(responses));
        sso.getSsoException().addHandler(into(failures));
    }

    @Test
    public void aCompleteResponseIsHandedOnAndASoftLoginNeedsOnlyAToken() throws Exception {
        // Every field here is present, so the service hands on an SsoResponse that is not a soft
        // login.
        assertTrue(sso.handleSsoCallback(CALLBACK + "?response=" + encode("{\"authToken\":\"t1\","
                + "\"resourceJID\":\"1234@zeta.in\",\"validTill\":99,\"transientPublicKey\":\"key\","
                + "\"certificate\":{\"certID\":\"c1\",\"subjectJID\":\"1234@zeta.in\"}}")));
        assertEquals("1234@zeta.in", responses.get(0).getResourceJID());
        assertEquals("t1", responses.get(0).getAuthToken());
        assertFalse(responses.get(0).isSoftLogin());

        // A user who signed in before and then logged out signs in again softly.
        userStore.saveSession("1234@zeta.in", "t1", 0L);
        // Saving a session and then marking it logged out leaves a known user in the store;
        // against that, a response with only authToken is accepted and flagged as a soft login.
        userStore.markLoggedOut();
        assertTrue(sso.handleSsoCallback(CALLBACK + "?response=" + encode("{\"authToken\":\"t2\"}")));
        assertEquals("t2", responses.get(1).getAuthToken());
        assertTrue(responses.get(1).isSoftLogin());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void anIncompleteResponseOrAnErrorEndsInAnSsoException() throws Exception {
        // The same token-only response with no prior session is incomplete, giving the generic
        // exception.
        assertFalse(sso.handleSsoCallback(CALLBACK + "?response=" + encode("{\"authToken\":\"t1\"}")));
        assertEquals(SsoException.SSO_GENERIC_EXCEPTION, failures.get(0).getType());

        // An error response is plain URL-encoded JSON, not Base64; its type name maps to the
        // incorrect-identity type and its message is kept.
        assertFalse(sso.handleSsoCallback(CALLBACK + "?errorResponse=" + URLEncoder.encode(
                "{\"type\":\"IncorrectIdentityException\",\"message\":\"Wrong OTP\"}", "UTF-8")));
        assertEquals(SsoException.SSO_INCORRECT_IDENTITY_EXCEPTION, failures.get(1).getType());
        assertEquals("Wrong OTP", failures.get(1).getMessage());
        assertTrue(responses.isEmpty());
    }

    /** A response that is not Base64, or that decodes to null, is an SsoException and not a crash. */
    @Test
    public void aResponseThatIsNotBase64OrIsNullEndsInAnSsoException() throws Exception {
        // A single character is not valid Base64; the encoded text null decodes to a JSON null
        // rather than an object.
        assertFalse(sso.handleSsoCallback(CALLBACK + "?response=a"));
        assertFalse(sso.handleSsoCallback(CALLBACK + "?response=" + encode("null")));
        assertEquals(2, failures.size());
        assertEquals(SsoException.SSO_GENERIC_EXCEPTION, failures.get(1).getType());
        assertTrue(responses.isEmpty());
    }

    private static String encode(String json) throws Exception {
        // NO_WRAP keeps the Base64 on one line, and URL-encoding escapes its '+', '/' and '=' so
        // they survive the query string.
        return URLEncoder.encode(Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "UTF-8");
    }

    private static <T> Callbacks.EventHandler<T> into(List<T> list) {
        return new Callbacks.EventHandler<T>() {
            @Override public Executor getExecutor() {
                return MoreExecutors.directExecutor();
            }

            @Override public void run(T data) {
                list.add(data);
            }
        };
    }
}
