/*
 * Drives the add-money screens under Robolectric against the SignedIn rule's backend, with helpers
 * shared with SuperCardJobsTest and HomeJobsTest. Each test opens a screen from a deep link or
 * builds it from an intent, clicks views or types text, then checks the next started activity, a
 * shown dialog or fragment, or what the mini-app web view is sent. The helpers here save a card
 * through the old picker's dialog, pick the first bank payee from a list, call a bridge plugin and
 * read its answer, and wait for the next started intent. After each test the main looper is idled.
 */
package in.zeta.android.ui.activity;

import static in.zeta.android.ui.activity.SuperCardJobsTest.click;
import static in.zeta.android.ui.activity.SuperCardJobsTest.open;
import static in.zeta.android.ui.activity.SuperCardJobsTest.returning;
import static in.zeta.android.ui.activity.SuperCardJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.SignedIn;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.ui.dialogs.AddCreditCardDialog;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3;
import in.zeta.android.ui.fragments.SelectOrAddCashInstrumentFragment;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of area 6 (add money), each from where the app starts it, against the backend
 * stand-in with the seeded user +639171234567 (cash 1500.00, a ZSA account of business 9001).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "en-rPH")
public class AddMoneyJobsTest {
    @Rule public final SignedIn backend = new SignedIn();

    /**
     * Runs whatever is still queued on the main looper, so it does not spill into the next test.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Home's addFunds link shows the select cash instrument dialog with the amount asked;
     * net banking and IMPS open their screens (IMPS: the account to transfer to).
     */
    @Test
    public void theAddFundsLinkOffersTheWaysToAddMoney() throws Exception {
        ZetaComponent app = returning(backend);
        // The amount is a query parameter of the deep link and must reach the choices fragment
        // unchanged.
        HomeActivity home = open(HomeActivity.class, app, "sdp://addFunds?ARG_AMOUNT_TO_ADD=250.00");
        shown(home, SelectCashInstrumentDialogV3.class);
        SelectOrAddCashInstrumentFragment choices = shown(home, SelectOrAddCashInstrumentFragment.class);
        assertEquals("250.00", ((TextView) choices.getView().findViewById(R.id.balance_amount_tv)).getText().toString());

        click(choices.getView().findViewById(R.id.net_banking_hook_layout));

        // started polls, because the activity may be started after the click has returned.
        Intent next = started(home);
        assertEquals(NetBankingSelectBankActivityV3.class.getName(), next.getComponent().getClassName());
        assertEquals("250.00", next.getStringExtra("ARG_AMOUNT_TO_ADD"));
        click(choices.getView().findViewById(R.id.imps_hook_layout));
        // The IMPS intent is built into a real activity so its layout can be read; the account
        // number it shows is the signed-in user's phone number.
        ImpsAccountInfoActivity imps = Robolectric.buildActivity(ImpsAccountInfoActivity.class, started(home)).setup().get();
        assertEquals(app.getUserSession().getUserProfile().getPhoneNumber(),
                ((TextView) imps.findViewById(R.id.imps_account_number)).getText().toString());
        assertEquals("RATN0123456", ((TextView) imps.findViewById(R.id.imps_ifsc_code)).getText().toString());
    }

    /**
     * The old picker's card option saves a card with the stand-in (a number failing its checksum
     * is refused first); the saved cards link then lists it.
     */
    @Test
    public void aSavedCardIsTokenisedAndListedAmongTheSavedCards() throws Exception {
        ZetaComponent app = returning(backend);
        // Saved cards are built when the wallet is fetched, from the synced shadow card template.
        TemplateService templates = ApolloApplication.getInstance().getAppComponent().getZetletScreenRouter();
        SignedIn.waitFor(() -> templates.getTemplate("shadowCardExpandable_EN_UIVIEW") != null);
        String cardId = saveCard(app);

        // The card just saved is the wallet's first card item, carrying the id saveCard returned.
        assertEquals(cardId, app.getWalletManager().getCardItems().get(0).getCardId());
        SavedShadowCardsActivity saved = open(SavedShadowCardsActivity.class, app, "sdp://savedCards");
        android.view.ViewGroup cards = saved.findViewById(R.id.saved_cards_container);
        // The container fills asynchronously, so its child count is polled until the one saved
        // card appears.
        SignedIn.waitFor(() -> cards.getChildCount() == 1);
    }

