package in.apollo.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.apollo.android.ApolloApplication;
import in.apollo.android.R;
import in.apollo.android.di.AppComponent;
import in.zeta.android.SignedIn;
import in.zeta.android.StartProgramTest;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app lock of area 1: the workflow's setupDeviceLock step on a device without a screen lock
 * sets an app PIN, and the PIN unlocks the app on a later launch.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = StartProgramTest.ShadowRootBeer.class)
public class PinJobsTest {
    @Rule public final SignedIn backend = new SignedIn();

    /**
     * The PIN is asked twice: a confirmation that differs shows the mismatch and starts over; the
     * same PIN twice becomes the PIN lock and ends the step with RESULT_OK. The lock screen then
     * takes that PIN and refuses another.
     */
    @Test
    public void thePinIsSetTwiceAlikeAndThenUnlocksTheApp() throws Exception {
        backend.as(SignedIn.ANA);
        Context context = RuntimeEnvironment.getApplication();
        AppComponent sdk = ApolloApplication.getInstance().getAppComponent();
        Intent setUp = sdk.getAppWrapper().resolveIntentForUrl(context, "zeta://setupDeviceLock");
        assertEquals(PinSetActivity.class.getName(), setUp.getComponent().getClassName());
        PinSetActivity pinSet = Robolectric.buildActivity(PinSetActivity.class, setUp).setup().get();

        type(pinSet, "1124");
        type(pinSet, "1142");
        TextView message = pinSet.findViewById(R.id.incorrect_attempts_view);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(pinSet.getString(R.string.pin_set_mismatch), message.getText().toString());
        assertFalse(pinSet.isFinishing());

        type(pinSet, "1124");
        type(pinSet, "1124");
        assertEquals(Activity.RESULT_OK, shadowOf(pinSet).getResultCode());
        assertEquals("DYNAMICPIN", sdk.getSdkSettingsProvider().getAuthType());

        PinActivity lock = Robolectric.buildActivity(PinActivity.class).setup().get();
        type(lock, "4321");
        TextView attempts = lock.findViewById(R.id.incorrect_attempts_view);
        assertEquals(View.VISIBLE, attempts.getVisibility());
        assertFalse(lock.isFinishing());
        type(lock, "1124");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    /** Taps the keypad's digit keys. */
    public static void type(Activity screen, String digits) {
        View keypad = keypad(screen.getWindow().getDecorView());
        for (char digit : digits.toCharArray()) {
            key(keypad, String.valueOf(digit)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View keypad(View view) {
        if (view instanceof ZetaWhiteKeyPad) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View keypad = keypad(((ViewGroup) view).getChildAt(i));
            if (keypad != null) {
                return keypad;
            }
        }
        return null;
    }

    /** The clickable text view showing the label (a keypad key, a button). */
    public static View key(View view, String label) {
        if (view instanceof TextView && view.isClickable() && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View key = key(((ViewGroup) view).getChildAt(i), label);
            if (key != null) {
                return key;
            }
        }
        return null;
    }
}
