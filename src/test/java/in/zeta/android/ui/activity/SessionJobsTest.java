/*
 * Robolectric tests of session jobs: install and version registration on start, the onboarding and
 * cookie-consent zapps, the blocking spotlight check and logging out of one session. Tests sign in
 * through the SignedIn rule, open activities with the local open and nextStarted helpers, and hand
 * zapp callbacks to the web view client's shouldOverrideUrlLoading the way the page would, then
 * check activity results and what the backend recorded. Remote config values and the
 * Application-scoped workflow marks outlive a test, so forgetProcessState clears them after each
 * one. The local helpers find zapps by shop hook id, web views by their loaded URL, and views by
 * exact text.
 */
package in.zeta.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.apollo.android.di.AppComponent;
import in.apollo.android.ui.activity.PinSetActivity;
import in.apollo.android.ui.activity.SplashScreenActivity;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ScopedStorage;
import in.zeta.android.SignedIn;
import in.zeta.android.StartProgramTest;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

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
 * Area 1, the session: the registration calls on start, the onboarding and cookie-consent zapps
 * of the workflow, the blocking spotlight and the log out of this session.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = StartProgramTest.ShadowRootBeer.class)
public class SessionJobsTest {
    /**
     * Each test gets a fresh seeded backend; process-wide state is cleared separately after each
     * test.
     */
    @Rule public final SignedIn backend = new SignedIn();

