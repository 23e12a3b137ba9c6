package in.zeta.android.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sodexo.philippines.R;

import in.apollo.android.AuthPreferenceStore;
import in.zeta.android.SignedIn;
import in.zeta.android.StartProgramTest;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.rating.model.AppRatingTrigger;
import in.zeta.android.ui.activity.HomeActivity;
import in.zeta.android.ui.activity.HomeJobsTest;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The home screen's dialogs, shown from the home screen of the signed-in seeded user (Ana).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = StartProgramTest.ShadowRootBeer.class, qualifiers = "en-rPH")
public class HomeDialogsTest {
    /**
     * The rule signs in through as(...), and backend() gives access to the records the backend
     * stored.
     */
    @Rule public final SignedIn backend = new SignedIn();

    /** A double tap on the home screen lists every card with its balance. */
    @Test
    public void aDoubleTapOnHomeShowsEachCardsBalance() throws Exception {
        HomeActivity home = home();
        View container = home.findViewById(R.id.home_fragment_container);
        // On the plain "last updated" line, which passes the touches on to the screen.
        View line = home.findViewById(R.id.home_synced_time_tv);
        // Touch coordinates must be relative to the container, so they are the difference of the
        // two window locations plus a 5 px inset; container at (0,200) and line at (16,240) gives
        // (21,45).
        int[] at = new int[2];
        int[] lineAt = new int[2];
        container.getLocationInWindow(at);
        line.getLocationInWindow(lineAt);
        float x = lineAt[0] - at[0] + 5;
        float y = lineAt[1] - at[1] + 5;
        long t = SystemClock.uptimeMillis();
        // Two taps at the same point: each down/up pair lasts 50 ms, and the second down comes 150
        // ms after the first, short enough to count as a double tap.
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The balance dialog is found by its fragment tag.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CardBalanceViewDialog");
        // The texts come as card name and formatted balance pairs, in card order.
        assertEquals("[Cash Card, 1,500.00, Meal Card, 2,250.00]", HomeJobsTest.texts(dialog.getView()).toString());
    }

