/*
 * Tests bill claims on the LTA, medical, communication and cash cards and the camera permission
 * prompt, by chaining screens under Robolectric. `open` builds the screen the deep-link router
 * resolves for a link. `build` turns any started intent back into a running activity, which is how
 * each test walks to the next screen. `picker` pops a file picker started for a result and drops
 * the plain starts around it. `page` waits for a zapp's web view to load, and `claimShownBy` waits
 * for the success dialog and then reads the first recorded bill claim. `cameraPicker` and
 * `rationaleOf` bring the camera picker and its rationale dialog up once the app config scenario
 * and template have synced. `signIn` runs before each test and syncs the wallet.
 */
package in.zeta.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.common.io.Files;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.ui.activity.ClickFromCameraActivity;
import in.apollo.android.ui.activity.FilePickerActivity;
import in.apollo.android.ui.dialogs.PermissionDialog;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.SignedIn;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialog;
import in.zeta.android.ui.fragments.UploadBillSelectCardFragment;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Claims on Ben's LTA, medical and communication cards (area 7), each from its upload-bill link,
 * and the permission prompt (area 10): the camera's rationale, rendered from the app config's
 * permission scenario, before the system asks.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "en-rPH")
public class ClaimsPermissionJobsTest {
    /**
     * The phone number the rule signs in as; its cards are the ones the links below name.
     */
    private static final String BEN = "+639179876543";

    @Rule public final SignedIn backend = new SignedIn();

