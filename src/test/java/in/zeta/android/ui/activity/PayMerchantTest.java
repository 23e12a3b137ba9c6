/*
 * Robolectric tests that drive the app's merchant-payment screens end to end against the backend
 * held by the SignedIn rule. Each test signs in through signIn, then opens a screen from a deep
 * link, a scanned QR code, a push, or another app's intent, and drives it with the static helpers
 * below. It then checks the dialogs, toasts, started intents or the meal card's balance, which is
 * kept in hundredths, so 225000 is 2,250.00. The helpers poll with SignedIn.waitFor and take
 * started activities from a queue, one per call, so the order in which a test calls nextStarted
 * matters; other test classes reuse them through static imports.
 */
package in.zeta.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.apollo.android.push.PushMessagingService;
import in.zeta.android.SignedIn;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.payment.PaymentNotification;
import in.zeta.android.ui.dialogs.PayUsingZetaIDDialog;
import in.zeta.android.ui.dialogs.SwipeAndPayDialog;
import in.zeta.android.ui.fragments.EnterAmountBarcodeGeneratorFragment;
import in.zeta.android.ui.fragments.SendMoneyQrCodeFragment;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * Area 3, pay a merchant: each job from where the app starts it, the signed-in seeded user (Ana)
 * paying the stand-in's Corner Cafe (shop id 2001001) from her meal card (2,250.00).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "en-rPH")
public class PayMerchantTest {
    /**
     * One rule instance per test; the instance signIn() forwards it to the static signIn(SignedIn)
     * so helpers shared with other classes can take any rule.
     */
    @Rule public final SignedIn backend = new SignedIn();

    @Test
    public void payLinkAmountAndSlideToConfirmPaysTheShopAndTheReceiptShowsIt() throws Exception {
        ZetaComponent app = signIn();
        // The link carries the shop id 2001001 and its name; 120.50 is paid, so the balance should
        // drop by 12050 hundredths.
        PayUsingZetaIDEnterAmountActivity screen = payCornerCafe(app, "120.50");

        PayUsingZetaIDDialog confirm = dialog(screen, PayUsingZetaIDDialog.class);
        assertEquals("Corner Cafe", text(confirm.getView(), R.id.tv_merchant_name));
        slide(confirm.getView().findViewById(R.id.slide_button));

        Activity receipt = open(nextStarted());
        assertEquals(TemplatedPaymentReceiptActivity.class, receipt.getClass());
        // 225000 - 12050 = 212950; polled rather than read once because the balance changes only
        // after the payment reply arrives.
        SignedIn.waitFor(() -> app.getWalletManager().getCard("card-meal-100001").amount == 225000 - 12050);
    }

    /** The screen goes (e.g. turned) while the payment is sent: its progress dialog goes with it. */
    @Test
    public void leavingWhileAPaymentIsSentClosesItsProgressDialog() throws Exception {
        ZetaComponent app = signIn();
        // The ActivityController is kept, unlike with open(), so the screen's lifecycle can be
        // ended by hand after the slide.
        org.robolectric.android.controller.ActivityController<PayUsingZetaIDEnterAmountActivity> controller = Robolectric.buildActivity(
                PayUsingZetaIDEnterAmountActivity.class, app.getDeepLinkRouter()
                        .buildIntentForUrl(context(), "sdp://pay?to=2001001&na=Corner%20Cafe")).setup();
        ((EditText) controller.get().findViewById(R.id.decimal_amount_shadow)).append("120.50");
        SignedIn.waitFor(() -> app.getEnterAmountHelper().getCurrentPaymentInstrument() != null);
        controller.get().findViewById(R.id.pay_amount_btn).performClick();
        slide(dialog(controller.get(), PayUsingZetaIDDialog.class).getView().findViewById(R.id.slide_button));
        // The latest dialog right after the slide is the progress dialog the send shows; it is
        // captured before the screen goes.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();

        // Pausing, stopping and destroying while the payment is still in flight is what the
        // assertion below depends on.
        controller.pause().stop().destroy();

        assertFalse(progress.isShowing());
    }

