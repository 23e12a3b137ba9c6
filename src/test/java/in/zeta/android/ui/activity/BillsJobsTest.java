/*
 * Tests the bill-claim flow for a signed-in user on the meal card, and a merchant's category
 * curation, by driving real screens under Robolectric. Each test builds a screen from a deep-link
 * intent or a captured start intent. It then feeds results and clicks in and asserts on the
 * intents the screen starts and on the records the `SignedIn` rule's backend holds. `signIn` must
 * run first: it syncs the wallet until the meal card is known and writes a small picture file that
 * the helpers pass on as the picked bill. `confirmation` captures the intent
 * `BillImagesConfirmationActivity.start` builds. `confirmedBill` uses it to bring an uploaded bill
 * up to the amount screen.
 */
package in.zeta.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.common.io.Files;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.ui.activity.FilePickerActivity;
import in.zeta.android.SignedIn;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Bills to claim (area 7): a bill picture picked for a card from the upload-bill link, uploaded
 * to the locker on the confirmation screen, then claimed with its amount.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "en-rPH")
public class BillsJobsTest {
    /**
     * The rule signs the user in (`as`) and exposes the backend whose `records(name)` lists what
     * each flow sent, such as bill claims, locker files and merchant curations.
     */
    @Rule public final SignedIn backend = new SignedIn();

