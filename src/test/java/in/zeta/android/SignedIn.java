package in.zeta.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.common.util.concurrent.ListenableFuture;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import in.apollo.android.zetlet.ClickZetletHandler;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.user.UserProfileService;

import org.acra.ACRA;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * A fresh backend stand-in per test (stubs/backend), started before the app so that the app
 * reaches it: the test class loads the Application lazily (@LazyApplication), and as(phone)
 * creates it, then signs the seeded user in the way the sign-up page does it (its login request
 * for the phone number, whose redirect the sign-up web view hands to SsoService.handleSsoCallback)
 * and waits until the app's door has authenticated the session.
 */
public final class SignedIn extends ExternalResource {
    public static final String ANA = "+639171234567";

    private Backend backend;

    @Override
    protected void before() throws Exception {
        backend = Backend.startForApp();
        // ButterKnife's click debouncing is one static flag, turned back on by a post to the clicked
        // view; a click on a view that is then never attached leaves it off for the tests after.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Zetlet taps are debounced by a static flag of the same kind.
        Field zetletTaps = ClickZetletHandler.class.getDeclaredField("isClickEnabled");
        zetletTaps.setAccessible(true);
        zetletTaps.set(null, true);
        // ACRA is initialised once per process: let this test's application initialise it again,
        // handing crashes on to the JVM rather than to the last application's ACRA handler.
        Field acraApplication = ACRA.class.getDeclaredField("mApplication");
        acraApplication.setAccessible(true);
        acraApplication.set(null, null);
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptions.PRINT);
        // The profile event is static: handlers of the apps of earlier tests in this JVM would run
        // (and fail) before this app's, which subscribes its trigger collection from it.
        UserProfileService.userProfileUpdatedEvent.removeAllHandlers();
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /** The stand-in of this test, e.g. to read what it recorded. */
    public Backend backend() {
        return backend;
    }

    public ZetaComponent as(String phone) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZetaComponent app = ZetaApplication.getComponent(context);
        Intent signUp = app.getDeepLinkRouter().buildIntentForUrl(context, "zeta://startSSO");
        assertTrue(app.getSsoService().handleSsoCallback(loginCallback(signUp, phone)));
        waitFor(() -> app.getDoorAuthenticator().isAuthenticated());
        return app;
    }

    /** The callback URL the sign-up page (opened with signUp's extras) redirects to for phone. */
    public static String loginCallback(Intent signUp, String phone) throws Exception {
        URL login = new URL(Uri.parse(signUp.getStringExtra("ARG_SIGNUP_ENDPOINT")).buildUpon()
                .appendEncodedPath("signup/login")
                .appendQueryParameter("phone", phone)
                .appendQueryParameter("publicKey", signUp.getStringExtra("ARG_CLIENT_PUBLIC_KEY"))
                .appendQueryParameter("redirectUrl", signUp.getStringExtra("ARG_CALLBACK_ENDPOINT") + "loginCallback")
                .build().toString());
        HttpURLConnection page = (HttpURLConnection) login.openConnection();
        page.setInstanceFollowRedirects(false);
        return page.getHeaderField("Location");
    }

    /** The future's value, the main looper running meanwhile; its failure as ExecutionException. */
    public static <T> T get(ListenableFuture<T> future) throws Exception {
        waitFor(future::isDone);
        return future.get();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60_000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