    @Test
    public void anAmountAboveTheBalanceIsRefusedAsInsufficientBalance() throws Exception {
        ZetaComponent app = signIn();
        // 3000 typed is 300000 hundredths, above the 225000 on the meal card.
        PayUsingZetaIDEnterAmountActivity screen = payCornerCafe(app, "3000");
        slide(dialog(screen, PayUsingZetaIDDialog.class).getView().findViewById(R.id.slide_button));

        ConfigurableDialog refusal = dialog(screen, ConfigurableDialog.class);
        assertEquals(context().getString(R.string.insufficient_balance_title), refusal.getArguments().getString(ConfigurableDialog.ARG_TITLE));
        // The balance is unchanged, so the refusal came before any money moved.
        assertEquals(225000, app.getWalletManager().getCard("card-meal-100001").amount);
    }

    @Test
    public void payWithNoAmountTypedSendsNothing() throws Exception {
        ZetaComponent app = signIn();
        // An empty string is appended, so the amount field stays blank when pay is tapped.
        PayUsingZetaIDEnterAmountActivity screen = payCornerCafe(app, "");
        // Running the main looper first gives any dialog the tap would post time to be added
        // before the null check.
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("PayUsingZetaIDDialog"));
    }

    @Test
    public void scanningAShopsPayCodeWithAnAmountOpensTheConfirmationForThatAmount() throws Exception {
        ZetaComponent app = signIn();
        // The router builds the intent for the scanner screen; open() builds whatever activity
        // class that intent names.
        FragmentActivity scanScreen = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://scanQRCode"));
        scan(fragment(scanScreen, SendMoneyQrCodeFragment.class), "sdp://pay?to=2001001&na=Corner%20Cafe&am=7500&cu=PHP");

        PayUsingZetaIDEnterAmountActivity amountScreen = open(nextStarted());
        PayUsingZetaIDDialog confirm = dialog(amountScreen, PayUsingZetaIDDialog.class);
        assertEquals("Corner Cafe", text(confirm.getView(), R.id.tv_merchant_name));
        // The code's am=7500 is shown as 75.00, so am is read as hundredths of the currency.
        assertEquals("75.00", text(confirm.getView(), R.id.notification_amount));
    }

    /** A shop ID typed after a pay code with an amount asks for a new amount for that shop. */
    @Test
    public void aShopIdTypedAfterAPayCodeWithAnAmountAsksForANewAmount() throws Exception {
        ZetaComponent app = signIn();
        // The device location is set before the scanner opens, because the typed shop id is
        // resolved where the user is.
        atMakati();
        FragmentActivity scanScreen = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://scanQRCode"));
        SendMoneyQrCodeFragment scanner = fragment(scanScreen, SendMoneyQrCodeFragment.class);
        scan(scanner, "sdp://pay?to=2001001&na=Corner%20Cafe&am=7500&cu=PHP");
        // The amount screen started by the scan is taken off the queue and dropped, so the next
        // nextStarted returns the screen started by the typed shop id.
        nextStarted();
        // Tapping this view lets the shop id be typed on the scanner's keypad; each of the six
        // digits is pressed through SendMoneyTest.key.
        scanner.getView().findViewById(R.id.shop_id_iv).performClick();
        for (char digit : "310045".toCharArray()) {
            SendMoneyTest.key(scanner.getView().findViewById(R.id.zeta_keyboard), String.valueOf(digit)).performClick();
        }

        PayUsingZetaIDEnterAmountActivity amountScreen = open(nextStarted());
        idle();
        assertEquals("Kape Kiosk", text(amountScreen.getWindow().getDecorView(), R.id.merchant_name_tv));
        // No confirmation dialog means the 7500 from the earlier code was not carried over to the
        // typed shop.
        assertNull(amountScreen.getSupportFragmentManager().findFragmentByTag("PayUsingZetaIDDialog"));
    }

    @Test
    public void aPayCodeOfAnUnknownVersionIsRefusedAsInvalid() throws Exception {
        ZetaComponent app = signIn();
        FragmentActivity scanScreen = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://scanQRCode"));
        // Version 3 in a payV link is refused by the scanner.
        scan(fragment(scanScreen, SendMoneyQrCodeFragment.class), "sdp://payV?v=3&to=2001001&na=Corner%20Cafe");

        ConfigurableDialog refusal = dialog(scanScreen, ConfigurableDialog.class);
        assertEquals(context().getString(R.string.invalid_qr_code), refusal.getArguments().getString(ConfigurableDialog.ARG_MESSAGE));
        // getNextStartedActivity returns null here, so the refusal kept the scanner screen and
        // opened nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aMerchantsPaymentRequestIsSwipedAndPaidFromThePayHome() throws Exception {
        ZetaComponent app = signIn();
        // The pay home shows a merchant's pending request as a SwipeAndPayDialog; 185.00 is 18500
        // hundredths.
        SendActivityV3 payHome = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://payHome"));
        SwipeAndPayDialog request = dialog(payHome, SwipeAndPayDialog.class);
        assertEquals("Corner Cafe", text(request.getView(), R.id.tv_merchant_name));
        assertEquals("185.00", text(request.getView(), R.id.notification_amount));

        swipe(request.getView().findViewById(R.id.swipe_to_pay_btn));
        // The dialog is looked up by its tag, which dialog() also uses: its simple class name.
        SignedIn.waitFor(() -> payHome.getSupportFragmentManager().findFragmentByTag("SwipeAndPayDialog") == null);
        // The wallet is fetched again so the card reads the balance after payment: 225000 - 18500
        // = 206500.
        SignedIn.get(app.getWalletManager().fetchWallet());
        assertEquals(225000 - 18500, app.getWalletManager().getCard("card-meal-100001").amount);
    }

    @Test
    public void closingAMerchantsPaymentRequestDeclinesIt() throws Exception {
        ZetaComponent app = signIn();
        SendActivityV3 payHome = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://payHome"));
        SwipeAndPayDialog request = dialog(payHome, SwipeAndPayDialog.class);
        // The request is read from the dialog's arguments as JSON before cancel is tapped, so the
        // same request can be replayed afterwards.
        PaymentNotification declined = new Gson().fromJson(request.getArguments().getString("ARG_PAYMENT_NOTIFICATION"),
                PaymentNotification.class);

        request.getView().findViewById(R.id.cancel_button).performClick();
        // Paying the declined request again must fail; SignedIn.get surfaces the failure as an
        // ExecutionException whose cause carries the backend's message.
        ExecutionException refusal = assertThrows(ExecutionException.class,
                () -> SignedIn.get(app.getSupercardService().initiatePayment(declined)));
        assertEquals("The payment request is PAYMENT_REQUEST_DECLINED", refusal.getCause().getMessage());
    }

    @Test
    public void aShopIdTypedAtTheScannerIsResolvedWhereTheUserIsAndPaid() throws Exception {
        ZetaComponent app = signIn();
        atMakati();
        FragmentActivity scanScreen = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://scanQRCode"));
        View scanner = fragment(scanScreen, SendMoneyQrCodeFragment.class).getView();
        scanner.findViewById(R.id.shop_id_iv).performClick();
        // Unlike the earlier shop-id test, no pay code is scanned first, so the typed id alone
        // starts the amount screen.
        ZetaWhiteKeyPad keypad = scanner.findViewById(R.id.zeta_keyboard);
        for (char digit : "310045".toCharArray()) {
            SendMoneyTest.key(keypad, String.valueOf(digit)).performClick();
        }

        PayUsingZetaIDEnterAmountActivity amountScreen = open(nextStarted());
        assertEquals("Kape Kiosk", text(amountScreen.getWindow().getDecorView(), R.id.merchant_name_tv));
        EditText amountField = amountScreen.findViewById(R.id.decimal_amount_shadow);
        amountField.append("95");
        // The IME done action submits the amount the same way as the pay button, opening the
        // confirmation dialog.
        amountField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        slide(dialog(amountScreen, PayUsingZetaIDDialog.class).getView().findViewById(R.id.slide_button));
        // The receipt's intent is checked by class name only; the screen is not built.
        assertEquals(TemplatedPaymentReceiptActivity.class.getName(), nextStarted().getComponent().getClassName());
        // 95 typed is 9500 hundredths, so 225000 - 9500 = 215500 is expected.
        SignedIn.waitFor(() -> app.getWalletManager().getCard("card-meal-100001").amount == 225000 - 9500);
    }

    @Test
    public void anUnknownShopIdTypedAtTheScannerIsRefusedAsAnInvalidAddress() throws Exception {
        ZetaComponent app = signIn();
        atMakati();
        FragmentActivity scanScreen = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://scanQRCode"));
        View scanner = fragment(scanScreen, SendMoneyQrCodeFragment.class).getView();
        scanner.findViewById(R.id.shop_id_iv).performClick();
        // 999999 is a shop id the backend does not know, so the lookup fails and the dialog names
        // an invalid address.
        for (char digit : "999999".toCharArray()) {
            SendMoneyTest.key(scanner.findViewById(R.id.zeta_keyboard), String.valueOf(digit)).performClick();
        }

        ConfigurableDialog refusal = dialog(scanScreen, ConfigurableDialog.class);
        assertEquals(context().getString(R.string.invalid_zeta_address), refusal.getArguments().getString(ConfigurableDialog.ARG_TITLE));
        assertEquals(context().getString(R.string.invalid_zeta_address_msg), refusal.getArguments().getString(ConfigurableDialog.ARG_MESSAGE));
    }

    @Test
    public void aVendingMachinesCodeIsPaidWithASlide() throws Exception {
        ZetaComponent app = signIn();
        FragmentActivity scanScreen = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://scanQRCode"));
        // The payV version 2 link has type INDR and am=200000, i.e. 2000.00, which leaves 25000 on
        // the card.
        scan(fragment(scanScreen, SendMoneyQrCodeFragment.class),
                "sdp://payV?v=2&to=310045&na=Snack%20Machine&ty=INDR&am=200000&cu=PHP");

        // The scan starts one screen first; building it lets it start the vending machine screen,
        // which the next call takes.
        open(nextStarted());
        PayToVendingMachineActivity machine = open(nextStarted());
        slide(machine.findViewById(R.id.slide_btn));
        SignedIn.waitFor(machine::isFinishing);
        assertEquals(context().getString(R.string.swipe_success), ShadowToast.getTextOfLatestToast());
        SignedIn.waitFor(() -> app.getWalletManager().getCard("card-meal-100001").amount == 225000 - 200000);
    }

    @Test
    public void anotherAppsPaymentRequestWithAnExpiredCertificateIsRefused() throws Exception {
        signIn();
        // The synced gatekeepers (the seed turns app-to-app payments on).
        SignedIn.waitFor(() -> ApolloApplication.getInstance().getAppComponent().getEventStore()
                .isEnabled("android_enable_app_to_app_payments_v3", false));
        // The certificate's validTill is one minute in the past, in epoch milliseconds.
        AppToAppPaymentActivity authorise = open(callFromAnotherApp(System.currentTimeMillis() - 60_000L));
        // Running queued main-looper work lets the screen check the certificate and set its result
        // before the result is read.
        idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(authorise).getResultCode());
        JsonObject answer = new Gson().fromJson(shadowOf(authorise).getResultIntent().getStringExtra("data"), JsonObject.class);
        // The decline result carries requestId and declineDescription at its top level, with no
        // request wrapper.
        assertEquals("order-77", answer.get("requestId").getAsString());
        assertEquals("Invalid Cert", answer.get("declineDescription").getAsString());
    }

    @Test
    public void anotherAppsPaymentRequestFromAMerchantWithATwoLetterNameIsShown() throws Exception {
        signIn();
        SignedIn.waitFor(() -> ApolloApplication.getInstance().getAppComponent().getEventStore()
                .isEnabled("android_enable_app_to_app_payments_v3", false));
        Intent call = callFromAnotherApp(System.currentTimeMillis() + 3_600_000L);
        // The merchant name occurs once in the JSON, in certificateAttributes, so only that name
        // becomes the two-letter BK.
        call.putExtra("data", call.getStringExtra("data").replace("Corner Cafe", "BK"));
        AppToAppPaymentActivity authorise = open(call);
        assertEquals("BK", text(authorise.getWindow().getDecorView(), R.id.title));
        // The shown amount joins the currency code and the value string: PHP + 150.00.
        assertEquals("PHP150.00", text(authorise.getWindow().getDecorView(), R.id.amount));
    }

    /**
     * Another app asks to be paid (zetapay://payAuth, its signed request in "data"): the pay splash
     * screen hands the request to the screen the deep link names, for a result; that screen's intent.
     */
    private static Intent callFromAnotherApp(long certificateValidTill) throws Exception {
        // setPackage keeps resolution within this app, so the package manager's match below is
        // this app's own handler for the link.
        Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse("zetapay://payAuth"));
        call.setPackage(context().getPackageName());
        call.putExtra("data", "{\"request\":{\"version\":\"1.0\",\"requestId\":\"order-77\",\"description\":\"Order 77\","
                + "\"amount\":{\"currency\":\"PHP\",\"value\":\"150.00\"}},\"certificate\":{\"certID\":\"cert-cafe-1\","
                + "\"type\":\"MERCHANT\",\"issuedOn\":0,\"validTill\":" + certificateValidTill + ",\"certificateAttributes\":"
                + "{\"name\":\"Corner Cafe\",\"environment\":\"production\",\"paymentTo\":\"2001001\"}}}");
        // The handler's class is found through the manifest rather than named here, so the test
        // follows whichever activity declares the link.
        Class<? extends Activity> splash = Class.forName(context().getPackageManager().resolveActivity(call, 0)
                .activityInfo.name).asSubclass(Activity.class);
        Activity splashScreen = Robolectric.buildActivity(splash, call).setup().get();
        // The splash screen starts the target for a result; the intent from that record is
        // returned, and the caller builds the screen from it.
        return shadowOf(splashScreen).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aMealVoucherCodeIsGeneratedForTheAmountAndShownAsABarcode() throws Exception {
        ZetaComponent app = signIn();
        FragmentActivity voucher = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://generateVoucherCode"));
        View amount = fragment(voucher, EnterAmountBarcodeGeneratorFragment.class).getView();
        EditText amountField = amount.findViewById(R.id.enter_amount_shadow_et);
        // 200 is typed, then the IME done action below submits it as the voucher amount.
        amountField.append("200");
        amountField.onEditorAction(EditorInfo.IME_ACTION_DONE);

        BarcodeViewerActivity barcode = open(nextStarted());
        String code = text(barcode.getWindow().getDecorView(), R.id.zeta_code);
        // Spaces are stripped before the check so grouped digits still match exactly sixteen
        // digits; the code is the failure message.
        assertTrue(code, code.replace(" ", "").matches("\\d{16}"));
    }

    @Test
    public void aVoucherAboveTheMealBalanceIsNotGenerated() throws Exception {
        ZetaComponent app = signIn();
        FragmentActivity voucher = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://generateVoucherCode"));
        View amount = fragment(voucher, EnterAmountBarcodeGeneratorFragment.class).getView();
        EditText amountField = amount.findViewById(R.id.enter_amount_shadow_et);
        // 5000 typed is more than the 2,250.00 on the meal card, so no code is generated.
        amountField.append("5000");
        amountField.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The failure toast comes after a backend reply, so the test waits for any toast before
        // comparing its text.
        SignedIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context().getString(R.string.zeta_code_generation_failure), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Leaving the voucher screen while its code is requested: the late code opens nothing. */
    @Test
    public void leavingWhileAVoucherCodeIsRequestedEndsQuietly() throws Exception {
        ZetaComponent app = signIn();
        Intent intent = app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://generateVoucherCode");
        // The router picks the voucher activity, so its class is loaded from the intent's
        // component to build a controller for it.
        org.robolectric.android.controller.ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup();
        EditText amountField = fragment(controller.get(), EnterAmountBarcodeGeneratorFragment.class).getView()
                .findViewById(R.id.enter_amount_shadow_et);
        amountField.append("200");
        amountField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Captured right after the amount is submitted, while the code request is still in flight.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();

        controller.pause().stop().destroy();

        // Polling, because the dialog may close only when the late reply arrives after the
        // destroy.
        SignedIn.waitFor(() -> !progress.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWebReceiptLinkLoadsThePageWithTheReceiptAndTheSessionsToken() throws Exception {
        ZetaComponent app = signIn();
        // The router gives such a link to the templated receipt, whose check it meets first; this is
        // the web receipt's own factory for the link.
        Activity receipt = open(PaymentReceiptWebViewActivity.createIntent(context(),
                Uri.parse("sdp://paymentReceipt?receiptID=rcpt-9&url=https%3A%2F%2Freceipts.example%2Fview")));
        // The web view is found by type, depth first, from the window's root.
        WebView page = find(receipt.getWindow().getDecorView(), WebView.class);
        SignedIn.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("rcpt-9", loaded.getQueryParameter("receiptID"));
        // The page URL must carry the same token the user's auth manager holds for the session.
        assertEquals(SignedIn.get(app.getUserAuthManager().getAuthToken()), loaded.getQueryParameter("authToken"));
    }

    @Test
    public void aPayWithZetaPushOpensTheSwipeScreenForTheMerchantsRequest() throws Exception {
        signIn();
        Bundle push = new Bundle();
        push.putString("pushID", "push-pwz-1");
        push.putString("payloads", "{\"PwzSwipeToPayPayload\":{\"paymentRequestID\":\"preq-corner-cafe-1\","
                + "\"merchantID\":\"2001001\",\"merchantName\":\"Corner Cafe\",\"value\":{\"currency\":\"PHP\",\"amount\":18500}}}");
        // The service is created and handed the message directly, as the messaging library would
        // deliver it; its payloads key holds the JSON.
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));

        PwzSwipeToPayActivity swipe = open(nextStarted());
        assertEquals("Corner Cafe", text(swipe.getWindow().getDecorView(), R.id.tv_merchant_name));
    }

    // helpers

    /** The device's last known location: Makati, with the location permission granted. */
    static void atMakati() {
        // Both fine and coarse location are granted so either permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location makati = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        makati.setLatitude(14.5547);
        makati.setLongitude(121.0244);
        // Stamped with the current time, so the fix is not dated at zero.
        makati.setTime(System.currentTimeMillis());
        // The fix is set as the GPS provider's last known location on the shadowed
        // LocationManager.
        shadowOf(context().getSystemService(android.location.LocationManager.class))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, makati);
    }

    /**
     * Depth-first, pre-order search that returns the view itself if it is of the type, else the
     * first match among its descendants, else null. The loop condition tests instanceof on each
     * pass, so a leaf view never enters the loop.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Corner Cafe's pay link opened, the amount typed and pay tapped. */
    private static PayUsingZetaIDEnterAmountActivity payCornerCafe(ZetaComponent app, String amount) throws Exception {
        // The same shop link as the other tests, so every caller pays shop 2001001.
        PayUsingZetaIDEnterAmountActivity screen = open(app.getDeepLinkRouter()
                .buildIntentForUrl(context(), "sdp://pay?to=2001001&na=Corner%20Cafe"));
        ((EditText) screen.findViewById(R.id.decimal_amount_shadow)).append(amount);
        // The synced wallet's instrument becomes the current one a moment after the wallet arrives.
        SignedIn.waitFor(() -> app.getEnterAmountHelper().getCurrentPaymentInstrument() != null);
        // The tap comes only after the instrument is set; the empty-amount test still taps, and
        // only the dialog's absence is checked.
        screen.findViewById(R.id.pay_amount_btn).performClick();
        return screen;
    }

    private ZetaComponent signIn() throws Exception {
        return signIn(backend);
    }

    /** Ana signed in, once her wallet is loaded and the synced currencies hold the device's (PHP). */
    static ZetaComponent signIn(SignedIn backend) throws Exception {
        // A fixed ANDROID_ID is written before signing in, so every run sees the same device id.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // backend.as(SignedIn.ANA) signs the seeded user in and returns the app's component.
        ZetaComponent app = backend.as(SignedIn.ANA);
        // The wait needs the synced currency details to be present before any screen formats an
        // amount.
        SignedIn.waitFor(() -> ApolloApplication.getInstance().getAppComponent().getCurrencyRepository()
                .getCurrentCurrencyDetails() != null);
        // SignedIn.get waits for the fetch, so the card balance is loaded when the component is
        // returned.
        SignedIn.get(app.getWalletManager().fetchWallet());
        return app;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent must name an explicit component; the cast is unchecked, so a caller expecting
        // another class fails with ClassCastException when the result is assigned.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned activity is showing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the program starts, the main looper running meanwhile. */
    static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local, so a one-element array holds the intent;
        // getNextStartedActivity removes it from the queue, so two calls never return the same
        // intent.
        SignedIn.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends DialogFragment> T dialog(FragmentActivity host, Class<T> type) throws Exception {
        // The app must add the dialog with its simple class name as the tag, or this wait never
        // ends.
        SignedIn.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return type.cast(host.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** Drags the slide button's thumb past 70% and lets go. */
    static void slide(SlideButton button) {
        // Setting the progress to the maximum clears any threshold the button checks on release.
        button.setProgress(button.getMax());
        // Only the release is sent, straight to onTouchEvent; no down or move events come first.
        button.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) throws Exception {
        Fragment[] found = new Fragment[1];
        // Each poll scans every fragment and keeps the last of the type that has a view, since
        // callers use getView() at once.
        SignedIn.waitFor(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * The scanner's camera sees a QR code of the text: its decoder reads the code's image and hands
     * the result to the scanner's view as its decoder thread does.
     */
    static void scan(SendMoneyQrCodeFragment scanner, String text) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) scanner.getView().findViewById(R.id.qr_code_scanner)).getBarcodeView();
        // The text is drawn as a 300 by 300 QR module grid.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are row-major: index i is x = i % 300, y = i / 300, so i = 301 is (1, 1); set
            // modules are opaque black, others opaque white.
            pixels[i] = code.get(i % 300, i / 300) ? 0xff000000 : 0xffffffff;
        }
        // The view's own decoder factory, given no hints, decodes the image so the result is what
        // the scanner would read.
        Result result = view.getDecoderFactory().createDecoder(new HashMap<>())
                .decode(new RGBLuminanceSource(300, 300, pixels));
        // The view's private resultHandler is read so the result can be posted on the same handler
        // the decoder thread uses.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        // The succeeded message carries a BarcodeResult with no source data; sendToTarget only
        // queues it.
        Message.obtain((Handler) handler.get(view), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(result, null)).sendToTarget();
        // Running the main looper delivers the queued message so the scanner acts on the code
        // before scan returns.
        idle();
    }

    /** A finger swipes across the view from left to right. */
    static void swipe(View view) {
        long now = SystemClock.uptimeMillis();
        // Down at x 10, then up at x 400 on the same row 200 ms later: a 390-pixel rightward move
        // with no move events in between.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 400, 10, 0));
    }

    static String text(View root, int id) {
        // The id must name a TextView under root; a missing id gives a NullPointerException,
        // another view type a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs the tasks already due on the main looper; later delayed tasks stay queued.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