    private Context context;
    private ZetaComponent app;
    private File bill;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Every screen below is built through this component's deep-link router and wallet
        // manager, so it has to be set before any test runs.
        app = backend.as(SignedIn.ANA);
        // The wallet has to be fetched first, because the card lookup waited on next only succeeds
        // once the wallet has named the card.
        SignedIn.get(app.getWalletManager().fetchWallet());
        // The card's program comes with the card programs collection, synced once the wallet named it.
        SignedIn.waitFor(() -> app.getWalletManager().getCloudCard("card-meal-100001") != null);
        bill = new File(context.getCacheDir(), "bill.jpg");
        // Four bytes are enough for the screens here, which only pass the path along and upload
        // the file as it is.
        Files.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0}, bill);
    }

    @Test
    public void anUploadBillLinkTakesAGalleryPictureToTheConfirmationScreen() {
        // The router turns the upload link into the claim screen's intent, carrying the card,
        // transaction and amount from the query.
        Activity claim = Robolectric.buildActivity(PayAndClaimActivity.class, app.getDeepLinkRouter().buildIntentForUrl(
                context, "sdp://uploadBill?cardID=card-meal-100001&transactionID=txn-7&amount=450.00")).setup().get();
        claim.findViewById(R.id.btn_gallery).performClick();
        // Pops the file picker the gallery button started for a result; its source extra reads 0
        // if it was not set.
        Intent picker = shadowOf(claim).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.IMAGE_SOURCE_GALLERY, picker.getIntExtra(FilePickerActivity.IMAGE_SOURCE, 0));
        // Hands the picked file's path back as the picker would, which makes the claim screen move
        // straight on to confirmation.
        shadowOf(claim).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(FilePickerActivity.SELECTED_FILE_PATH, bill.getPath()));
        Intent confirm = shadowOf(claim).getNextStartedActivity();
        assertEquals(BillImagesConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirmation screen gets the picked path under "ARG_BILL_PATH" and the card from the
        // link.
        assertEquals(bill.getPath(), confirm.getStringExtra("ARG_BILL_PATH"));
        assertEquals("card-meal-100001", confirm.getStringExtra("cardID"));
    }

    @Test
    public void theBillIsClaimedWithItsAmountAndAnEmptyAmountIsRefused() throws Exception {
        Activity amount = Robolectric.buildActivity(BillImagesAndAmountActivity.class, confirmedBill()).setup().get();
        // Clicking before any amount is typed must only raise the empty-amount toast.
        amount.findViewById(R.id.proceed_to_submit_bill).performClick();
        assertEquals(context.getString(R.string.submit_bill_empty_amount), ShadowToast.getTextOfLatestToast());

        // Runs the main-looper work left from the refused click before the amount is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) amount.findViewById(R.id.enter_amount_et)).setText("450");
        amount.findViewById(R.id.proceed_to_submit_bill).performClick();
        // Keeps the toast currently latest, so the wait below can tell whether a new toast
        // appeared.
        String refused = ShadowToast.getTextOfLatestToast();
        // Ends on the success dialog or on a toast object other than the one kept, so a failure
        // toast also ends the wait instead of timing out.
        SignedIn.waitFor(() -> ((FragmentActivity) amount).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BillUploadSuccessDialog) || ShadowToast.getTextOfLatestToast() != refused);
        // An unchanged latest toast means the claim raised no error toast.
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        JsonObject claim = backend.backend().records("billClaims").get(0);
        System.out.println("claim: " + claim);
        // The typed "450" is recorded in hundredths: 450 × 100 = 45000.
        assertEquals(45000, claim.get("amount").getAsLong());
    }

    /** A PDF bill is uploaded to the locker once and goes on to the amount step once. */
    @Test
    public void aPdfBillIsUploadedOnceAndGoesOnOnce() throws Exception {
        File pdf = new File(context.getCacheDir(), "bill.pdf");
        Files.write("%PDF-1.4".getBytes(), pdf);
        Activity confirm = confirmation(pdf, "application/pdf");
        // Waits for a locker record and for every shown dialog to be gone, so the upload and its
        // progress dialog have both finished before counting.
        SignedIn.waitFor(() -> !backend.backend().records("lockerFiles").isEmpty()
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Exactly one locker record proves the PDF was uploaded a single time.
        assertEquals(1, backend.backend().records("lockerFiles").size());
        assertEquals(BillImagesAndAmountActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // A second started activity would mean the screen moved on twice.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    /**
     * A merchant's categories picked from its curation link; the device (Robolectric's location
     * manager) has a GPS fix and the app the location permission.
     */
    @Test
    public void aMerchantsCategoriesAreCuratedWhereTheUserIs() throws Exception {
        AppConfigManager appConfig = ApolloApplication.getInstance().getAppComponent().getAppStateStore();
        // The curation flow reads its permission scenario from the app config, so the test waits
        // until that scenario has synced.
        SignedIn.waitFor(() -> appConfig.getPermissionScenarios().containsKey("LOCATION_MERCHANT_CURATION"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(14.5547);
        fix.setLongitude(121.0244);
        // The fix is stamped with the current time, so it counts as a recent last-known location.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The link carries the merchant and terminal IDs, both store names and a URL-encoded mcc
        // list, all as query parameters.
        FragmentActivity curation = (FragmentActivity) Robolectric.buildActivity(MerchantCurationActivity.class,
                app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://merchantCuration?mID=corner-cafe&tID=t-1"
                        + "&storeLegalName=Corner%20Cafe%20Inc&storeDisplayName=Corner%20Cafe&mcc=%5B%225812%22%5D"))
                .setup().get();
        ((CheckBox) curation.findViewById(R.id.meal_checkbox)).setChecked(true);
        curation.findViewById(R.id.btn_save).performClick();
        // Any dialog fragment appearing after Save is taken as the sign that the curation was
        // sent.
        SignedIn.waitFor(() -> curation.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment));
        JsonObject curated = backend.backend().records("merchantCurations").get(0);
        System.out.println("curation: " + curated);
        assertEquals("corner-cafe", curated.get("mID").getAsString());
    }

    /** The confirmation screen for the file, started as PayAndClaimActivity starts it. */
    private Activity confirmation(File file, String mimeType) {
        // A one-slot array lets the anonymous wrapper hand the intent out, since a local variable
        // it writes must be effectively final.
        Intent[] start = new Intent[1];
        // Overriding `startActivity` captures the intent instead of launching it, so the test can
        // build the screen itself.
        BillImagesConfirmationActivity.start(new ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                start[0] = intent;
            }
        }, file.getPath(), "card-meal-100001", "txn-7", "450.00", false, "both", null, mimeType);
        return Robolectric.buildActivity(BillImagesConfirmationActivity.class, start[0]).setup().get();
    }

    /** The confirmation screen as PayAndClaimActivity starts it: uploads the bill, then Next. */
    private Intent confirmedBill() throws Exception {
        Activity confirm = confirmation(bill, "image/jpeg");
        LinearLayout images = confirm.findViewById(R.id.bill_image_list);
        View failed = confirm.findViewById(R.id.bill_upload_error_layout);
        // Ends on one bill image row or on the upload-error layout, so a failed upload stops the
        // wait and the assertion below then reports it.
        SignedIn.waitFor(() -> images.getChildCount() == 1 || failed.getVisibility() == View.VISIBLE);
        assertEquals(1, images.getChildCount());
        confirm.findViewById(R.id.bill_next_click).performClick();
        Intent next = shadowOf(confirm).getNextStartedActivity();
        // The latest toast is the failure message, so a missing next screen shows why Next did not
        // move on.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        return next;
    }
}