    private Context context;
    private ZetaComponent app;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Sets a fixed Android ID in the secure settings before signing in.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7f3a");
        app = backend.as(BEN);
        SignedIn.get(app.getWalletManager().fetchWallet());
        // Waits until the communication card is in the synced wallet before any test opens a link.
        SignedIn.waitFor(() -> app.getWalletManager().getCloudCard("card-communication-100002") != null);
    }

    /** An LTA card's bill is claimed in the claimLTA zapp, which gets the card. */
    @Test
    public void anLtaCardsUploadLinkOpensTheClaimLtaZapp() throws Exception {
        GatekeeperManager gatekeepers = ApolloApplication.getInstance().getAppComponent().getEventStore();
        // The upload link only hands a card off to its program's URL with this gatekeeper on;
        // `false` is the default used until the gatekeepers sync.
        SignedIn.waitFor(() -> gatekeepers.isEnabled("android_upload_bill_open_card_program_url", false));
        Activity claim = open("sdp://uploadBill?cardID=card-lta-100002");
        // Having handed the LTA card to the zapp, the upload screen finishes itself.
        assertTrue(claim.isFinishing());
        Activity zapp = build(shadowOf(claim).getNextStartedActivity());
        WebView page = page(zapp);
        System.out.println("claim LTA zapp: " + shadowOf(page).getLastLoadedUrl());
        // The card program ID and user ID are added to the zapp URL beside the card ID from the
        // link.
        assertEquals("https://zapps.example/claim-lta?cardID=card-lta-100002&cardProgramID=lta-140827&userID=100002",
                shadowOf(page).getLastLoadedUrl());
        assertEquals("Claim LTA", zapp.getTitle().toString());
    }

    /** A card program's upload link that no screen of the app opens leaves the card choice open. */
    @Test
    public void anUploadLinkTheAppCannotOpenLeavesTheCardChoice() throws Exception {
        GatekeeperManager gatekeepers = ApolloApplication.getInstance().getAppComponent().getEventStore();
        SignedIn.waitFor(() -> gatekeepers.isEnabled("android_upload_bill_open_card_program_url", false));
        // The cash card's program, as the card programs collection stores it, with such a link.
        new JsonKVStore(context, "cloudCardProgramsStore").putJson("cash-140827", new JsonParser().parse(
                "{\"cardProgramID\":\"cash-140827\",\"name\":\"Cash Card\",\"productType\":\"Cash\",\"state\":\"ACTIVE\","
                + "\"reimbursementProgram\":{\"extraReimbursementProgramConfig\":{\"uploadBillURL\":\"sdp://noSuchScreen\"}}}"));
        FragmentActivity claim = (FragmentActivity) open("sdp://uploadBill?cardID=card-cash-100002");
        // With nothing able to open the program's link, the screen stays open and shows the card
        // choice.
        assertFalse(claim.isFinishing());
        assertTrue(claim.getSupportFragmentManager().findFragmentById(R.id.select_card_view) instanceof UploadBillSelectCardFragment);
    }

    /**
     * A medical bill is claimed against the card transaction the user picks in the
     * chooseMedicalTransaction zapp; the claim needs the declaration accepted.
     */
    @Test
    public void aMedicalBillIsClaimedAgainstTheTransactionChosenInItsZapp() throws Exception {
        ShopHooksService zapps = ApolloApplication.getInstance().getAppComponent().getAssetStore();
        // Waits until the zapp list holds the transaction chooser, because the flow below starts
        // it by its ID.
        SignedIn.waitFor(() -> SignedIn.get(zapps.fetchShopHooks()).stream()
                .anyMatch(z -> "chooseMedicalTransaction".equals(z.getShopHookId())));
        Activity confirm = build(pickedFromGallery("sdp://uploadBill?cardID=card-medical-100002&amount=450.00"));
        LinearLayout images = confirm.findViewById(R.id.bill_image_list);
        // One image row means the picked bill was uploaded and listed.
        SignedIn.waitFor(() -> images.getChildCount() == 1);
        confirm.findViewById(R.id.bill_next_click).performClick();
        Activity chooser = build(shadowOf(confirm).getNextStartedActivity());
        // The chooser screen starts the zapp for a result, and that result is what carries the
        // chosen transaction back.
        ShadowActivity.IntentForResult choose = shadowOf(chooser).getNextStartedActivityForResult();
        Activity zapp = build(choose.intent);
        WebView page = page(zapp);
        Uri launched = Uri.parse(shadowOf(page).getLastLoadedUrl());
        System.out.println("transaction chooser: " + launched);
        assertEquals("/choose-medical-transaction", launched.getPath());
        assertEquals("card-medical-100002", launched.getQueryParameter("cardID"));
        assertEquals("450.00", launched.getQueryParameter("amount"));

        // Mimics the zapp navigating to its callback with the chosen transaction; the web view
        // client returning true means the app intercepts it.
        String callback = launched.getQueryParameter("callbackUrl") + "?transactionID=txn-pharmacy-31";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback));
        // Delivers the zapp's result to the chooser as Android would once the zapp finished.
        shadowOf(chooser).receiveResult(choose.intent, shadowOf(zapp).getResultCode(), shadowOf(zapp).getResultIntent());
        Intent amountIntent = shadowOf(chooser).getNextStartedActivity();
        // The chooser forwards the picked transaction ID to the amount screen.
        assertEquals("txn-pharmacy-31", amountIntent.getStringExtra("transactionID"));
        Activity amount = build(amountIntent);
        ((EditText) amount.findViewById(R.id.enter_amount_et)).setText("450");
        amount.findViewById(R.id.proceed_to_submit_bill).performClick();

        FragmentActivity submit = (FragmentActivity) build(shadowOf(amount).getNextStartedActivity());
        assertEquals("Claimed against transaction txn-pharmacy-31",
                ((TextView) submit.findViewById(R.id.medical_bill_transaction_tv)).getText().toString());
        // Submitting before the declaration is ticked must only raise a toast and record no claim.
        submit.findViewById(R.id.medical_bill_submit_btn).performClick();
        assertEquals(context.getString(R.string.accept_bill_declaration), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.backend().records("billClaims").isEmpty());
        ((CheckBox) submit.findViewById(R.id.medical_bill_declaration_cb)).setChecked(true);
        submit.findViewById(R.id.medical_bill_submit_btn).performClick();
        JsonObject claimed = claimShownBy(submit);
        assertEquals("card-medical-100002", claimed.get("cardID").getAsString());
        // "450" typed is recorded in hundredths: 450 × 100 = 45000.
        assertEquals(45000, claimed.get("amount").getAsLong());
        assertTrue(claimed.toString().contains("txn-pharmacy-31"));
    }

    /** A phone bill (a PDF) is claimed for the connection of the card the user picks. */
    @Test
    public void aCommunicationBillIsClaimedForTheChosenConnection() throws Exception {
        File pdf = new File(context.getCacheDir(), "phone-bill.pdf");
        Files.write("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII), pdf);
        Activity claim = open("sdp://uploadBill?cardID=card-communication-100002&amount=899.00");
        claim.findViewById(R.id.btn_pdf).performClick();
        Intent picker = picker(claim);
        // Besides the path, the result carries the file's name and its size in bytes.
        shadowOf(claim).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(FilePickerActivity.SELECTED_FILE_PATH, pdf.getPath())
                .putExtra("fileName", "phone-bill.pdf").putExtra("fileSizeInBytes", pdf.length()));
        // Peeks without removing, so the intent is still there for the next line to take.
        SignedIn.waitFor(() -> shadowOf(claim).peekNextStartedActivity() != null);
        Intent next = shadowOf(claim).getNextStartedActivity();
        assertEquals(SubmitCommunicationBillActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity submit = (FragmentActivity) build(next);
        RadioGroup connections = submit.findViewById(R.id.communication_connections_group);
        // The screen lists the card's connections asynchronously, two for this card.
        SignedIn.waitFor(() -> connections.getChildCount() == 2);

        // Submitting with no connection picked must be refused without recording a claim.
        submit.findViewById(R.id.communication_bill_submit_btn).performClick();
        assertEquals(context.getString(R.string.choose_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.backend().records("billClaims").isEmpty());
        // The second radio button is the broadband connection.
        RadioButton broadband = (RadioButton) connections.getChildAt(1);
        assertEquals("0288817788", broadband.getText().toString());
        broadband.performClick();
        submit.findViewById(R.id.communication_bill_submit_btn).performClick();
        JsonObject claimed = claimShownBy(submit);
        assertEquals("card-communication-100002", claimed.get("cardID").getAsString());
        // The bill amount "899.00" is recorded in hundredths as 89900.
        assertEquals(89900, claimed.get("amount").getAsLong());
        assertTrue(claimed.toString().contains("BROADBAND"));
    }

    /**
     * Allowed in the rationale, the camera permission is asked for; granted, the camera opens and
     * writes the picture through the content URI it is handed, and the picker returns its path.
     */
    @Test
    public void theCameraRationaleAllowedAsksForThePermissionAndOpensTheCamera() throws Exception {
        FragmentActivity picker = cameraPicker();
        PermissionDialog rationale = rationaleOf(picker);
        System.out.println("rationale: " + HomeJobsTest.texts(rationale.getView()));
        // The rationale text comes from the synced template and the CAMERA permission scenario.
        assertTrue(HomeJobsTest.texts(rationale.getView()).contains("Photograph your bill"));
        tap(rationale.getView(), "Allow");
        SignedIn.waitFor(() -> shadowOf(picker).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        // The first requested permission must be the camera.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // Granting in the shadow application first means a later permission check also sees the
        // camera as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the grant to the picker as the system would after the dialog.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        SignedIn.waitFor(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        Intent cameraIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ClickFromCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());

        Activity camera = build(cameraIntent);
        // The camera screen starts the capture for a result, naming the content URI the picture
        // must be written to in EXTRA_OUTPUT.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Without the write-grant flag, a camera app could not write to the URI.
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The JDK stream closes the descriptor (ParcelFileDescriptor.close needs java.io opened to Robolectric).
        try (OutputStream out = new FileOutputStream(context.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            // Writes a 40×30 JPEG through the URI in place of a real camera app.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picture is already in place, so an empty result intent is enough to tell the camera
        // screen the capture finished.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The camera screen's result goes back to the picker, which then starts the image
        // confirmation screen for a result.
        shadowOf(picker).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        Intent confirm = shadowOf(picker).getNextStartedActivityForResult().intent;
        Activity confirmScreen = build(confirm);
        confirmScreen.findViewById(in.apollo.android.R.id.confirm_image_use).performClick();
        shadowOf(picker).receiveResult(confirm, Activity.RESULT_OK, shadowOf(confirmScreen).getResultIntent());
        // The picker is expected to keep the picture under the cache "picked" folder, named by the
        // URI's last segment.
        File picture = new File(new File(context.getCacheDir(), "picked"), output.getLastPathSegment());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(picture.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra(FilePickerActivity.SELECTED_FILE_PATH));
        // A decoded width of 40 proves the file holds the picture written above.
        assertEquals(40, BitmapFactory.decodeFile(picture.getPath()).getWidth());
    }

    /** Refused in the rationale, nothing is asked and the camera stays closed. */
    @Test
    public void theCameraRationaleRefusedAsksNothing() throws Exception {
        FragmentActivity picker = cameraPicker();
        PermissionDialog rationale = rationaleOf(picker);
        tap(rationale.getView(), "Not now");
        // Runs the dismissal the tap posted before checking that the dialog is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rationale.isAdded());
        // No permission request and no started camera mean the refusal stopped the flow at the
        // rationale.
        assertNull(shadowOf(picker).getLastRequestedPermission());
        assertNull(shadowOf(picker).peekNextStartedActivityForResult());
    }

    /** Allowed in the rationale but denied, the camera permission closes the picker, cancelled. */
    @Test
    public void theCameraPermissionDeniedClosesThePickerCancelled() throws Exception {
        FragmentActivity picker = cameraPicker();
        tap(rationaleOf(picker).getView(), "Allow");
        SignedIn.waitFor(() -> shadowOf(picker).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();

        // Delivers a denial to the picker as the system would.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // On a denial the picker finishes itself and reports RESULT_CANCELED to its caller.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    /** The file picker as the upload-bill screen's camera button starts it. */
    private FragmentActivity cameraPicker() throws Exception {
        AppConfigManager appConfig = ApolloApplication.getInstance().getAppComponent().getAppStateStore();
        // The rationale is built from the CAMERA permission scenario and the "permissionRationale"
        // template, so both must have synced before the picker opens.
        SignedIn.waitFor(() -> appConfig.getPermissionScenarios().containsKey("CAMERA"));
        TemplateService templates = ApolloApplication.getInstance().getAppComponent().getZetletScreenRouter();
        SignedIn.waitFor(() -> templates.getTemplate("permissionRationale") != null);
        Activity claim = open("sdp://uploadBill?cardID=card-cash-100002");
        claim.findViewById(R.id.btn_camera).performClick();
        Intent camera = picker(claim);
        // The picker must be asked for the camera source; 0 is read when the extra is absent.
        assertEquals(FilePickerActivity.IMAGE_SOURCE_CAMERA, camera.getIntExtra(FilePickerActivity.IMAGE_SOURCE, 0));
        return (FragmentActivity) build(camera);
    }

    private static PermissionDialog rationaleOf(FragmentActivity picker) throws Exception {
        // The picker adds the rationale under the tag "CAMERA_rationale" once it decides to show
        // it.
        SignedIn.waitFor(() -> picker.getSupportFragmentManager().findFragmentByTag("CAMERA_rationale") != null);
        PermissionDialog rationale = (PermissionDialog) picker.getSupportFragmentManager().findFragmentByTag("CAMERA_rationale");
        // A non-null view means the dialog has been rendered and can be tapped.
        assertNotNull(rationale.getView());
        return rationale;
    }

    /** Clicks the view showing the text. */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // `findViewsWithText` matches any view whose text contains the string, ignoring case; the
        // first match is clicked.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + text, found.isEmpty());
        found.get(0).performClick();
    }

    /** The success dialog once the stand-in recorded the claim; the claim it recorded. */
    private JsonObject claimShownBy(FragmentActivity screen) throws Exception {
        // Waits for the success dialog, so the claim has been recorded before it is read.
        SignedIn.waitFor(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BillUploadSuccessDialog));
        // Only the first recorded claim is read; each test files one.
        JsonObject claimed = backend.backend().records("billClaims").get(0);
        System.out.println("claim: " + claimed);
        return claimed;
    }

    /** The upload-bill screen of the link, given a gallery picture; the screen it then starts. */
    private Intent pickedFromGallery(String link) throws Exception {
        File bill = new File(context.getCacheDir(), "bill.jpg");
        // A small file in the cache stands in for the picked gallery picture; the screens only
        // pass its path on.
        Files.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0}, bill);
        Activity claim = open(link);
        claim.findViewById(R.id.btn_gallery).performClick();
        Intent picker = picker(claim);
        shadowOf(claim).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(FilePickerActivity.SELECTED_FILE_PATH, bill.getPath()));
        // The upload screen starts the next screen as soon as the gallery result arrives.
        return shadowOf(claim).getNextStartedActivity();
    }

    /** The file picker the screen started for a result (dropped from the screens it started). */
    private static Intent picker(Activity screen) {
        // Takes the intent started for a result, then drains the plain starts so that later
        // `getNextStartedActivity` calls see only what comes after the pick.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        while (shadowOf(screen).peekNextStartedActivity() != null) {
            shadowOf(screen).getNextStartedActivity();
        }
        return picker;
    }

    private static WebView page(Activity zapp) throws Exception {
        WebView page = ((ZetaWebViewLayout) zapp.findViewById(R.id.zeta_web_view_layout)).getZetaWebView();
        // Waits until the zapp has loaded a URL, so callers can read it and call into the web
        // view's client.
        SignedIn.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        return page;
    }

    private Activity open(String link) {
        // Builds whatever screen the router resolves for the link.
        return build(app.getDeepLinkRouter().buildIntentForUrl(context, link));
    }

    private static Activity build(Intent intent) {
        try {
            // Loads the activity class named in the intent, so any started intent can be built
            // without knowing its screen.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test as an assertion error rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