    /** "Not really", then feedback: the stand-in files it as a ticket; an empty text cannot be sent. */
    @Test
    public void rateUsSendsFeedbackAsATicket() throws Exception {
        RateUsDialog dialog = rateUs(home());
        View view = dialog.getView();
        assertEquals("Are you enjoying the app?", text(view, R.id.header_text));
        // The meta line is the triggerReason from the trigger payload set in rateUs.
        assertEquals("You paid 5 times this week", text(view, R.id.meta_data_txt));

        // The negative answer switches the dialog to its feedback form.
        view.findViewById(R.id.negative_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView feedback = view.findViewById(R.id.feedback_et);
        // Typing and then clearing makes the button state follow an emptied field, not just the
        // form's initial state.
        feedback.setText("x");
        feedback.setText("");
        assertFalse(view.findViewById(R.id.share_feedback_btn).isEnabled());
        feedback.setText("The app is slow at lunch");
        assertTrue(view.findViewById(R.id.share_feedback_btn).isEnabled());
        view.findViewById(R.id.share_feedback_btn).performClick();

        // Sending the ticket is asynchronous, so this polls for the thank-you header.
        SignedIn.waitFor(() -> "Thanks for your feedback".equals(text(view, R.id.header_text)));
        // The first record in the backend's tickets collection holds the typed text as its
        // description.
        assertEquals("The app is slow at lunch", backend.backend().records("tickets").get(0).get("description").getAsString());
    }

    /** "Yes!", then "Sure": the app's store page opens. */
    @Test
    public void rateUsOpensTheStorePage() throws Exception {
        HomeActivity home = home();
        View view = rateUs(home).getView();
        // The first positive answer asks for a rating; the second opens the store and thanks the
        // user.
        view.findViewById(R.id.positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Would you mind rating the app?", text(view, R.id.header_text));
        view.findViewById(R.id.positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The store intent is read back from the application's shadow, since Robolectric records
        // started activities instead of launching them.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.sodexo.philippines", store.getDataString());
        assertEquals("Thanks for your feedback", text(view, R.id.header_text));
    }

    /** The payment tour walks its three pages and, after the last, remembers that the user saw it. */
    @Test
    public void thePaymentTourEndsMarkingTheUserTrained() throws Exception {
        HomeActivity home = home();
        // Shown through the dialog's own static helper, which registers it under the
        // PaymentTourDialog tag.
        PaymentTourDialog.showDialog(home.getSupportFragmentManager(), "4410229301");
        shadowOf(Looper.getMainLooper()).idle();
        PaymentTourDialog tour = (PaymentTourDialog) home.getSupportFragmentManager().findFragmentByTag("PaymentTourDialog");
        // Three pages: the tour is still added before each next click and removed after the third.
        for (int page = 0; page < 3; page++) {
            assertTrue(tour.isAdded());
            tour.getView().findViewById(R.id.next_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(tour.isAdded());
        // Seeing the tour sets the isUserTrainedAboutZetaV3 flag in the appTourStore key-value
        // store.
        assertTrue(new JsonKVStore(home, "appTourStore").getBoolean("isUserTrainedAboutZetaV3"));
    }

    /** The swipe tutorial over home closes on its close button. */
    @Test
    public void theSwipeTutorialClosesOnItsButton() throws Exception {
        HomeActivity home = home();
        ViewPagerTutorDialog tutor = new ViewPagerTutorDialog();
        tutor.show(home.getSupportFragmentManager(), "tutor");
        shadowOf(Looper.getMainLooper()).idle();
        // isShown is true only while the view and all its ancestors are attached and visible.
        assertTrue(tutor.getView().findViewById(R.id.swipe_hand_iv).isShown());

        tutor.getView().findViewById(R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tutor.isAdded());
    }

    /** The NEFT help closes on okay and tells its listener. */
    @Test
    public void theNeftHelpTellsItsListenerWhenClosedOnOkay() throws Exception {
        HomeActivity home = home();
        NeftHelpDialog help = new NeftHelpDialog();
        // A one-element array lets the listener lambda record the callback.
        boolean[] dismissed = new boolean[1];
        help.setListener(() -> dismissed[0] = true);
        help.show(home.getSupportFragmentManager(), "neftHelp");
        shadowOf(Looper.getMainLooper()).idle();

        help.getView().findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(help.isAdded());
        assertTrue(dismissed[0]);
    }

    private RateUsDialog rateUs(HomeActivity home) {
        RateUsDialog dialog = new RateUsDialog();
        Bundle args = new Bundle();
        args.putString(RateUsDialog.ARG_KEY, "rating-1");
        // The trigger is parsed by Gson from JSON; its triggerReason supplies the dialog's meta
        // text.
        args.putParcelable(RateUsDialog.ARG_APP_RATING_TRIGGER, new Gson().fromJson(
                "{\"actionType\":\"app.rating\",\"payload\":{\"triggerReason\":\"You paid 5 times this week\","
                        + "\"imageURL\":\"https://img.example/rate.png\"}}", AppRatingTrigger.class));
        dialog.setArguments(args);
        dialog.show(home.getSupportFragmentManager(), "rateUs");
        // Idling commits the show transaction, so getView() is non-null when the dialog is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private HomeActivity home() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        Context context = RuntimeEnvironment.getApplication();
        // The auth type is stored before HomeActivity is built, so home is created with it already
        // set.
        new AuthPreferenceStore(context).setAuthType("DYNAMICPIN");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://home")).setup().get();
        // The wallet fetch blocks until done, so the balances are loaded before any dialog reads
        // them.
        SignedIn.get(app.getWalletManager().fetchWallet());
        return home;
    }

    private static String text(View view, int id) {
        // Fails with ClassCastException if the id is not a TextView, and with NullPointerException
        // if it is absent.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