    /** The remote config and the workflow marks of the Application scope live for the process. */
    @After
    public void forgetProcessState() {
        // Empty server values, an uncached fetch and activation, in that order, leave no blocking
        // function active for the next test.
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.emptyMap());
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
        // Clears every key in the "Application" scope of the bridge store, where the workflow
        // marks live.
        new BridgeStore(new Gson(), RuntimeEnvironment.getApplication())
                .removeAllKeys(new ScopedStorage.RemoveAllKeysArg("Application"));
    }

    /** On start the app registers its installation, then the version it runs for that installation. */
    @Test
    public void theAppRegistersItsInstallAndVersionOnStart() throws Exception {
        // With lazy loading on, the application is created here, which starts the registration
        // calls.
        RuntimeEnvironment.getApplication();
        // The version is registered after the install, so its record's presence means both calls
        // were made.
        SignedIn.waitFor(() -> !backend.backend().records("appVersions").isEmpty());
        JsonObject install = backend.backend().records("installs").get(0);
        assertEquals("com.sodexo.philippines", install.get("packageName").getAsString());
        assertEquals("sodexo-ph-android", install.get("apiKey").getAsString());
        // The version record must carry the same installationID as the install record, with
        // versionID "1", as exact JSON in that field order.
        assertEquals("{\"installationID\":\"" + install.get("installationID").getAsString() + "\",\"versionID\":\"1\"}",
                backend.backend().records("appVersions").get(0).toString());
    }

    /**
     * After sign-in the workflow opens the signupFlow zapp; its callback ends it with RESULT_OK,
     * which marks the task done, and the workflow goes on to the lock set-up.
     */
    @Test
    public void theOnboardingZappsCallbackMovesTheWorkflowOn() throws Exception {
        // Only the side effect matters: the user is signed in before the app starts.
        backend.as(SignedIn.ANA);
        Context context = deviceWithId();
        // The workflow_sso mark is written before launching, so the workflow finds it on start.
        new JsonKVStore(context, "persistentStore").putJson("workflow_sso", true);
        // The splash can open the zapp only once the synced shop hooks hold it.
        waitForZapp("signupFlow");
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The zapp's intent is kept so its result can be handed back to the splash below.
        Intent zappIntent = nextStarted();
        Activity zapp = open(zappIntent);
        // The zapp loads with its callback URL percent-encoded as a query parameter.
        WebView page = loaded(zapp, "https://zapps.example/signup-flow?callbackUrl=sdp%3A%2F%2FsignupFlowCallback");
        assertEquals("Sign up", zapp.getTitle().toString());

        // Returning true means the app handles the callback URL itself rather than loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "sdp://signupFlowCallback?status=done"));
        assertEquals(Activity.RESULT_OK, shadowOf(zapp).getResultCode());
        assertEquals("sdp://signupFlowCallback?status=done", shadowOf(zapp).getResultIntent().getDataString());
        // The result is passed back by hand, as the activities are driven one at a time here.
        shadowOf(splash).receiveResult(zappIntent, Activity.RESULT_OK, shadowOf(zapp).getResultIntent());
        // The splash screen is restarted first, and the PIN set-up is what it opens next.
        assertEquals(PinSetActivity.class.getName(), next(nextStarted()));
        // The onboarding task is marked done in the persistent store.
        assertEquals(Boolean.TRUE, new JsonKVStore(context, "persistentStore").getJson("workflow_user_onboarding", Boolean.class));
    }

    /** The cookieConsent zapp of the workflow's step opens, and its callback ends it with RESULT_OK. */
    @Test
    public void theCookieConsentZappEndsWithItsCallback() throws Exception {
        // The returned component resolves the consent link.
        ZetaComponent app = backend.as(SignedIn.ANA);
        Context context = deviceWithId();
        waitForZapp("cookieConsent");
        Activity zapp = open(app.getDeepLinkRouter().buildIntentForUrl(context, "zeta://startCookieConsent"));
        // The consent zapp loads with its own encoded callback URL.
        WebView page = loaded(zapp, "https://zapps.example/cookie-consent?callbackUrl=sdp%3A%2F%2FcookieConsentFlowCallback");

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "sdp://cookieConsentFlowCallback?accepted=true"));
        assertEquals(Activity.RESULT_OK, shadowOf(zapp).getResultCode());
        // The callback finishes the zapp as well as setting its result.
        assertTrue(zapp.isFinishing());
    }

    /**
     * With no blocking function in the remote config the check passes; with one, the blocking
     * screen shows its template to a logged-out user, offers Skip only after the delay (60 s,
     * shortened here), and Skip ends the check.
     */
    @Test
    public void theBlockingSpotlightShowsWhenTheRemoteConfigSaysSoAndSkipsAfterItsDelay() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        Context context = RuntimeEnvironment.getApplication();
        AppComponent sdk = ApolloApplication.getInstance().getAppComponent();
        // The blocking check renders the blocker template, so the synced template must exist
        // first.
        SignedIn.waitFor(() -> sdk.getZetletScreenRouter().getTemplate(BlockingScreenManager.BLOCKER_SCREEN_TEMPLATE_ID) != null);
        Uri check = Uri.parse("zeta://checkBlockingSpotlight");
        // Resolving the link only runs the check; with no blocking function the resulting intent
        // names no activity.
        Intent passed = SignedIn.get(app.getDeepLinkRouter().resolveIntentAsync(context, check));
        assertNull(passed.getComponent());
        assertTrue(passed.getBooleanExtra("stateSuccessfullyCompleted", false));

        // The value is a template run against an obj: it yields '{}' when
        // obj.shouldNotBlockOnAppData is set, otherwise a forceUpdate block with title and
        // message.
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.singletonMap("app_common_blocking_function",
                "<%= obj.shouldNotBlockOnAppData ? '{}' : JSON.stringify({blockingReason: 'forceUpdate',"
                + " campaignName: 'update_1_1', title: 'Update the app', message: 'This version is no longer supported.'}) %>"));
        sdk.getRemoteFetcher().fetchRemoteConfig();
        // Idling the main looper lets the fetched config take effect before the check runs again.
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out matters here, as the blocking screen is shown to a logged-out user.
        app.getUserAuthManager().logout();
        Intent blocked = SignedIn.get(app.getDeepLinkRouter().resolveIntentAsync(context, check));
        assertEquals(AppBlockerActivity.class.getName(), blocked.getComponent().getClassName());
        // The skip delay is a private field read and written by reflection on the session store
        // instance.
        Field delay = BlockingScreenManager.class.getDeclaredField("skipButtonDelayMillis");
        delay.setAccessible(true);
        assertEquals(60_000L, delay.getLong(sdk.getSessionStore()));
        // 300 ms instead of 60,000 lets the wait for Skip end quickly.
        delay.setLong(sdk.getSessionStore(), 300L);

        Activity blocker = open(blocked);
        View screen = blocker.findViewById(R.id.app_blocker_container);
        SignedIn.waitFor(() -> find(screen, "Update the app") != null);
        assertEquals(View.VISIBLE, find(screen, "This version is no longer supported.").getVisibility());
        // Skip stays hidden until the delay passes.
        assertEquals(View.GONE, find(screen, "Skip").getVisibility());
        SignedIn.waitFor(() -> find(screen, "Skip").getVisibility() == View.VISIBLE);
        find(screen, "Skip").performClick();
        assertTrue(blocker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(blocker).getResultCode());
        // Skipping reports the check as completed through the result intent.
        assertTrue(shadowOf(blocker).getResultIntent().getBooleanExtra("stateSuccessfullyCompleted", false));
    }

    /** Log out of this session (no logoutAllSessions): the backend ends this session only. */
    @Test
    public void loggingOutOfThisSessionEndsIt() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        Context context = RuntimeEnvironment.getApplication();
        // The logout link shows a confirmation dialog, accepted with its positive button.
        Activity logout = open(app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://logout"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(logout::isFinishing);
        // Idling for a second lets the logout call and its clean-up complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(app.getUserAuthManager().isLoggedOut());
        // The backend recorded a single logout of user 100001 with allSessions false.
        assertEquals("[{\"userID\":\"100001\",\"allSessions\":false}]", backend.backend().records("logouts").toString());
    }

    /** The zapps' payment plugin reads the device id, which a device always has. */
    private static Context deviceWithId() {
        Context context = RuntimeEnvironment.getApplication();
        // A fixed id is written into the secure settings, so the device id read by the payment
        // plugin is never absent.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7f3a");
        return context;
    }

    /** The shop hooks the app syncs after sign-in hold the zapp. */
    private static void waitForZapp(String id) throws Exception {
        ShopHooksService zapps = ApolloApplication.getInstance().getAppComponent().getAssetStore();
        // Each poll fetches the shop hooks again and looks for the id.
        SignedIn.waitFor(() -> SignedIn.get(zapps.fetchShopHooks()).stream().anyMatch(zapp -> id.equals(zapp.getShopHookId())));
    }

    /** The zapp's web view, once it has loaded url. */
    private static WebView loaded(Activity zapp, String url) throws Exception {
        // The web view sits inside the ZetaWebViewLayout of the zapp's layout.
        WebView page = ((ZetaWebViewLayout) zapp.findViewById(R.id.zeta_web_view_layout)).getZetaWebView();
        SignedIn.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The URL must match exactly, query string included.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        return page;
    }

    /** Opens the splash screen the callback restarts; gives the class of the task it opens next. */
    private static String next(Intent splash) throws Exception {
        // The intent the callback starts must be the splash screen, or the test fails here.
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        open(splash);
        return nextStarted().getComponent().getClassName();
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent must name its component explicitly; the class is loaded by that name and
        // opened as an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        // Polls the application's started-activity queue; each intent taken is removed from it.
        SignedIn.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Depth-first search for a TextView whose whole text equals the argument; returns null if none
     * matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