    /**
     * The addMoney link's amount below the IFI's minimum (100.00) is refused; 250 goes on to the
     * add money choices. With a saved card chosen, the amount screen opens the gateway page.
     */
    @Test
    public void anAmountBelowTheMinimumIsRefusedAndAValidOneGoesOn() throws Exception {
        ZetaComponent app = returning(backend);
        AddFundEnterAmountActivity link = open(AddFundEnterAmountActivity.class, app, "sdp://addMoney?amount=50");
        // 50 is below the minimum, so the click shows the error text.
        click(link.findViewById(R.id.add_fund_proceed_btn));
        assertEquals(View.VISIBLE, link.findViewById(R.id.add_fund_error_tv).getVisibility());

        ((EditText) link.findViewById(R.id.add_fund_amount_et)).setText("250");
        // With 250 the screen hands on to HomeActivity, carrying the amount as the same
        // ARG_AMOUNT_TO_ADD query parameter the addFunds link uses in the first test.
        click(link.findViewById(R.id.add_fund_proceed_btn));
        Intent home = started(link);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("250", home.getData().getQueryParameter("ARG_AMOUNT_TO_ADD"));

        // Built from createIntent with card id shadow-1 and amount 250, as if that saved card had
        // been chosen.
        AddMoneyEnterAmountActivityV3 screen = Robolectric.buildActivity(AddMoneyEnterAmountActivityV3.class,
                AddMoneyEnterAmountActivityV3.createIntent(link, "shadow-1", false, "250")).setup().get();
        click(screen.findViewById(R.id.add_money_proceed_btn));
        Intent gateway = started(screen);
        assertEquals(AddCashWebViewActivity.class.getName(), gateway.getComponent().getClassName());
        // The amount is passed on in paisa: 250 × 100 = 25000.
        assertEquals(25000L, gateway.getLongExtra("ARG_AMOUNT_IN_PAISA", 0));
        assertEquals("shadow-1", gateway.getStringExtra("ARG_CARD_ID"));
    }

