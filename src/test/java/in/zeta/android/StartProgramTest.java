package in.zeta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import com.scottyab.rootbeer.RootBeer;
import in.apollo.android.AuthPreferenceStore;
import in.apollo.android.ui.activity.PinActivity;
import in.apollo.android.ui.activity.SplashScreenActivity;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.ui.activity.AppOnBoardingTourActivity;
import in.zeta.android.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Starts the program as Android does: the Application from the manifest, then the launcher
 * activity; the main looper runs and each screen the program starts is opened in turn until one
 * stays. Prints that screen (README: Start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartProgramTest.ShadowRootBeer.class)
public class StartProgramTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.startForApp();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void firstLaunchReachesTheAppIntro() {
        List<Activity> screens = launch();
        Activity screen = screens.get(screens.size() - 1);
        System.out.println(describe(screen));
        assertEquals(AppOnBoardingTourActivity.class, screen.getClass());
    }

    /**
     * A returning user: sign-in, onboarding, cookie consent and the lock set up (a PIN) are done.
     * Home opens, and the PIN lock over it.
     */
    @Test
    public void launchWithTheEarlierTasksDoneReachesHome() {
        Context app = RuntimeEnvironment.getApplication();
        JsonKVStore workflowStore = new JsonKVStore(app, "persistentStore");
        for (String task : new String[] {"sso", "user_onboarding", "cookie_consent", "device_lock"}) {
            workflowStore.putJson("workflow_" + task, true);
        }
        new AuthPreferenceStore(app).setAuthType("DYNAMICPIN");
        List<Class<?>> opened = new ArrayList<>();
        for (Activity screen : launch()) {
            opened.add(screen.getClass());
        }
        assertEquals(Arrays.asList(SplashScreenActivity.class, SplashScreenActivity.class, HomeActivity.class,
            PinActivity.class), opened);
    }

    /**
     * Starts the launcher and follows the activities started from there (for a result too) until
     * none is started for a while; returns them in order.
     */
    private static List<Activity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", intent);
        List<Activity> screens = new ArrayList<>();
        while (intent != null) {
            screens.add(open(intent));
            intent = nextStarted();
        }
        return screens;
    }

    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and waits for the program's threads) up to 10 s for a started activity. */
    private static Intent nextStarted() {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static String describe(Activity screen) {
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getName());
        texts(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The device's PATH: RootBeer asks `which su`, which on the host finds the su every Linux has;
     * an unrooted Android device has none. Its other root checks run as they are.
     */
    @Implements(RootBeer.class)
    public static class ShadowRootBeer {
        @Implementation
        protected boolean checkSuExists() {
            return false;
        }
    }
}
