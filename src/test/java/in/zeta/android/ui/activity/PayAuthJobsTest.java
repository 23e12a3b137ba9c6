package in.zeta.android.ui.activity;

import static in.zeta.android.ui.activity.PayMerchantTest.context;
import static in.zeta.android.ui.activity.PayMerchantTest.nextStarted;
import static in.zeta.android.ui.activity.PayMerchantTest.open;
import static in.zeta.android.ui.activity.PayMerchantTest.signIn;
import static in.zeta.android.ui.activity.PayMerchantTest.slide;
import static in.zeta.android.ui.activity.PayMerchantTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.PinJobsTest;
import in.apollo.android.App;
import in.apollo.android.ApolloApplication;
import in.apollo.android.push.PushMessagingService;
import in.apollo.android.ui.activity.PinSetActivity;
import in.zeta.android.SignedIn;
import in.zeta.android.di.component.ZetaComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ExecutionException;

/**
 * Areas 3 and 4, payments the user authorises with a swipe, signed by the wallet's own code: Ana
 * (meal card 2,250.00) signed in, with her app PIN set on the workflow's lock step, so that her
 * device is given its wallet secret by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "en-rPH")
public class PayAuthJobsTest {
    private static final String PWZ_PUSH = "{\"PwzSwipeToPayPayload\":{\"paymentRequestID\":\"preq-corner-cafe-1\","
            + "\"merchantID\":\"2001001\",\"merchantName\":\"Corner Cafe\",\"value\":{\"currency\":\"PHP\",\"amount\":18500}}}";

    @Rule public final SignedIn backend = new SignedIn();

    @Test
    public void aPayWithZetaRequestSwipedIsPaidWithTheWalletsCode() throws Exception {
        ZetaComponent app = withWalletSecret(backend);
        PwzSwipeToPayActivity swipe = open(push(PWZ_PUSH));
        slide(swipe.findViewById(R.id.slide_button_seekbar));

        SignedIn.waitFor(swipe::isFinishing);
        assertEquals(context().getString(R.string.swipe_success), ShadowToast.getTextOfLatestToast());
        SignedIn.get(app.getWalletManager().fetchWallet());
        assertEquals(225000 - 18500, app.getWalletManager().getCard("card-meal-100001").amount);
    }

    @Test
    public void aPayWithZetaSwipeBeforeTheWalletHasItsSecretPaysNothing() throws Exception {
        ZetaComponent app = signIn(backend);
        PwzSwipeToPayActivity swipe = open(push(PWZ_PUSH));
        slide(swipe.findViewById(R.id.slide_button_seekbar));

        SignedIn.waitFor(swipe::isFinishing);
        assertEquals(context().getString(R.string.swipe_failed), ShadowToast.getTextOfLatestToast());
        SignedIn.get(app.getWalletManager().fetchWallet());
        assertEquals(225000, app.getWalletManager().getCard("card-meal-100001").amount);
    }

    @Test
    public void anOnlineCardTransactionPushedIsApprovedWithASwipe() throws Exception {
        withWalletSecret(backend);
        SwipeToPayActivity approve = open(push("{\"acs.AuthenticationRequest\":{\"transactionID\":\"acs-txn-5001\","
                + "\"amount\":{\"paise\":129900},\"merchantName\":\"Lazada PH\",\"network\":\"VISA\",\"maskedPan\":\"4111 XXXX XXXX 1111\"}}"));
        assertEquals("Lazada PH", text(approve.getWindow().getDecorView(), R.id.tv_merchant_name));
        slide(approve.findViewById(R.id.slide_button_seekbar));

        SignedIn.waitFor(approve::isFinishing);
        assertEquals(context().getString(R.string.swipe_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherAppsValidPaymentRequestIsAuthorisedWithASwipe() throws Exception {
        withWalletSecret(backend);
        SignedIn.waitFor(() -> ApolloApplication.getInstance().getAppComponent().getEventStore()
                .isEnabled("android_enable_app_to_app_payments_v3", false));
        // The merchant's certificate, as issued: signed by its issuer.
        Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse("zetapay://payAuth")).setPackage(context().getPackageName())
                .putExtra("data", "{\"request\":{\"version\":\"1.0\",\"requestId\":\"order-78\",\"description\":\"Order 78\","
                + "\"amount\":{\"currency\":\"PHP\",\"value\":\"150.00\"}},\"certificate\":{\"certID\":\"cert-cafe-1\","
                + "\"type\":\"MERCHANT\",\"issuedOn\":0,\"validTill\":" + (System.currentTimeMillis() + 3_600_000L) + ","
                + "\"certificateAttributes\":{\"name\":\"Corner Cafe\",\"environment\":\"production\",\"paymentTo\":\"2001001\"},"
                + "\"headers\":{\"signatoryJID\":\"certs@zeta.in\",\"signature\":\"c2lnbmVk\"}}}");
        Activity splash = Robolectric.buildActivity(PaySplashScreenActivity.class, call).setup().get();
        AppToAppPaymentActivity authorise = open(shadowOf(splash).getNextStartedActivityForResult().intent);
        assertEquals("PHP150.00", text(authorise.getWindow().getDecorView(), R.id.amount));
        slide(authorise.findViewById(R.id.slide_btn));

        SignedIn.waitFor(() -> shadowOf(authorise).getResultIntent() != null);
        assertEquals(Activity.RESULT_OK, shadowOf(authorise).getResultCode());
        JsonObject answer = new Gson().fromJson(shadowOf(authorise).getResultIntent().getStringExtra("data"), JsonObject.class);
        assertEquals("order-78", answer.getAsJsonObject("request").get("requestId").getAsString());
        assertEquals("100001@zeta.in", answer.getAsJsonObject("headers").get("signatoryJID").getAsString());
    }

    /** The push reaches the app's messaging service; the screen it opens. */
    private static Intent push(String payloads) throws Exception {
        Bundle push = new Bundle();
        push.putString("pushID", "push-" + payloads.hashCode());
        push.putString("payloads", payloads);
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        return nextStarted();
    }

    /**
     * Ana signed in; her app PIN set on the workflow's lock step (typed twice on the app's keypad),
     * then the door signs the session in again, as on a reconnect: the app then asks the stand-in
     * for the device's wallet secret.
     */
    static ZetaComponent withWalletSecret(SignedIn backend) throws Exception {
        ZetaComponent app = signIn(backend);
        setUpPin(backend, app);
        return app;
    }

    /** The app PIN 1234 set on the workflow's lock step; the door signs in again and the wallet secret is kept. */
    static void setUpPin(SignedIn backend, ZetaComponent app) throws Exception {
        // The synced theme, which the screens' slide buttons are drawn with.
        SignedIn.waitFor(() -> ((App) context()).getCoreComponent().getThemeConfigs().getCurrentThemeConfig() != null);
        Intent setUp = ApolloApplication.getInstance().getAppComponent().getAppWrapper()
                .resolveIntentForUrl(context(), "zeta://setupDeviceLock");
        PinSetActivity pinSet = Robolectric.buildActivity(PinSetActivity.class, setUp).setup().get();
        PinJobsTest.type(pinSet, "12341234");
        assertEquals(Activity.RESULT_OK, shadowOf(pinSet).getResultCode());
        app.getDoorAuthenticator().sendAuthPacket();
        SignedIn.waitFor(() -> !backend.backend().records("walletSecrets").isEmpty());
        // Until the secret is kept, the wallet fails to make a code at once.
        SignedIn.waitFor(() -> {
            try {
                return app.getWalletManager().generateHotp(4, 0L, 120_000L, "acs").get() != null;
            } catch (ExecutionException e) {
                return false;
            }
        });
    }
}