    /**
     * The gateway page gets the signed card payment; its success redirect (the gateway is a host
     * service: the test hands the page's redirect to the web view) ends with the receipt.
     */
    @Test
    public void theGatewaysSuccessRedirectEndsWithTheReceipt() throws Exception {
        ZetaComponent app = returning(backend);
        String cardId = saveCard(app);
        Context context = RuntimeEnvironment.getApplication();
        // Of createIntent's arguments, the test relies on the saved card id and the 25000 paisa
        // amount, which the payment request must contain.
        AddCashWebViewActivity screen = Robolectric.buildActivity(AddCashWebViewActivity.class,
                AddCashWebViewActivity.createIntent(context, cardId, false, 25000L, 31, false, 2)).setup().get();
        // The request is serialised with Gson so its fields can be searched as text.
        JsonObject request = new JsonParser().parse(new com.google.gson.Gson().toJson(
                SignedIn.get(screen.getPaymentRequest()))).getAsJsonObject();
        assertTrue(request.toString(), request.toString().contains("25000"));

        WebView page = screen.webView;
        // The URL is the app's endpoint, then shadowcard/paymentSuccess, then the URL-encoded JSON
        // with the receipt id. The web view client handles it as a page navigation.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, screen.zetaEndpoint
                + "shadowcard/paymentSuccess?" + URLEncoder.encode("{\"receiptID\":\"rcpt-77\"}", "UTF-8"));
        ConfigurableDialog received = shown(screen, ConfigurableDialog.class);
        click(received.getView().findViewById(R.id.btn_positive));

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("rcpt-77", shadowOf(screen).getResultIntent().getStringExtra("ARG_RECEIPT_ID"));
    }

    /** The gateway's OTP dialog takes the OTP typed or read from the SMS and hands it on with next. */
    @Test
    public void theOtpDialogHandsTheOtpToItsListener() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda record the OTP, since a lambda can only capture
        // effectively final locals.
        String[] entered = new String[1];
        in.zeta.android.ui.dialogs.OtpDialog dialog = new in.zeta.android.ui.dialogs.OtpDialog(screen) { };
        dialog.setOtpListener(otp -> entered[0] = otp);
        dialog.show();
        dialog.setOtp("482913");

        // next comes from SuperCardJobsTest and is pressed on the dialog's keypad, the same way
        // the transfer screens below are driven.
        SuperCardJobsTest.next(dialog.findViewById(R.id.keypad));

        assertEquals("482913", entered[0]);
        assertFalse(dialog.isShowing());
    }

    /** Both net banking screens list the stand-in's banks; picking one goes on with it. */
    @Test
    public void netBankingListsTheBanksAndGoesOnWithTheOnePicked() throws Exception {
        returning(backend);
        Context context = RuntimeEnvironment.getApplication();
        NetBankingSelectBankActivityV3 screen = Robolectric.buildActivity(NetBankingSelectBankActivityV3.class,
                NetBankingSelectBankActivityV3.createIntent(context, false, "250.00")).setup().get();
        // The V3 screen goes on to the amount screen with the picked bank as ARG_BANK_PAYEE; the
        // old screen below goes straight to the gateway page instead.
        Intent next = pickFirstBank(screen);
        assertEquals(AddMoneyEnterAmountActivityV3.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("ARG_BANK_PAYEE"));

        // The old picker gets 25000 paisa, and its net banking screen must pass that amount to the
        // gateway unchanged.
        AddCashInstrumentsActivity picker = Robolectric.buildActivity(AddCashInstrumentsActivity.class,
                AddCashInstrumentsActivity.createIntent(context, 25000L, false)).setup().get();
        click(picker.findViewById(R.id.net_banking_hook_layout));
        NetBankingSelectBankActivity old = Robolectric.buildActivity(NetBankingSelectBankActivity.class,
                started(picker)).setup().get();
        Intent gateway = pickFirstBank(old);
        assertEquals(AddCashWebViewActivity.class.getName(), gateway.getComponent().getClassName());
        assertEquals(25000L, gateway.getLongExtra("ARG_AMOUNT_IN_PAISA", 0));
    }

    /** A UPI id must read name@handle; with one, the amount goes to the gateway's UPI flow. */
    @Test
    public void upiAddMoneyChecksTheIdThenOpensTheGateway() throws Exception {
        returning(backend);
        UpiSelectIDAndAddMoneyActivity screen = Robolectric.buildActivity(UpiSelectIDAndAddMoneyActivity.class,
                UpiSelectIDAndAddMoneyActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        EditText upiId = screen.findViewById(R.id.upi_id);
        upiId.setText("ana.santos");
        click(screen.findViewById(R.id.enter_id_btn));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.enter_correct_upi)));
        // Idling runs the work posted by the refused click before the valid id is typed.
        shadowOf(Looper.getMainLooper()).idle();

        upiId.setText("ana.santos@okbank");
        click(screen.findViewById(R.id.enter_id_btn));
        ((EditText) screen.findViewById(R.id.money_to_be_added)).setText("250");
        // Idling between typing the amount and clicking lets the screen's queued UI work settle.
        shadowOf(Looper.getMainLooper()).idle();
        click(screen.findViewById(R.id.enter_money_btn));

        Intent gateway = started(screen);
        assertEquals(AddCashWebViewActivity.class.getName(), gateway.getComponent().getClassName());
        assertEquals("ana.santos@okbank", gateway.getStringExtra("ARG_UPI_ID"));
        // 250 typed reaches the gateway as 25000, the amount in paisa.
        assertEquals(25000L, gateway.getLongExtra("ARG_AMOUNT_IN_PAISA", 0));

        // Back on the screen, the used id is listed, then the row that adds a new one.
        screen = Robolectric.buildActivity(UpiSelectIDAndAddMoneyActivity.class,
                UpiSelectIDAndAddMoneyActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        ListView used = screen.findViewById(R.id.used_id_list);
        // A second, fresh screen still lists the id, so it was kept beyond the first screen; 2
        // rows means one used id.
        assertEquals(2, used.getAdapter().getCount());
        // HomeJobsTest.texts collects the row's texts; the list's toString gives the bracketed
        // form compared here.
        assertEquals("[Add new UPI ID]", HomeJobsTest.texts(used.getAdapter().getView(1, null, used)).toString());
    }

    /** Seed: the ZSA account holds 1000.00; more than the balance is refused, 200.00 is moved. */
    @Test
    public void transferringToTheZsaAccountReachesTheStandIn() throws Exception {
        ZetaComponent app = returning(backend);
        RBLTransferAmountActivity screen = open(RBLTransferAmountActivity.class, app,
                "sdp://rblTransfer?cardID=card-cash-100001&businessID=9001&cardProgramID=cash-140827&balanceInRs=1000");
        EditText amount = screen.findViewById(R.id.et_amount);
        // 5000 is above the link's balanceInRs of 1000, so next shows the error message.
        amount.setText("5000");
        SuperCardJobsTest.next(screen.findViewById(R.id.keypad));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_msg).getVisibility());

        amount.setText("200");
        SuperCardJobsTest.next(screen.findViewById(R.id.keypad));

        ConfigurableDialog done = shown(screen, ConfigurableDialog.class);
        // Only the title's end is checked, so the wording before the amount is free to change.
        assertTrue(done.getArguments().getString(ConfigurableDialog.ARG_TITLE).endsWith("200"));
    }

    /** The link's balance is stale: the ZSA account holds 5000.00, so 6000 is refused and shown as failed. */
    @Test
    public void aZsaTransferTheStandInRefusesIsShownAsFailed() throws Exception {
        ZetaComponent app = returning(backend);
        // balanceInRs is 9000 here, so the screen's own balance check lets 6000 through, and the
        // refusal has to come from the backend.
        RBLTransferAmountActivity screen = open(RBLTransferAmountActivity.class, app,
                "sdp://rblTransfer?cardID=card-cash-100001&businessID=9001&cardProgramID=cash-140827&balanceInRs=9000");
        ((EditText) screen.findViewById(R.id.et_amount)).setText("6000");
        SuperCardJobsTest.next(screen.findViewById(R.id.keypad));

        ConfigurableDialog failed = shown(screen, ConfigurableDialog.class);
        assertEquals(screen.getString(R.string.dialog_transfer_failed_title), failed.getArguments().getString(ConfigurableDialog.ARG_TITLE));
    }

    /** The link's amount is in paise: 20050 is prefilled and moved as 200.50, not 200. */
    @Test
    public void aZsaTransferAmountFromTheLinkKeepsItsPaise() throws Exception {
        ZetaComponent app = returning(backend);
        // 20050 paise / 100 = 200.50. The title shows it without the trailing zero, so it ends in
        // " 200.5", where a truncated amount would end in " 200".
        RBLTransferAmountActivity screen = open(RBLTransferAmountActivity.class, app,
                "sdp://rblTransfer?cardID=card-cash-100001&businessID=9001&cardProgramID=cash-140827&balanceInRs=1000"
                        + "&amountInPaise=20050");
        // No amount is typed; next sends the prefilled one.
        SuperCardJobsTest.next(screen.findViewById(R.id.keypad));

        ConfigurableDialog done = shown(screen, ConfigurableDialog.class);
        assertTrue(done.getArguments().getString(ConfigurableDialog.ARG_TITLE).endsWith(" 200.5"));
    }

    @Test
    public void theZsaIntroOpensTheAccountOpeningPage() throws Exception {
        returning(backend);
        GettingStartedWithZSAActivity screen = Robolectric.buildActivity(GettingStartedWithZSAActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GettingStartedWithZSAActivity.class)).setup().get();

        click(screen.findViewById(R.id.zsa_get_started_btn));

        assertEquals(OpenZSAWebViewActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    /**
     * A mini-app asks FundsAdder for 250.00 by net banking: the add money choices open with the
     * amount, and the added money's receipt (as the gateway page hands it back) answers the call.
     */
    @Test
    public void aMiniAppsAddFundsCallAnswersWithTheReceipt() throws Exception {
        ZetaComponent app = returning(backend);
        // A fixed ANDROID_ID is set before the mini-app screen opens, so anything reading it
        // during start-up gets device-1.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        AppZappWebViewActivity zapp = open(AppZappWebViewActivity.class, app, "sdp://zapp?zappID=benefits");

        // The amount 25000 appears as 250.00 in the choices below. call returns null for
        // FundsAdder, whose answer comes only after the money is added.
        call(zapp, "FundsAdder", "addFunds", "{\"value\":{\"amount\":25000,\"currency\":\"PHP\"},\"sourceType\":\"netBanking\"}");

        SelectOrAddCashInstrumentFragment choices = shown(zapp, SelectOrAddCashInstrumentFragment.class);
        assertEquals("250.00", ((TextView) choices.getView().findViewById(R.id.balance_amount_tv)).getText().toString());
        click(choices.getView().findViewById(R.id.net_banking_hook_layout));
        // The gateway screen itself is not run; its result is handed straight to the mini-app
        // screen.
        shadowOf(zapp).receiveResult(started(zapp), android.app.Activity.RESULT_OK, new Intent()
                .putExtra("ARG_RECEIPT_ID", "rcpt-9").putExtra("ARG_AMOUNT_IN_PAISA", 25000L));
        // One second of simulated time on the main looper lets delayed work started by the result
        // run before the answer is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        JsonObject answer = answer(zapp);
        assertEquals("rcpt-9", answer.getAsJsonObject("arg").get("receiptID").getAsString());
    }

    /** A mini-app asks for a card program the wallet holds. */
    @Test
    public void aMiniAppReadsTheCardProgramInfo() throws Exception {
        ZetaComponent app = returning(backend);
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        AppZappWebViewActivity zapp = open(AppZappWebViewActivity.class, app, "sdp://zapp?zappID=benefits");

        // Unlike FundsAdder, CardProgram answers at once, so call reads the answer itself.
        JsonObject answer = call(zapp, "CardProgram", "getCardProgramInfo", "{\"cardProgramId\":\"meal-140827\"}");

        assertTrue(answer.toString(), answer.toString().contains("meal-140827"));
    }

    /** Saves 4111 1111 1111 1111 12/30 through the old picker's add card dialog; returns its id. */
    private static String saveCard(ZetaComponent app) throws Exception {
        AddCashInstrumentsActivity picker = Robolectric.buildActivity(AddCashInstrumentsActivity.class,
                AddCashInstrumentsActivity.createIntent(RuntimeEnvironment.getApplication(), 25000L, false)).setup().get();
        click(picker.findViewById(R.id.add_shadow_card_hook_layout));
        AddCreditCardDialog dialog = shown(picker, AddCreditCardDialog.class);
        View form = dialog.getView();
        ((EditText) form.findViewById(R.id.card_number_et)).setText("4111111111111112");
        ((EditText) form.findViewById(R.id.expiry_et)).setText("12/30");
        ((EditText) form.findViewById(R.id.cvv_et)).setText("123");
        // 4111111111111112 fails the Luhn checksum that 4111111111111111 passes, so the save
        // button stays disabled even with expiry and cvv filled.
        assertFalse(form.findViewById(R.id.save_credit_card_btn).isEnabled());

        ((EditText) form.findViewById(R.id.card_number_et)).setText("4111111111111111");
        ((EditText) form.findViewById(R.id.expiry_et)).setText("12/30");
        ((EditText) form.findViewById(R.id.cvv_et)).setText("123");
        assertTrue(form.findViewById(R.id.save_credit_card_btn).isEnabled());
        click(form.findViewById(R.id.save_credit_card_btn));

        // Saving finishes asynchronously. Taking the first card item as the saved one assumes the
        // wallet held no cards before.
        SignedIn.waitFor(() -> !app.getWalletManager().getCardItems().isEmpty());
        return app.getWalletManager().getCardItems().get(0).getCardId();
    }

    private static Intent pickFirstBank(FragmentActivity screen) throws Exception {
        ListView banks = screen.findViewById(R.id.all_banks_list);
        // Waits for more than one row; rows whose data is not a BankPayee are passed over below.
        SignedIn.waitFor(() -> banks.getAdapter().getCount() > 1);
        for (int i = 0; i < banks.getAdapter().getCount(); i++) {
            Object item = banks.getAdapter().getItem(i);
            if (item instanceof in.zeta.android.ui.adapters.BankListItem
                    && ((in.zeta.android.ui.adapters.BankListItem) item).getData() instanceof in.zeta.android.payments.model.BankPayee) {
                // performItemClick with a null view runs the list's item click listener for
                // position i. The first BankPayee row is clicked, and the intent it starts is
                // returned.
                banks.performItemClick(null, i, i);
                return started(screen);
            }
        }
        // Reached only when no row holds a BankPayee.
        throw new AssertionError("no bank listed");
    }

    /**
     * Calls a bridge plugin as the page's script does, through the web view's native interface;
     * returns the first answer the bridge hands back to the page's script.
     */
    private static JsonObject call(AppZappWebViewActivity zapp, String service, String action, String args) throws Exception {
        // The shadow web view hands back the object added under _zetaNative, and its exec is
        // called with cb1 as the callback id.
        WebView page = ((ZetaWebViewLayout) zapp.findViewById(R.id.zeta_web_view_layout)).getZetaWebView();
        ((in.apollo.android.zapps.JsBridgeInterface) shadowOf(page).getJavascriptInterface("_zetaNative"))
                .exec(service, action, args, "cb1");
        // FundsAdder answers only after money is added, so null is returned and the caller reads
        // the answer later through answer.
        return service.equals("FundsAdder") ? null : answer(zapp);
    }

    private static JsonObject answer(AppZappWebViewActivity zapp) throws Exception {
        WebView page = ((ZetaWebViewLayout) zapp.findViewById(R.id.zeta_web_view_layout)).getZetaWebView();
        String prefix = "window.zetaBridge.callbacksFromNative(";
        // String.valueOf turns a null into the text null when no script has run yet; that text
        // does not match the prefix, so polling continues.
        SignedIn.waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith(prefix));
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // For a script such as callbacksFromNative([{...}]); the prefix and the last two
        // characters are cut, leaving the JSON array whose first element is the answer.
        return ((JsonArray) new JsonParser().parse(js.substring(prefix.length(), js.length() - 2))).get(0).getAsJsonObject();
    }

    private static Intent started(FragmentActivity screen) throws Exception {
        Intent[] next = new Intent[1];
        // The assignment sits inside the condition so the intent the poll found is the one
        // returned. getNextStartedActivity takes the intent off the queue, so a second read would
        // miss it.
        SignedIn.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }
}
