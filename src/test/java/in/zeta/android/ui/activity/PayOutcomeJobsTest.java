package in.zeta.android.ui.activity;

import static in.zeta.android.ui.activity.PayMerchantTest.context;
import static in.zeta.android.ui.activity.PayMerchantTest.dialog;
import static in.zeta.android.ui.activity.PayMerchantTest.find;
import static in.zeta.android.ui.activity.PayMerchantTest.fragment;
import static in.zeta.android.ui.activity.PayMerchantTest.nextStarted;
import static in.zeta.android.ui.activity.PayMerchantTest.open;
import static in.zeta.android.ui.activity.PayMerchantTest.signIn;
import static in.zeta.android.ui.activity.PayMerchantTest.slide;
import static in.zeta.android.ui.activity.PayMerchantTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.webview.NativeInterface;
import in.zeta.android.SignedIn;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.ui.dialogs.PayUsingZetaIDDialog;
import in.zeta.android.ui.dialogs.InsufficientFundsDialog;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3;
import in.zeta.android.ui.fragments.ZappWebViewFragment;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ProcessingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

/**
 * Areas 3 and 4: what a payment's outcome shows (insufficient funds, the paying template, the
 * receipt), the pay code tab and the gift card tab of the pay home, each from where the app starts
 * it. Ana (corporate programme without gift cards) as in PayMerchantTest; Ben (+639179876543: a
 * virtual super card over his cash card of 800.00, no corporate programme) has a pending Corner
 * Cafe request of 2,000.00 that his cards cannot cover.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "en-rPH")
public class PayOutcomeJobsTest {
    /**
     * Phone number handed to backend.as to sign in as the second seeded user.
     */
    private static final String BEN = "+639179876543";

    /**
     * A fresh rule instance comes with each test instance, so each test signs in against its own
     * seeded backend.
     */
    @Rule public final SignedIn backend = new SignedIn();

    @Test
    public void aRequestTheCardsCannotCoverShowsInsufficientFundsAndAddFundsOffersTheWaysToAdd() throws Exception {
        // signInBen returns only once the wallet and currency are loaded, so the pay home sees the
        // pending request and the balance as soon as it opens.
        ZetaComponent app = signInBen();
        SendActivityV3 payHome = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://payHome"));
        // No tap comes first: opening the pay home alone is expected to raise the notice, because
        // the pending request of 2,000.00 exceeds the 800.00 on the cash card.
        InsufficientFundsDialog notice = dialog(payHome, InsufficientFundsDialog.class);
        assertEquals("Corner Cafe", text(notice.getView(), R.id.tv_merchant_name));
        assertEquals("Makati", text(notice.getView(), R.id.tv_merchant_location));

        // Add funds should open the instrument picker and close the notice; the last waitFor
        // checks the close by looking up the notice's fragment tag.
        notice.getView().findViewById(R.id.add_funds_btn).performClick();
        dialog(payHome, SelectCashInstrumentDialogV3.class);
        SignedIn.waitFor(() -> payHome.getSupportFragmentManager().findFragmentByTag("InsufficientFundsDialog") == null);
    }

    @Test
    public void aZappShowingThePayingTemplateGetsTheProcessingDialogWithItsTexts() throws Exception {
        // The shared signIn signs in the default seeded user, who has no pending request to
        // interrupt the zapp.
        ZetaComponent app = signIn(backend);
        AppZappWebViewActivity zapp = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://zapp?zappID=cornerCafe"));
        WebView page = find(zapp.getWindow().getDecorView(), WebView.class);
        // The templateData labels are what the dialog must show; the bridge answer is the first
        // element of the array the app posts back.
        JsonObject answer = call(page, "UIHooks", "showTemplate", "{\"templateID\": \"payingWithZeta\", \"templateData\": "
                + "{\"title\": {\"label\": \"Paying Corner Cafe\"}, \"subtitle\": {\"label\": \"PHP 120.50\"}}}");
        // The whole answer becomes the failure message, so a failing call shows its error
        // argument.
        assertTrue(answer.toString(), answer.get("isSuccess").getAsBoolean());

        ProcessingDialog paying = dialog(zapp, ProcessingDialog.class);
        assertEquals("Paying Corner Cafe", text(paying.getView(), R.id.title));
        assertEquals("PHP 120.50", text(paying.getView(), R.id.subtitle));
        // hideTemplate with the same templateID must also succeed once the template is shown.
        assertTrue(call(page, "UIHooks", "hideTemplate", "{\"templateID\": \"payingWithZeta\"}").get("isSuccess").getAsBoolean());
    }

    @Test
    public void aShowTemplateCallNamingNoTemplateFailsAndShowsNothing() throws Exception {
        ZetaComponent app = signIn(backend);
        AppZappWebViewActivity zapp = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://zapp?zappID=cornerCafe"));
        // An empty argument object carries no templateID.
        JsonObject answer = call(find(zapp.getWindow().getDecorView(), WebView.class), "UIHooks", "showTemplate", "{}");
        // toString keeps the JSON quotes, so the expected value includes them; the error names the
        // exception class and its message.
        assertEquals("\"java.lang.IllegalArgumentException: Unknown args\"", answer.get("arg").toString());
        // The lookup by the "ProcessingDialog" tag confirms the failed call left no dialog behind.
        assertNull(zapp.getSupportFragmentManager().findFragmentByTag("ProcessingDialog"));
    }

    @Test
    public void thePayCodeTabShowsTheWalletsCurrentCodeAndHowLongItIsValid() throws Exception {
        // This sign-in also gives the wallet its secret, from which the pay code is produced;
        // without it the tab shows the error checked in the next test.
        ZetaComponent app = PayAuthJobsTest.withWalletSecret(backend);
        SendActivityV3 payHome = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://payHome?launchScreen=zetaCode"));
        View page = fragment(payHome, SendMoneyFragmentPayPageV4.class).getView();
        // The code arrives asynchronously, so the format is checked only after the view holds some
        // text.
        SignedIn.waitFor(() -> text(page, R.id.pay_code_tv).length() > 0);
        System.out.println("pay code: " + text(page, R.id.pay_code_tv) + ", " + text(page, R.id.pay_code_validity_tv));
        // The code itself is the failure message; it must be digits only, e.g. "482913".
        assertTrue(text(page, R.id.pay_code_tv), text(page, R.id.pay_code_tv).matches("\\d+"));
        // For example "Valid for 30 seconds" matches.
        assertTrue(text(page, R.id.pay_code_validity_tv).matches("Valid for \\d+ seconds"));

        // The pay page link opens the same page on its own.
        Activity payPage = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://payPage"));
        // The pay page is a separate activity, so its code view is searched in the whole window
        // rather than in a known fragment.
        SignedIn.waitFor(() -> text(payPage.getWindow().getDecorView(), R.id.pay_code_tv).matches("\\d+"));
    }

    @Test
    public void thePayCodeTabBeforeTheWalletHasItsSecretShowsNoCode() throws Exception {
        // Plain sign-in, so the wallet has no secret to derive a code from.
        ZetaComponent app = signIn(backend);
        SendActivityV3 payHome = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://payHome?launchScreen=zetaCode"));
        View page = fragment(payHome, SendMoneyFragmentPayPageV4.class).getView();
        // The validity view is reused for the error text, so the test waits for that string there.
        SignedIn.waitFor(() -> context().getString(R.string.something_went_wrong).equals(text(page, R.id.pay_code_validity_tv)));
        // The code view stays empty rather than showing a stale or placeholder code.
        assertEquals("", text(page, R.id.pay_code_tv));
    }

    @Test
    public void theGiftCardTabLoadsTheGiftingZapp() throws Exception {
        ZetaComponent app = signInBen();
        // The cash card of his synced super card, which the gift card tab needs, and the synced zapps.
        SignedIn.waitFor(app.getWalletManager()::hasCashCard);
        // The asset store serves the shop hooks (zapps) synced after sign-in; the gift card tab
        // needs the gifting zapp among them.
        ShopHooksService zapps = ApolloApplication.getInstance().getAppComponent().getAssetStore();
        // fetchShopHooks is resolved on each poll until the synced list is no longer empty.
        SignedIn.waitFor(() -> !SignedIn.get(zapps.fetchShopHooks()).isEmpty());
        // launchScreen=giftCards selects the gift card tab as the pager's current item.
        SendActivityV3 payHome = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://payHome?launchScreen=giftCards"));
        // The pager's page of the selected tab.
        int selected = payHome.<ViewPager>findViewById(R.id.send_money_view_pager).getCurrentItem();
        // A one-element array lets the lambda hand the found fragment out, since locals a lambda
        // captures must be effectively final.
        Fragment[] tab = new Fragment[1];
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; the
        // fragment and its view appear at different times, so both must be non-null.
        SignedIn.waitFor(() -> (tab[0] = payHome.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.send_money_view_pager + ":" + selected)) != null && tab[0].getView() != null);
        // The exact class is compared, so a subclass of the web view fragment would fail.
        assertEquals(ZappWebViewFragment.class, tab[0].getClass());
        // The fragment's web view is found by type anywhere in its view tree.
        WebView page = find(tab[0].getView(), WebView.class);
        // The URL is set asynchronously, so the test waits before comparing it with the source
        // parameter the tab adds.
        SignedIn.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://zapps.example/p2p-gifting?source=PaySendMoney", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aReceiptLinkShowsThePaymentInTheSyncedReceiptTemplate() throws Exception {
        ZetaComponent app = signIn(backend);
        // na is percent-encoded; the decoded name reappears on the receipt as "To Corner Cafe".
        PayUsingZetaIDEnterAmountActivity screen = open(app.getDeepLinkRouter()
                .buildIntentForUrl(context(), "sdp://pay?to=2001001&na=Corner%20Cafe"));
        ((EditText) screen.findViewById(R.id.decimal_amount_shadow)).append("120.50");
        // The synced wallet's instrument becomes the current one a moment after the wallet arrives.
        SignedIn.waitFor(() -> app.getEnterAmountHelper().getCurrentPaymentInstrument() != null);
        // Pay works only once the instrument is set, which is why the wait above comes first.
        screen.findViewById(R.id.pay_amount_btn).performClick();
        // The slide button in the confirmation dialog makes the payment.
        slide(dialog(screen, PayUsingZetaIDDialog.class).getView().findViewById(R.id.slide_button));
        // The started receipt activity carries the receipt, whose ID is used to reopen it by link
        // below.
        PaymentReceipt paid = nextStarted().getParcelableExtra(TemplatedPaymentReceiptActivity.ARG_PAYMENT_RECEIPT);
        // The screen router doubles as the template service holding the synced templates.
        TemplateService templates = ApolloApplication.getInstance().getAppComponent().getZetletScreenRouter();
        // The receipt link renders through this synced template, so it must exist before the link
        // is opened.
        SignedIn.waitFor(() -> templates.getTemplate("detailedPushPaymentReceipt") != null);

        // The receipt is opened by link from its ID alone, not from the intent the payment
        // started.
        Activity receipt = open(app.getDeepLinkRouter()
                .buildIntentForUrl(context(), "sdp://paymentReceipt?receiptID=" + paid.getReceiptID()));
        HomeJobsTest.waitForText(receipt.getWindow().getDecorView(), "Payment successful");
        // Every text in the window is collected, so the check below ignores order and allows extra
        // texts.
        List<String> shown = HomeJobsTest.texts(receipt.getWindow().getDecorView());
        System.out.println("receipt: " + shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("PHP 120.50", "To Corner Cafe")));
    }

    /** Ben signed in, once his wallet is loaded and the synced currencies hold the device's (PHP). */
    private ZetaComponent signInBen() throws Exception {
        // A fixed device id is written into the secure settings before sign-in.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "b2c3d4e5f6071829");
        // backend.as signs in the user with this phone number and returns the app component.
        ZetaComponent app = backend.as(BEN);
        // Polls the app component's currency repository until its current currency details exist.
        SignedIn.waitFor(() -> ApolloApplication.getInstance().getAppComponent().getCurrencyRepository()
                .getCurrentCurrencyDetails() != null);
        // Blocks on the wallet fetch so the wallet manager holds the cash card before any screen
        // opens.
        SignedIn.get(app.getWalletManager().fetchWallet());
        return app;
    }

    /** The page's bridge call and the message the app posts back to it. */
    private static JsonObject call(WebView page, String service, String action, String args) throws Exception {
        // The callback id, e.g. "UIHooks.showTemplate", is how the reply is found among the
        // evaluated scripts.
        String callbackId = service + "." + action;
        ((NativeInterface) shadowOf(page).getJavascriptInterface("_zetaNative")).exec(service, action, args, callbackId);
        // Only the most recently evaluated script is checked, so a later evaluation can hide the
        // reply until another arrives.
        SignedIn.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains(callbackId));
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The text between the first '(' and the last ')' must parse as a JSON array; for
        // f([{"isSuccess":true}]) that is [{"isSuccess":true}], and its first element is returned.
        return new JsonParser().parse(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')))
                .getAsJsonArray().get(0).getAsJsonObject();
    }
}
