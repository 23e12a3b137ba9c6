/*
 * Robolectric tests for card and super card work: activation, setting and changing the PIN,
 * blocking, security flags, physical card requests, pausing and resuming cards, account details,
 * mobile pass conversion and cash card issuance. Each test signs in through the SignedIn rule,
 * often through returning(), which also unlocks the settings store, fetches the wallet and waits
 * for the currency util and IFI config. Screens come from open(), which asserts that the router
 * maps the link to the expected class. shown() and find() locate dialogs and fragments, child
 * fragment managers included, and click() idles the main looper before every click. Replies that
 * arrive later are waited for through SignedIn.waitFor, not assumed after a single idle.
 */
package in.zeta.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.apollo.android.AuthPreferenceStore;
import in.zeta.android.SignedIn;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.supercard.SecurityFlag;
import in.zeta.android.ui.dialogs.ActivationFailedDialog;
import in.zeta.android.ui.dialogs.CardRequestSuccessDialog;
import in.zeta.android.ui.dialogs.SodexoCardActivationFailedDialog;
import in.zeta.android.ui.dialogs.SuperCardActivationNotifierDialog;
import in.zeta.android.ui.dialogs.SuperCardActivatedDialog;
import in.zeta.android.ui.dialogs.UpdateCardStateDialog;
import in.zeta.android.ui.fragments.UnusedCardsFragment;
import in.zeta.android.ui.widgets.SuperCardDetailsEntryView;
import in.zeta.android.ssc.CardState;
import in.zeta.android.zsa.RBLAccountDetailsDialog;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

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
 * The jobs of area 5 (cards and super card), each from where the app starts it, against the
 * backend stand-in with the seeded user +639171234567 (virtual super card sc-100001, meal and cash
 * cards, a ZSA bank account).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "en-rPH")
public class SuperCardJobsTest {
    /**
     * JUnit creates a new test class instance for each test, so every test gets a fresh rule.
     */
    @Rule public final SignedIn backend = new SignedIn();

