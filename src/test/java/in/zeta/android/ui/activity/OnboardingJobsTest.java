/*
 * Robolectric tests that drive the launcher's onboarding, the SSO sign-in page and the log out
 * through the real activities, as a user would. Activities are opened from the intents the app
 * itself starts: the open helper builds whatever class an intent names, and nextStarted polls the
 * application's queue of started activities. Results that Robolectric does not deliver on its own,
 * such as the intro's result back to the splash, are fed in by hand. The SignedIn rule supplies
 * the seeded backend, and the Application-scope workflow keys are wiped after every test.
 */
package in.zeta.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sodexo.philippines.R;

import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ScopedStorage;
import in.zeta.android.SignedIn;
import in.zeta.android.StartProgramTest;
import in.zeta.android.ZetaApplication;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.apollo.sso.signupview.SignUpWebViewActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Area 1 from the launcher: the splash screen's workflow, the app intro, the SSO sign-in and the
 * log out.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = StartProgramTest.ShadowRootBeer.class)
public class OnboardingJobsTest {
    /**
     * The rule provides the signed-in component used by the log out test and the backend's
     * recorded "logouts".
     */
    @Rule public final SignedIn backend = new SignedIn();

    /** Workflow marks of the Application scope live for the process, which tests share. */
    @After
    public void forgetTheApplicationScope() {
        // JUnit runs @After methods even when the test throws, so a failed test still leaves no
        // Application-scope keys behind.
        new BridgeStore(new Gson(), RuntimeEnvironment.getApplication())
                .removeAllKeys(new ScopedStorage.RemoveAllKeysArg("Application"));
    }

    /**
     * First launch: the splash opens the intro, whose pages show their texts; "Get started" on the
     * last page ends the task, and the workflow goes on to the sign-up page.
     */
    @Test
    public void theIntroShowsItsPagesAndGetStartedLeadsToTheSignUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Opening the package's launch intent starts the splash just as the launcher would.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash does not show the intro itself; it starts it, so its intent is taken from the
        // started-activity queue.
        Intent introIntent = nextStarted();
        AppOnBoardingTourActivity intro = (AppOnBoardingTourActivity) open(introIntent);
        SignedIn.waitFor(() -> texts(intro.viewPager).contains("Giftly+"));
        assertTrue(texts(intro.viewPager).contains("Your favorite GC, plus more!"));
        assertEquals(View.INVISIBLE, intro.btnGetStarted.getVisibility());

        // Index 3 is the last page. Idling the main looper lets the page-change handling run
        // before the button's visibility is checked.
        intro.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, intro.btnGetStarted.getVisibility());
        intro.btnGetStarted.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        assertTrue(intro.isFinishing());

        // Robolectric does not pass the finished intro's result back, so the splash is handed
        // RESULT_OK for the very intent it started, and its workflow moves on.
        shadowOf(splash).receiveResult(introIntent, Activity.RESULT_OK, null);
        // The activity started next is opened, and the one it starts in turn must be the sign-up
        // page.
        open(nextStarted());
        assertEquals(SignUpWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The sign-up page's callback for a seeded phone: the session is stored, the door authenticates
     * with it, and the page ends with RESULT_OK. An unknown phone gets the page's error callback:
     * RESULT_CANCELED and no session.
     */
    @Test
    public void signingInOnTheSignUpPageStartsTheSessionAndAnUnknownPhoneDoesNot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZetaComponent app = ZetaApplication.getComponent(context);
        Intent signUp = app.getDeepLinkRouter().buildIntentForUrl(context, "zeta://startSSO");

        SignUpWebViewActivity wrongPhone = (SignUpWebViewActivity) open(signUp);
        // True means the web view client handled the callback URL itself instead of loading it.
        assertTrue(callback(wrongPhone, SignedIn.loginCallback(signUp, "+639990000000")));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wrongPhone).getResultCode());
        assertNull(app.getUserAuthManager().getUserId());

        // A new intent and page are built so the known phone is tried on a page that has not
        // already set a result.
        signUp = app.getDeepLinkRouter().buildIntentForUrl(context, "zeta://startSSO");
        SignUpWebViewActivity page = (SignUpWebViewActivity) open(signUp);
        assertTrue(callback(page, SignedIn.loginCallback(signUp, SignedIn.ANA)));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("100001", app.getUserAuthManager().getUserId());
        // The door authenticates asynchronously after the session is stored, so it is polled.
        SignedIn.waitFor(() -> app.getDoorAuthenticator().isAuthenticated());
        assertFalse(app.getUserAuthManager().isLoggedOut());
    }

    /**
     * Log out of all sessions: declining the confirmation keeps the session; confirming ends the
     * user's sessions at the backend and logs the app out.
     */
    @Test
    public void loggingOutOfAllSessionsAsksFirstThenEndsThem() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        Context context = RuntimeEnvironment.getApplication();
        Intent logout = app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://logout?logoutAllSessions=true");

        // The log out link opens an activity that shows a confirmation AlertDialog, fetched as the
        // latest dialog.
        Activity declined = open(logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the looper processes the dismissal so that the activity's finish is visible to
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(declined.isFinishing());
        assertFalse(app.getUserAuthManager().isLoggedOut());

        Activity confirmed = open(logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming triggers the backend call asynchronously, so the test waits for the activity
        // to finish.
        SignedIn.waitFor(confirmed::isFinishing);
        // One more second of looper time lets the work posted after the call run before the
        // logged-out state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(app.getUserAuthManager().isLoggedOut());
        // Exactly one logout is recorded, for Ana's user ID, with allSessions set.
        assertEquals("[{\"userID\":\"100001\",\"allSessions\":true}]", backend.backend().records("logouts").toString());
    }

    /** The page's web view client gets the URL the page redirects to. */
    private static boolean callback(Activity page, String url) {
        WebView webView = page.findViewById(R.id.webview);
        // The URL goes straight to the WebViewClient, with no page load involved.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component; a class that is not an Activity makes
        // asSubclass throw ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        // A one-slot array holds the intent because a lambda cannot assign a local variable;
        // waitFor retries until an intent has been started.
        SignedIn.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Texts are collected depth-first in child order. For example, a group holding TextView "A"
     * and then a group holding "B" yields [A, B].
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
