/*
 * Robolectric tests for the settings, profile and help screens, run with the seeded user signed in
 * through the SignedIn rule. Most tests turn a deep link into an intent with the app component's
 * router, build the real activity through setup and then check its views, toasts, started intents
 * or stores. The private open helpers resolve the link's target class and idle the main looper, so
 * posted work has run before any assertion. Robolectric only records started activities and never
 * launches them, so pickFromGallery builds the file picker, gallery and confirmation screens by
 * hand and feeds each result back to the screen that started it.
 */
package in.zeta.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.io.Files;
import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.apollo.android.logging.ui.WebviewSessionLogsViewerActivity;
import in.apollo.android.ui.activity.ConfirmImageActivity;
import in.apollo.android.ui.activity.FilePickerActivity;
import in.apollo.android.ui.activity.PickFromGalleryActivity;
import in.apollo.android.ui.dialogs.BaseDialogFragment;
import in.apollo.android.ui.webview.ApolloZappWebViewActivity;
import in.apollo.android.ui.webview.ZappWebViewLayout;
import in.zeta.android.SignedIn;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.ui.AboutUsActivity;
import in.zeta.android.ui.fragments.HelpCenterContactFragment;
import in.zeta.android.user.store.UserProfileStore;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, profile and help jobs (area 10), each reached through the app's deep link router or
 * the screen that opens it, with the seeded user signed in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsHelpJobsTest {
    /**
     * JUnit makes a new test class instance for each test, so each test gets its own rule; signIn
     * asks it for the component of the chosen seeded user.
     */
    @Rule public final SignedIn backend = new SignedIn();

    /**
     * The application context, set before each test and used to build intents, read strings and
     * reach stores.
     */
    private Context context;
    /**
     * The seeded user's component, which gives the deep link router, the user session and the
     * wallet and profile stores.
     */
    private ZetaComponent app;

    /**
     * Runs before every test, so each test starts with the user signed in and both fields set.
     */
    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        app = backend.as(SignedIn.ANA);
    }

    /** Before the profile has loaded, about says something went wrong and closes; then it shows the app. */
    @Test
    public void aboutShowsTheAppAndItsVersion() throws Exception {
        // The profile fetched at sign-in, taken back as if it had not loaded yet.
        SignedIn.waitFor(() -> app.getUserSession().getUserProfile() != null);
        // The profile is cleared only after the wait, so the fetch started at sign-in has already
        // finished and the about screen starts with no profile.
        new UserProfileStore(context).setProfile(null);
        Activity early = open("sdp://about");
        // Checked straight after setup and idle, so the screen must decide to finish during its
        // own start-up.
        assertTrue(early.isFinishing());
        assertEquals(context.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());

        // SignedIn.get waits on the fetch, so the session holds a profile again before the second
        // open.
        SignedIn.get(app.getUserSession().fetchProfile());
        Activity about = open("sdp://about");
        assertEquals(AboutUsActivity.class, about.getClass());
        // The version line is read from the laid-out text view, not from resources.
        assertEquals("Sodexo version 1.0", text(about, R.id.tv_version));
    }

    /** The clock the about icon shows stops ticking once the about screen is gone. */
    @Test
    public void theAboutClockStopsWhenAboutIsLeft() throws Exception {
        SignedIn.waitFor(() -> app.getUserSession().getUserProfile() != null);
        // A controller is kept, not the plain activity, so the test can later drive pause, stop
        // and destroy itself.
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class,
                app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://about")).setup();
        TextView clock = about.get().findViewById(R.id.current_synced_time);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with equal down and event times at (0,0) and no up event, so
        // the clock has to start from the touch down alone.
        about.get().findViewById(R.id.about_icon).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Idle runs the update the touch posted, so the clock has text before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clock.getText().toString().isEmpty());

        about.pause().stop().destroy();
        // Blanking the text after destroy gives a baseline that any later tick would overwrite.
        clock.setText("");
        // Every runnable due within two seconds of looper time runs here, so a clock still ticking
        // would refill the blank text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", clock.getText().toString());
    }

    /**
     * The help link with context=home opens the help centre, whose contact tab holds two entries;
     * the first entry's action must start an ACTION_SENDTO intent with a mailto address for
     * support.
     */
    @Test
    public void helpCentreMailsSupport() throws Exception {
        FragmentActivity help = (FragmentActivity) open("sdp://help?context=home");
        RecyclerView contacts = contacts(help);
        assertEquals(2, contacts.getAdapter().getItemCount());
        contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_action).performClick();
        // The mail intent is read from the application's shadow, which records activities started
        // through the application context, not from the activity's shadow.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:support@mail.example"));
    }

    /** On a device with no mail app, tapping mail support leaves the help centre open. */
    @Test
    public void helpCentreStaysOpenWhenNoAppCanSendMail() throws Exception {
        FragmentActivity help = (FragmentActivity) open("sdp://help?context=home");
        RecyclerView contacts = contacts(help);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves, which is how a device with no mail app is simulated; the help
        // centre must handle it and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_action).performClick();
        assertFalse(help.isFinishing());
    }

    /** The support screen (nothing in the app opens it yet) mails support. */
    @Test
    public void theSupportScreenMailsSupport() {
        // Built directly from its class because no link leads to it; the email icon starts a
        // chooser whose EXTRA_INTENT holds the mail intent.
        Activity support = Robolectric.buildActivity(ExpectingOptimaBenefitsActivity.class).setup().get();
        support.findViewById(R.id.iv_email_us).performClick();
        Intent chooser = shadowOf(support).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("support mail: " + mail + " " + mail.getExtras());
        // The address may travel in the data URI or in the extras, so finding it in either one
        // passes.
        assertTrue(String.valueOf(mail.getData()) + mail.getExtras(), String.valueOf(mail.getData()).contains("support@company.example")
                || String.valueOf(mail.getExtras()).contains("support@company.example"));
    }

    /**
     * The router only builds intents here and no screen is started. For emailUs the mail intent is
     * wrapped in a chooser and the subject becomes a mailto query with an empty body. For call the
     * %2B is decoded to a plus sign, and with no number the support number is used.
     */
    @Test
    public void emailAndCallLinksOpenTheMailAndDialer() {
        Intent mail = app.getDeepLinkRouter().buildIntentForUrl(context,
                "sdp://emailUs?emailID=support@company.example&subject=Card");
        assertEquals("mailto:support@company.example?subject=Card&body=",
                ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        assertEquals("tel:+639170000000",
                app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://call?number=%2B639170000000").getDataString());
        // No number: the support number.
        assertEquals("tel:+910000000000", app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://call").getDataString());
    }

    /**
     * The last row of the change location list opens the dialog for typing a location. A value
     * with no comma is refused with a toast and nothing is saved; latitude and longitude separated
     * by a comma are saved under the typed name.
     */
    @Test
    public void aTypedLocationIsSavedAndOneWithoutACommaIsRefused() throws Exception {
        Activity screen = open("sdp://changeLocation");
        ListView list = screen.findViewById(R.id.change_location_list);
        // The last position is the entry for typing a location; idle lets the dialog fragment
        // commit, so it can be found by its tag.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag("EnterLocationDialog");
        View form = dialog.getView();

        ((EditText) form.findViewById(R.id.entered_location)).setText("14.5547");
        ((EditText) form.findViewById(R.id.entered_location_name)).setText("Office");
        // The coordinate field holds a single number with no comma, so this submit must be
        // refused.
        form.findViewById(R.id.submit_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The entered location is incorrect"));
        assertTrue(ApolloApplication.getInstance().getAppComponent().getLocaleStore().getSavedLocations().isEmpty());

        // Runs what the refused submit posted before the field is changed and submitted again.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.entered_location)).setText("14.5547, 121.0244");
        form.findViewById(R.id.submit_btn).performClick();
        // The store was empty before this submit, so the first saved location must be the one just
        // entered.
        assertEquals("Office", ApolloApplication.getInstance().getAppComponent().getLocaleStore().getSavedLocations().get(0).getName());
    }

    /**
     * The button starts a zapp link, and resolving it against the package manager checks that the
     * manifest sends that link to the zapp web view activity.
     */
    @Test
    public void kycRequiredStartsTheKycZapp() throws Exception {
        Activity screen = open("sdp://kycRequired");
        screen.findViewById(R.id.start_kyc_btn).performClick();
        Intent kyc = shadowOf(screen).getNextStartedActivity();
        assertEquals("sdp://zapp?zappID=setupKYC", kyc.getDataString());
        assertEquals(ApolloZappWebViewActivity.class.getName(),
                kyc.resolveActivity(context.getPackageManager()).getClassName());
    }

    @Test
    public void theProfilePictureIsChangedFromTheGallery() throws Exception {
        // Built directly with the current picture's URL in the image extra.
        Activity screen = Robolectric.buildActivity(ProfilePictureViewActivity.class,
                new Intent(context, ProfilePictureViewActivity.class).putExtra(ProfilePictureViewActivity.ARGS_IMAGE,
                        "https://img.example/ana.png")).setup().get();
        screen.findViewById(R.id.btn_profile_change_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picture source dialog is added with the BaseDialogFragment class name as its tag.
        DialogFragment sources = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(BaseDialogFragment.class.getName());
        sources.getView().findViewById(R.id.picture_source_gallery).performClick();
        // The gallery choice starts FilePickerActivity for a result with IMAGE_SOURCE set to the
        // gallery; a missing extra reads as the default 0 and fails the check.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.IMAGE_SOURCE_GALLERY, picker.getIntExtra(FilePickerActivity.IMAGE_SOURCE, 0));
        // pickFromGallery runs the whole picker chain on the very intent the profile screen
        // recorded.
        String picked = pickFromGallery(picker);
        // Once the picker's result is fed back, the profile picture screen must finish with
        // RESULT_OK and pass on the same file path.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(FilePickerActivity.SELECTED_FILE_PATH, picked));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(picked, shadowOf(screen).getResultIntent().getStringExtra(FilePickerActivity.SELECTED_FILE_PATH));
    }

    /**
     * A console message handed to the zapp's web chrome client must be listed on the session logs
     * screen, which is opened by its own link.
     */
    @Test
    public void aZappsConsoleMessagesAreShownInTheSessionLogs() throws Exception {
        // Passing the type makes open build the intent with the zapp activity's own createIntent
        // instead of the router.
        Activity zapp = open("sdp://zapp?zappID=claimLTA", ApolloZappWebViewActivity.class);
        ZappWebViewLayout layout = zapp.findViewById(in.apollo.android.R.id.zapp_web_view_layout);
        shadowOf(layout.getWebView()).getWebChromeClient().onConsoleMessage(new ConsoleMessage("claim form ready",
                "https://zapps.example/claim-lta/app.js", 12, ConsoleMessage.MessageLevel.LOG));
        Activity logs = open("sdp://showWebviewLogs");
        assertEquals(WebviewSessionLogsViewerActivity.class, logs.getClass());
        RecyclerView list = logs.findViewById(in.apollo.android.R.id.recyclerView);
        // Only checks that the log list is not empty; the text of the entry is not compared.
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    /**
     * FilePickerActivity as the picture screens start it: the gallery (Robolectric's answer to
     * ACTION_GET_CONTENT with a file), then the confirmation screen; gives the picked file's path.
     */
    private String pickFromGallery(Intent pickerIntent) throws Exception {
        // A three-byte file in the cache directory stands for the picked image; the test never
        // reads its content.
        File photo = new File(context.getCacheDir(), "gallery.jpg");
        Files.write(new byte[] {1, 2, 3}, photo);
        // Built from the intent the profile screen recorded, so the picker sees the same extras.
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerIntent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        Activity galleryScreen = Robolectric.buildActivity(PickFromGalleryActivity.class, gallery).setup().get();
        // The gallery screen's own request, recorded by Robolectric, is answered with a file URI,
        // as a gallery app would answer it.
        Intent pick = shadowOf(galleryScreen).getNextStartedActivityForResult().intent;
        shadowOf(galleryScreen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // Each result intent is passed up to the screen that started it, in the order gallery,
        // picker, confirmation, picker.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, shadowOf(galleryScreen).getResultIntent());
        Intent confirm = shadowOf(picker).getNextStartedActivityForResult().intent;
        Activity confirmScreen = Robolectric.buildActivity(ConfirmImageActivity.class, confirm).setup().get();
        // Confirming makes ConfirmImageActivity set its result, which is then handed to the
        // picker.
        confirmScreen.findViewById(in.apollo.android.R.id.confirm_image_use).performClick();
        shadowOf(picker).receiveResult(confirm, Activity.RESULT_OK, shadowOf(confirmScreen).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The path extra is what the picker hands back to its caller; if any step in the chain
        // fails, it stays null.
        String path = shadowOf(picker).getResultIntent().getStringExtra(FilePickerActivity.SELECTED_FILE_PATH);
        assertNotNull(path);
        return path;
    }

    /**
     * The router intent must name an explicit component, whose class then decides which activity
     * is built; the link is built again inside the two-argument open.
     */
    private Activity open(String url) {
        Intent intent = app.getDeepLinkRouter().buildIntentForUrl(context, url);
        return open(url, activityOf(intent));
    }

    /**
     * Only the zapp web view type gets its intent from createIntent with the parsed link; every
     * other type gets it from the router.
     */
    private Activity open(String url, Class<? extends Activity> type) {
        Intent intent = type == ApolloZappWebViewActivity.class
                ? ApolloZappWebViewActivity.createIntent(context, android.net.Uri.parse(url))
                : app.getDeepLinkRouter().buildIntentForUrl(context, url);
        // setup drives create, start and resume, and the idle after it runs the work those steps
        // posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Turns the component's class name into an Activity class; a class that is not an Activity
     * throws ClassCastException from asSubclass.
     */
    private static Class<? extends Activity> activityOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as AssertionError, so JUnit reports a failure for it.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView; an id not found gives null and then a NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The help centre's contact list, on its contact tab. */
    private static RecyclerView contacts(FragmentActivity help) {
        // Stays null if no contact fragment is attached; if there are several, the last one's list
        // is returned.
        RecyclerView contacts = null;
        for (Fragment tab : help.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HelpCenterContactFragment) {
                // Needs the fragment's view to exist, which setup and the idle in open make true
                // for the shown tab.
                contacts = tab.getView().findViewById(R.id.help_list_container);
            }
        }
        return contacts;
    }
}