    /** Runs what the last clicks posted (ButterKnife re-enables clicks with a posted runnable). */
    @After
    public void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Seed: the printed card sc-200001, 5234562000002002 06/30 CVV 321. The activated dialog's
     * super OTP switch turned off asks for a PIN for the new card.
     */
    @Test
    public void activatingThePrintedCardAddsItToTheWalletAndShowsTheActivatedDialog() throws Exception {
        // Signed in and unlocked without returning(), so the wallet is not fetched before the
        // screen opens.
        ZetaComponent app = backend.as(SignedIn.ANA);
        unlock();
        ActivateSuperCardsActivity screen = open(ActivateSuperCardsActivity.class, app, "sdp://activateSuperCard");
        SuperCardDetailsEntryView card = screen.findViewById(R.id.card_view);
        // The card fields are the entry view's own EditTexts, set directly with no typing on the
        // keypad.
        card.numberET.setText("5234562000002002");
        card.expiryET.setText("06/30");
        card.cvvET.setText("321");

        // next presses the keypad's last key to send the entered details.
        next(screen.findViewById(R.id.keypad));

        // shown waits until the activated dialog is attached, which happens only after the
        // activation reply.
        SuperCardActivatedDialog dialog = shown(screen, SuperCardActivatedDialog.class);
        assertTrue(app.getWalletManager().hasCard("sc-200001"));
        // The new card must reach the super card settings before the switch is turned off.
        SignedIn.waitFor(() -> app.getSupercardSettings().getCardById("sc-200001") != null);
        ((SwitchCompat) dialog.getView().findViewById(R.id.settings_switch)).setChecked(false);
        // Turning the super OTP switch off must start the PIN set screen straight away, with the
        // new card's id as an extra.
        Intent setPin = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuperCardPinSetActivity.class.getName(), setPin.getComponent().getClassName());
        assertEquals("sc-200001", setPin.getStringExtra(SuperCardPinSetActivity.ARG_SUPER_CARD_ID));
    }

    /** The card number must start as a super card config's pattern does (seed: 523456). */
    @Test
    public void aCardNumberOutsideTheSuperCardPatternsIsFlagged() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        ActivateSuperCardsActivity screen = open(ActivateSuperCardsActivity.class, app, "sdp://activateSuperCard");
        // The patterns are waited for, so the number is judged against loaded patterns rather than
        // an empty list.
        SignedIn.waitFor(() -> !screen.superCardConfigService.getCardPatterns().isEmpty());
        SuperCardDetailsEntryView card = screen.findViewById(R.id.card_view);
        card.numberET.setText("4111111111111111");
        card.expiryET.setText("06/30");
        card.cvvET.setText("321");

        // The first digits of the number differ from the seeded pattern, so the entry view reports
        // the details as invalid.
        assertFalse(card.isValid());
        // Pressing next anyway must not activate anything: after the idle, no activated dialog is
        // attached.
        next(screen.findViewById(R.id.keypad));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, find(screen, SuperCardActivatedDialog.class));
    }

    /**
     * The set PIN screen as activation opens it. A plain run of digits is refused, and a
     * confirmation that differs shows the mismatch.
     */
    @Test
    public void aConfirmedPinThatDiffersShowsTheMismatch() throws Exception {
        backend.as(SignedIn.ANA);
        Context context = RuntimeEnvironment.getApplication();
        // createEnterPinIntent builds the first step as activation opens it; the masked number is
        // shown exactly as passed.
        SuperCardPinSetActivity enter = Robolectric.buildActivity(SuperCardPinSetActivity.class,
                SuperCardPinSetActivity.createEnterPinIntent(context, "523456xxxxxx2002", "hash", 0L)).setup().get();
        assertEquals("523456xxxxxx2002", enter.maskedSuperCardNumber.getText().toString());

        ((EditText) enter.pinCirclesView.getChildAt(1)).setText("1234");
        // The input used is child 1 of the PIN circles view, the one typePin also types into; the
        // run of digits 1234 is refused with a toast.
        assertTrue(ShadowToast.showedToast("Invalid pin, enter again"));
        // No confirmation screen is started for a refused PIN.
        assertEquals(null, shadowOf(enter).getNextStartedActivity());
        // typePin returns the confirmation screen started by the first PIN; a different PIN typed
        // there leaves the mismatch title on that same screen.
        SuperCardPinSetActivity confirm = typePin(enter, "1357");
        typePin(confirm, "7531");

        assertEquals(context.getString(R.string.pin_set_activity_incorrect_pin), confirm.pinTitleView.getText().toString());
    }

    /** The change PIN flow (manage screen, settings plugin) sends the new PIN to the stand-in. */
    @Test
    public void changingTheSuperCardPinReachesTheStandIn() throws Exception {
        // returning() signs in with the wallet fetched; the wait is for the card to reach the
        // super card settings that the change PIN intent refers to.
        ZetaComponent app = returning(backend);
        SignedIn.waitFor(() -> app.getSupercardSettings().getCardById("sc-100001") != null);
        Context context = RuntimeEnvironment.getApplication();
        SuperCardPinSetActivity enter = Robolectric.buildActivity(SuperCardPinSetActivity.class,
                SuperCardPinSetActivity.createChangePinIntent(context, "sc-100001")).setup().get();

        // The same PIN twice: the first entry starts the confirmation screen and the second sends
        // the change.
        SuperCardPinSetActivity confirm = typePin(enter, "2468");
        typePin(confirm, "2468");

        ConfigurableDialog done = shown(confirm, ConfigurableDialog.class);
        // The expected title is the pin changed string formatted with the current IFI id, read
        // from the dialog's arguments rather than its views.
        assertEquals(context.getString(R.string.super_card_pin_changed, app.getIfiConfigManager().getCurrentIfiId()),
                done.getArguments().getString(ConfigurableDialog.ARG_TITLE));
    }

    /** Manage super card from its deep link; blocking it reaches the stand-in. */
    @Test
    public void blockingTheSuperCardFromManageSuperCard() throws Exception {
        ZetaComponent app = returning(backend);
        // Waits for the current super card before the manage screen opens, so it has a card to
        // show.
        SignedIn.waitFor(() -> app.getEnterAmountHelper().getCurrentSuperCard() != null);
        ManageSuperCardActivityV3 screen = open(ManageSuperCardActivityV3.class, app,
                "sdp://manageSuperCard?superCardID=sc-100001");
        // The screen stays open, which shows that the card id in the link was found.
        assertFalse(screen.isFinishing());
        assertTrue(screen.superCardNumberTv.getText().toString().endsWith("1001"));

        // Checking the switch fires its listener, which sends the block; the confirmation dialog
        // and the wallet's disabled state are each waited for, since the reply comes later.
        screen.blockTemporarilySwitch.setChecked(true);

        SignedIn.waitFor(() -> find(screen, ConfigurableDialog.class) != null);
        SignedIn.waitFor(() -> app.getWalletManager().isSuperCardDisabled("sc-100001"));
    }

    /** Swipe to pay is the seeded config's one shield option. */
    @Test
    public void aSecurityFlagChangedOnManageSuperCardReachesTheStandIn() throws Exception {
        ZetaComponent app = returning(backend);
        SignedIn.waitFor(() -> app.getEnterAmountHelper().getCurrentSuperCard() != null);
        ManageSuperCardActivityV3 screen = open(ManageSuperCardActivityV3.class, app,
                "sdp://manageSuperCard?superCardID=sc-100001");
        // The configure button fills the settings list; row 0 is built straight from the adapter's
        // getView, not taken from the laid-out list.
        click(screen.configureSettingsBtn);
        SwitchCompat swipe = screen.superCardSettingsView.getAdapter()
                .getView(0, null, screen.superCardSettingsView).findViewById(R.id.settings_switch);

        swipe.setChecked(true);

        // The settings updated toast marks the reply; once it has shown, the stored flags must
        // have SWIPE on.
        SignedIn.waitFor(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.super_card_settings_updated)));
        assertTrue(app.getSupercardSettings().getSecurityFlags("sc-100001").get(SecurityFlag.SWIPE));
    }

    @Test
    public void requestingAPhysicalCardSendsTheAddress() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        RequestSuperCardActivity screen = open(RequestSuperCardActivity.class, app, "sdp://requestSupercard");
        // A four-digit pincode must be refused with the invalid address toast and no request sent.
        fillAddress(screen, "1226");
        click(screen.findViewById(R.id.submit_btn));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.request_super_card_invalid_address_prompt)));

        // Only the pincode is corrected, so the other fields keep the values fillAddress set.
        screen.pincodeET.setText("122601");
        click(screen.findViewById(R.id.submit_btn));

        // shown waits until the success dialog appears after the request's reply.
        shown(screen, CardRequestSuccessDialog.class);
    }

    /** Home's card settings link pauses the card; the paused cards screen then lists it. */
    @Test
    public void pausingACardFromHomeListsItAmongThePausedCards() throws Exception {
        ZetaComponent app = returning(backend);
        // The card settings link opens home, which shows the card state dialog for the card named
        // in the link.
        HomeActivity home = open(HomeActivity.class, app, "sdp://home/accounts/cardSettings?cardID=card-meal-100001");
        UpdateCardStateDialog dialog = shown(home, UpdateCardStateDialog.class);

        // Pause sends the disable; the wallet's DISABLED ids are then waited for until they
        // include the card.
        click(dialog.getView().findViewById(R.id.pause_card_title));

        SignedIn.waitFor(() -> app.getWalletManager().getCardIdsByState(CardState.DISABLED).contains("card-meal-100001"));
        InactiveCardsActivity paused = open(InactiveCardsActivity.class, app, "sdp://pausedCards");
        // The paused cards screen shows its cards in UnusedCardsFragment; the list must reach
        // exactly one row, the card just paused.
        UnusedCardsFragment list = shown(paused, UnusedCardsFragment.class);
        RecyclerView cards = list.getView().findViewById(R.id.unused_cards_recycler_view);
        SignedIn.waitFor(() -> cards.getAdapter().getItemCount() == 1);
    }

    /** Recreated by a rotation, the card settings dialog still pauses the card and closes on the confirmation. */
    @Test
    public void aRecreatedCardStateDialogClosesOnConfirmingThePause() throws Exception {
        ZetaComponent app = returning(backend);
        // A controller is kept so the activity can be recreated as on a rotation.
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(
                HomeActivity.class, app.getDeepLinkRouter().buildIntentForUrl(RuntimeEnvironment.getApplication(),
                        "sdp://home/accounts/cardSettings?cardID=card-meal-100001")).setup();
        shown(controller.get(), UpdateCardStateDialog.class);

        // recreate tears down and rebuilds the activity; the dialog restored by the fragment
        // manager is looked up again on the new instance, and that one is clicked.
        controller.recreate();
        UpdateCardStateDialog dialog = shown(controller.get(), UpdateCardStateDialog.class);
        click(dialog.getView().findViewById(R.id.pause_card_title));
        // Confirming the result dialog's positive button must also remove the restored card state
        // dialog.
        ConfigurableDialog done = shown(controller.get(), ConfigurableDialog.class);
        click(done.getView().findViewById(R.id.btn_positive));

        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(find(controller.get(), UpdateCardStateDialog.class));
    }

    /** Ben's LTA card, paused, is resumed by its unpause link and leaves the paused list. */
    @Test
    public void theUnpauseLinkEnablesThePausedCard() throws Exception {
        // A fixed ANDROID_ID is written before this second seeded user signs in.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7f3a");
        ZetaComponent app = backend.as("+639179876543");
        unlock();
        // Fetch, disable, fetch: the card is paused through the wallet manager, and the wallet is
        // refreshed so the paused list starts with it.
        SignedIn.get(app.getWalletManager().fetchWallet());
        SignedIn.get(app.getWalletManager().disableCard("card-lta-100002"));
        SignedIn.get(app.getWalletManager().fetchWallet());

        // The unpause link opens the paused cards screen and enables the card named in it.
        InactiveCardsActivity paused = open(InactiveCardsActivity.class, app, "sdp://pausedCards/unpause?cardID=card-lta-100002");

        UnusedCardsFragment list = shown(paused, UnusedCardsFragment.class);
        // The card must read as enabled both in the local wallet and in a fresh fetch from the
        // backend, and then the list must empty.
        SignedIn.waitFor(() -> app.getWalletManager().getCard("card-lta-100002").cardState == CardState.ENABLED);
        assertEquals(CardState.ENABLED, SignedIn.get(app.getWalletManager().fetchWallet())
                .findCardProgramById("card-lta-100002").cardState);
        RecyclerView cards = list.getView().findViewById(R.id.unused_cards_recycler_view);
        SignedIn.waitFor(() -> cards.getAdapter().getItemCount() == 0);
    }

    /** Seed: the ZSA account of business 9001, 50100012345678 / RATN0000088. */
    @Test
    public void theRblAccountDetailsLinkShowsTheAccountNumberAndIfsc() throws Exception {
        ZetaComponent app = returning(backend);
        // The account details link opens home with the account dialog for the card program and
        // business in the link.
        HomeActivity home = open(HomeActivity.class, app,
                "sdp://home/accounts/rbl/accountDetails?cardProgramId=zsa-9001&businessID=9001");
        RBLAccountDetailsDialog dialog = shown(home, RBLAccountDetailsDialog.class);
        TextView account = dialog.getView().findViewById(R.id.account_number);
        // The number is filled in after the dialog shows, so its length is waited on before the
        // values are compared.
        SignedIn.waitFor(() -> account.getText().length() > 0);
        assertEquals("50100012345678", account.getText().toString());
        assertEquals("RATN0000088", ((TextView) dialog.getView().findViewById(R.id.ifsc_code)).getText().toString());
    }

    /** The notifier dialog (activation with the new PIN flow) opens the PIN screen for the card. */
    @Test
    public void theActivationNotifierDialogOpensTheSetPinScreen() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        ActivateSuperCardsActivity screen = open(ActivateSuperCardsActivity.class, app, "sdp://activateSuperCard");
        // The dialog is shown straight on the activation screen's fragment manager, with the
        // activation screen only as its host; the idle commits it so its view exists.
        SuperCardActivationNotifierDialog dialog =
                SuperCardActivationNotifierDialog.showDialog(screen.getSupportFragmentManager(), "sc-100001", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        click(dialog.getView().findViewById(R.id.set_pin_btn));

        // The started intent is polled for because the set PIN screen does not start within the
        // click itself.
        Intent setPin = waitForStarted(screen);
        assertEquals(SuperCardPinSetActivity.class.getName(), setPin.getComponent().getClassName());
        assertEquals("sc-100001", setPin.getStringExtra(SuperCardPinSetActivity.ARG_SUPER_CARD_ID));
    }

    /**
     * The activation failed dialog shows the error and closes on try again; the Sodexo one asks to
     * confirm logging in again.
     */
    @Test
    public void theActivationFailedDialogsReportTheirChoice() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        ActivateSuperCardsActivity screen = open(ActivateSuperCardsActivity.class, app, "sdp://activateSuperCard");
        // The dialog reads its message from the ERROR_MESSAGE argument and shows it in the
        // subtitle.
        ActivationFailedDialog failed = new ActivationFailedDialog();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("ERROR_MESSAGE", "Card details do not match any card");
        failed.setArguments(args);
        failed.show(screen.getSupportFragmentManager(), "failed");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Card details do not match any card",
                ((TextView) failed.getView().findViewById(R.id.subtitle)).getText().toString());

        // Try again must dismiss the dialog, so after the idle no such fragment is attached.
        click(failed.getView().findViewById(R.id.try_again_btn));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, find(screen, ActivationFailedDialog.class));

        SodexoCardActivationFailedDialog sodexo = new SodexoCardActivationFailedDialog();
        sodexo.show(screen.getSupportFragmentManager(), "sodexo");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The log in again button must open a confirmation dialog, which find locates on the same
        // screen.
        click(sodexo.getView().findViewById(R.id.login_again_btn));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(find(screen, in.apollo.android.ui.dialogs.ConfirmationDialog.class));
    }

    /** The add-on cards button opens the add-on card zapp. */
    @Test
    public void manageAddOnCardsOpensTheAddOnCardZapp() throws Exception {
        ZetaComponent app = returning(backend);
        SignedIn.waitFor(() -> app.getEnterAmountHelper().getCurrentSuperCard() != null);
        ManageSuperCardActivityV3 screen = open(ManageSuperCardActivityV3.class, app,
                "sdp://manageSuperCard?superCardID=sc-100001");

        // The add-on cards button must start the app's zapp web view; the zapp is recognised only
        // by addOnCard appearing in the string form of the extras.
        click(screen.findViewById(R.id.manage_add_on_cards_btn));

        Intent zapp = waitForStarted(screen);
        assertEquals(AppZappWebViewActivity.class.getName(), zapp.getComponent().getClassName());
        assertTrue(String.valueOf(zapp.getExtras()).contains("addOnCard"));
    }

    /** Seed: the meal ledger's credit and two payments, newest first. */
    @Test
    public void theTransactionsLinkListsTheCardsLedger() throws Exception {
        ZetaComponent app = returning(backend);
        UserTxnHistoryActivity screen = open(UserTxnHistoryActivity.class, app,
                "sdp://transactions?cardID=card-meal-100001&cardType=Meal");
        RecyclerView list = screen.findViewById(R.id.transactions_list);
        // The meal card's ledger must reach three rows once its fetch has answered.
        SignedIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    /** The floater's link shows the enabled super card over other apps; copy puts its number on the clipboard. */
    @Test
    public void theSuperCardFloaterCopiesTheCardNumber() throws Exception {
        ZetaComponent app = returning(backend);
        SignedIn.waitFor(() -> app.getSupercardSettings().getCardById("sc-100001") != null);
        Context context = RuntimeEnvironment.getApplication();
        // Overlay drawing is allowed, so the floater can add its window.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);

        // The router handles this link itself and marks the returned intent with KEY_IS_HANDLED,
        // without naming a screen to open.
        Intent handled = app.getDeepLinkRouter().buildIntentForUrl(context, "sdp://superCardBot");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(handled.getBooleanExtra(in.zeta.android.DeepLinkRouter.KEY_IS_HANDLED, false));
        android.view.WindowManager windows = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The floater is taken to be the last view added to the window manager, so it must be the
        // latest overlay.
        java.util.List<View> shown = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(windows)).getViews();
        View floater = shown.get(shown.size() - 1);
        click(floater.findViewById(R.id.pan_copy));
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the card's full number as the super card settings
        // store it.
        assertEquals(app.getSupercardSettings().getCardById("sc-100001").getCardNumber(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The super tags page opens with the wallet id and a fresh session token; no wallet id closes it. */
    @Test
    public void theSuperTagsPageLoadsWithTheWalletAndAuthToken() throws Exception {
        backend.as(SignedIn.ANA);
        Context context = RuntimeEnvironment.getApplication();
        ManageSuperTagsWebViewActivity screen = Robolectric.buildActivity(ManageSuperTagsWebViewActivity.class,
                new Intent(context, ManageSuperTagsWebViewActivity.class).putExtra("ARG_WALLET_ID", "500001")).setup().get();
        // Polls until the web view has loaded a URL; the query then must carry the wallet id extra
        // as walletId and a non-empty authToken.
        SignedIn.waitFor(() -> shadowOf(webView(screen)).getLastLoadedUrl() != null);
        android.net.Uri url = android.net.Uri.parse(shadowOf(webView(screen)).getLastLoadedUrl());
        assertEquals("supertags.example", url.getHost());
        assertEquals("500001", url.getQueryParameter("walletId"));
        assertFalse(url.getQueryParameter("authToken").isEmpty());

        // Without the wallet id extra, the screen must finish during setup.
        ManageSuperTagsWebViewActivity none = Robolectric.buildActivity(ManageSuperTagsWebViewActivity.class,
                new Intent(context, ManageSuperTagsWebViewActivity.class)).setup().get();
        assertTrue(none.isFinishing());
    }

    /** The ATM PIN keypad takes four digits, masks them and only then allows saving. */
    @Test
    public void theAtmPinDialogTakesFourDigits() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        ActivateSuperCardsActivity screen = open(ActivateSuperCardsActivity.class, app, "sdp://activateSuperCard");
        // The activation screen is only a host; the idle commits the dialog so its views exist.
        in.zeta.android.ui.dialogs.SetATMPinDialog dialog = new in.zeta.android.ui.dialogs.SetATMPinDialog();
        dialog.show(screen.getSupportFragmentManager(), "atm");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText pin = dialog.getView().findViewById(R.id.et_invisible);
        View save = dialog.getView().findViewById(R.id.save_atm_pin);

        // Three digits leave save disabled; a fourth enables it, and its circle shows an asterisk.
        pin.setText("482");
        assertFalse(save.isEnabled());
        pin.setText("4826");

        assertTrue(save.isEnabled());
        assertEquals("*", ((TextView) dialog.getView().findViewById(R.id.pin_character_4)).getText().toString());
    }

    /** A ten digit mobile pass converts into the meal card (seed voucher 4410229301, 500.00). */
    @Test
    public void convertingAMobilePassCreditsTheMealCard() throws Exception {
        ZetaComponent app = returning(backend);
        ConvertMobilePassActivity screen = open(ConvertMobilePassActivity.class, app, "sdp://convertMobilePass?openDirectly=true");
        in.zeta.android.ui.fragments.ConvertMobilePassFragment form =
                shown(screen, in.zeta.android.ui.fragments.ConvertMobilePassFragment.class);
        EditText number = form.getView().findViewById(R.id.mobile_pass_number_shadow);
        // A nine-digit number must show the invalid message without a conversion being sent.
        number.setText("441022930");
        click(form.getView().findViewById(R.id.convert_mobile_pass_now_btn));
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.invalid_mobile_pass_number_msg).getVisibility());
        // Runs what the refused click posted before the second try.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        number.setText("4410229301");
        click(form.getView().findViewById(R.id.convert_mobile_pass_now_btn));

        // A valid pass must start the status screen, and the meal card's stored amount must become
        // the credited value.
        Intent status = waitForStarted(screen);
        assertEquals(MobilePassActivationStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(275000, app.getWalletManager().getCard("card-meal-100001").amount);
    }

    /** Leaving the screen while the conversion is pending closes its dialog; the late answer opens nothing. */
    @Test
    public void leavingWhileAMobilePassConvertsEndsQuietly() throws Exception {
        ZetaComponent app = returning(backend);
        // The controller is kept so the screen can be destroyed while the conversion is still
        // pending.
        org.robolectric.android.controller.ActivityController<ConvertMobilePassActivity> controller = Robolectric.buildActivity(
                ConvertMobilePassActivity.class, app.getDeepLinkRouter().buildIntentForUrl(
                        RuntimeEnvironment.getApplication(), "sdp://convertMobilePass?openDirectly=true")).setup();
        in.zeta.android.ui.fragments.ConvertMobilePassFragment form =
                shown(controller.get(), in.zeta.android.ui.fragments.ConvertMobilePassFragment.class);
        ((EditText) form.getView().findViewById(R.id.mobile_pass_number_shadow)).setText("4410229301");
        click(form.getView().findViewById(R.id.convert_mobile_pass_now_btn));
        // The progress dialog is the latest dialog Robolectric recorded, which is the one the
        // click opened.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();

        // Destroying the screen must close that dialog at once.
        controller.pause().stop().destroy();

        assertFalse(progress.isShowing());
        // The conversion still completes on the backend; after the wallet refresh and an idle, the
        // destroyed screen must have started nothing.
        SignedIn.waitFor(() -> app.getWalletManager().getCard("card-meal-100001").amount == 275000);
        SignedIn.get(app.getWalletManager().fetchWallet());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** The user has a cash card of the one IFI with an invite code: the stand-in refuses a second; contact support opens a ticket. */
    @Test
    public void issuingASecondCashCardShowsTheFailedDialog() throws Exception {
        ZetaComponent app = returning(backend);
        ChooseIfiActivity screen = Robolectric.buildActivity(ChooseIfiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseIfiActivity.class)).setup().get();
        android.widget.ListView ifis = screen.findViewById(R.id.ifi_list);
        // The IFI list must hold a single entry; picking it asks for a cash card, which the
        // backend refuses, so the failed dialog appears.
        assertEquals(1, ifis.getAdapter().getCount());

        ifis.performItemClick(null, 0, 0);

        in.zeta.android.ui.dialogs.CashCardIssuanceFailedDialog failed =
                shown(screen, in.zeta.android.ui.dialogs.CashCardIssuanceFailedDialog.class);

        failed.getView().findViewById(R.id.contact_support_btn).performClick();

        // Contact support must start a link whose zappID query names the new ticket zapp.
        assertEquals("zendeskNewTicket", waitForStarted(screen).getData().getQueryParameter("zappID"));
    }

    private static android.webkit.WebView webView(ManageSuperTagsWebViewActivity screen) {
        // The web view sits inside the screen's layout wrapper; getZetaWebView unwraps it so its
        // shadow can be read.
        return ((in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout) screen.findViewById(R.id.webViewLayout)).getZetaWebView();
    }

    /**
     * A one-element array lets the lambda store the intent; getNextStartedActivity consumes what
     * it returns, so the intent must be kept from the poll that saw it.
     */
    private static Intent waitForStarted(FragmentActivity screen) throws Exception {
        Intent[] started = new Intent[1];
        SignedIn.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Fills every address field with fixed values except the pincode, which the caller supplies.
     */
    private static void fillAddress(RequestSuperCardActivity screen, String pincode) {
        screen.addressLine1ET.setText("12 Ayala Avenue");
        screen.cityET.setText("Makati");
        screen.pincodeET.setText(pincode);
        screen.stateView.setText("Metro Manila");
    }

    /** Types the PIN on the screen's pad; returns the screen it starts next, if any. */
    private static SuperCardPinSetActivity typePin(SuperCardPinSetActivity screen, String pin) throws Exception {
        EditText input = (EditText) screen.pinCirclesView.getChildAt(1);
        input.setText(pin);
        Intent next = null;
        // Polls for up to ten seconds, idling the looper each time and sleeping 20 ms only after a
        // pass, so the first check runs without delay.
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
            // A mismatch title means this screen is staying open, so it is returned at once.
            if (screen.pinTitleView.getText().toString().equals(screen.getString(R.string.pin_set_activity_incorrect_pin))) {
                return screen;
            }
        }
        // Null on timeout; otherwise the next PIN screen is built and set up from the started
        // intent.
        return next == null ? null : Robolectric.buildActivity(SuperCardPinSetActivity.class, next).setup().get();
    }

    /** A returning user with the lock set up: launch unlocks the encrypted store (AppTriggerHandler). */
    static void unlock() {
        // The auth type is stored before initialize runs, so the settings store starts as it does
        // for a user with that lock.
        new AuthPreferenceStore(RuntimeEnvironment.getApplication()).setAuthType("DYNAMICPIN");
        ApolloApplication.getInstance().getAppComponent().getSettingsStore().initialize();
    }

    static ZetaComponent returning(SignedIn backend) throws Exception {
        // Signs in the seeded user, unlocks, waits on the wallet fetch, then polls until the
        // currency util and the current IFI config are both set.
        ZetaComponent app = backend.as(SignedIn.ANA);
        unlock();
        SignedIn.get(app.getWalletManager().fetchWallet());
        SignedIn.waitFor(() -> ApolloApplication.getInstance().getAppComponent().getCurrencyRepository()
                .getCurrentCurrencyUtil() != null && app.getIfiConfigManager().getCurrentIfiConfig() != null);
        return app;
    }

    static <T extends FragmentActivity> T open(Class<T> type, ZetaComponent app, String link) {
        Context context = RuntimeEnvironment.getApplication();
        // The router intent must exist and name exactly type; a link that routes elsewhere fails
        // here with the link as the message.
        Intent intent = app.getDeepLinkRouter().buildIntentForUrl(context, link);
        assertNotNull(link, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) throws Exception {
        // waitFor's condition cannot hand back the value it found, so the fragment is looked up
        // once more after the wait.
        SignedIn.waitFor(() -> find(screen, type) != null);
        return find(screen, type);
    }

    static <T extends Fragment> T find(FragmentActivity screen, Class<T> type) {
        return find(screen.getSupportFragmentManager(), type);
    }

    /**
     * Depth first: each fragment is tested before its children, and a match anywhere under an
     * earlier fragment wins over later siblings.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // A null entry fails isInstance and is not searched further, nor is a fragment that is
            // not added, since its child manager is not used.
            T child = fragment == null || !fragment.isAdded() ? null : find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Clicks as a user does: after what earlier clicks posted (ButterKnife's re-enabling) has run. */
    static void click(View view) {
        // Idling first lets clicks re-enabled by posted work accept this click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }

    static void next(ZetaWhiteKeyPad keypad) {
        // Presses the keypad's last child view, so this relies on that key staying last in the
        // layout.
        keypad.getChildAt(keypad.getChildCount() - 1).performClick();
    }
}
