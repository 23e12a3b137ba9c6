/*
 * Robolectric tests of sending and receiving money, each starting where the app does: a deep link,
 * the pay home, or a payee handed to the amount screen. Screens are driven like a user would: text
 * is typed into search fields, amounts are tapped on the on-screen keypad through type and key,
 * and dialogs are awaited by class and fragment tag through the local dialog helper. Outcomes are
 * checked in the views, the recorded dialog texts, the share intent, the backend's merchant
 * record, or the sender's cash balance, which is read after a fresh wallet fetch in minor units
 * (150000 for 1,500.00). Helpers shared with the other test classes come from PayMerchantTest by
 * static import.
 */
package in.zeta.android.ui.activity;

import static in.zeta.android.ui.activity.PayMerchantTest.context;
import static in.zeta.android.ui.activity.PayMerchantTest.dialog;
import static in.zeta.android.ui.activity.PayMerchantTest.fragment;
import static in.zeta.android.ui.activity.PayMerchantTest.nextStarted;
import static in.zeta.android.ui.activity.PayMerchantTest.open;
import static in.zeta.android.ui.activity.PayMerchantTest.signIn;
import static in.zeta.android.ui.activity.PayMerchantTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.apollo.android.ApolloApplication;
import in.apollo.android.resources.GeoLocation;
import in.zeta.android.SignedIn;
import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.payments.model.BankAccountPayee;
import in.zeta.android.ui.dialogs.BankTransferErrorDialog;
import in.zeta.android.ui.dialogs.TransactionSummaryDialog;
import in.zeta.android.ui.dialogs.TransferringMoneyDialog;
import in.zeta.android.ui.fragments.AcceptMoneyFromBankAccountFragment;
import in.zeta.android.ui.fragments.AcceptMoneyFromMobilePhoneFragment;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Area 4, send and receive money: each job from where the app starts it, the signed-in seeded
 * user (Ana: cash card 1,500.00) sending to Ben (+639179876543: cash card 800.00) and to her own
 * bank account, and receiving.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "en-rPH")
public class SendMoneyTest {
    /**
     * A fresh rule comes with each test, so every balance check starts from the seeded 150000.
     */
    @Rule public final SignedIn backend = new SignedIn();

    @Test
    public void payHomeShowsATabForEachWayToPayTheWalletAllows() throws Exception {
        // The shared signIn signs in the default seeded user whose cash card holds 1,500.00.
        ZetaComponent app = signIn(backend);
        // The synced gatekeepers (the seed turns the QR tab on).
        SignedIn.waitFor(() -> ApolloApplication.getInstance().getAppComponent().getEventStore()
                .isEnabled("android_show_scan_from_qr_code_v2", false));
        // The pay home is opened only after the gatekeeper is on, since it builds its tabs when it
        // opens.
        SendActivityV3 payHome = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://payHome"));
        TabLayout tabs = payHome.findViewById(R.id.send_money_tabs);
        // Each tab's label is read from its custom view, in tab order.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(text(tabs.getTabAt(i).getCustomView(), R.id.icon_label));
        }
        // Exactly three tabs are expected, in the order QR code, phone number, pay code.
        assertEquals(Arrays.asList(context().getString(R.string.send_money_qr_code_title),
                context().getString(R.string.send_money_v3_ph_no_title), context().getString(R.string.send_money_v3_zeta_code_title)), labels);
        assertEquals(context().getString(R.string.send_money_v3_title_pay_send), text(payHome.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void moneySentToATypedPhoneNumberReachesThatUsersCashCard() throws Exception {
        ZetaComponent app = signIn(backend);
        // The contact search screen is opened by its own link, as the app does.
        SendMoneySearchContactsActivity search = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://searchContacts"));
        ((EditText) search.findViewById(R.id.search_contacts_et)).setText("+639179876543");
        ListView contacts = search.findViewById(R.id.search_contacts_list);
        // Position 0 is the first row, expected to be the typed number; the view and row id passed
        // are null and 0.
        contacts.performItemClick(null, 0, 0);

        // nextStarted returns the intent the row click started, opened here as the amount screen.
        SendMoneyEnterAmountActivity amountScreen = open(nextStarted());
        // Taps 2, 5, 0 and then Next.
        type(amountScreen, "250");
        // The summary dialog is found under the activity's name as tag, not the dialog's class
        // name.
        dialog(amountScreen, TransactionSummaryDialog.class, "SendMoneyEnterAmountActivity");
        SignedIn.get(app.getWalletManager().fetchWallet());
        // 150000 - 25000 = 125000, i.e. 1,250.00 left; only the sender's side is checked.
        assertEquals(150000 - 25000, app.getWalletManager().getCashAmount());
    }

    @Test
    public void anAmountBelowOnePesoIsRefusedBeforeAnythingIsSent() throws Exception {
        ZetaComponent app = signIn(backend);
        SendMoneySearchContactsActivity search = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://searchContacts"));
        ((EditText) search.findViewById(R.id.search_contacts_et)).setText("+639179876543");
        ((ListView) search.findViewById(R.id.search_contacts_list)).performItemClick(null, 0, 0);

        SendMoneyEnterAmountActivity amountScreen = open(nextStarted());
        // Taps 0, '.', 5; key must find a Button labelled "." or the click throws.
        type(amountScreen, "0.5");
        // The class's own three-argument dialog hides the statically imported name, so the
        // two-argument helper is called through its class.
        ConfigurableDialog refusal = PayMerchantTest.dialog(amountScreen, ConfigurableDialog.class);
        // The refusal is identified by the title in the dialog's arguments.
        assertEquals(context().getString(R.string.send_money_invalid_amount), refusal.getArguments().getString(ConfigurableDialog.ARG_TITLE));
        SignedIn.get(app.getWalletManager().fetchWallet());
        // The balance is still 150000, so nothing left the cash card.
        assertEquals(150000, app.getWalletManager().getCashAmount());
    }

    @Test
    public void aNeftTransferLeavesTheCashCardAndIsShownInProgress() throws Exception {
        ZetaComponent app = signIn(backend);
        // As the pay home's scanner does for a bank's QR code.
        SendActivityV3 payHome = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://payHome"));
        // The account number ends in 5678, which shows up masked as "AC XX5678" in the transfer
        // text.
        SendMoneyEnterAmountActivity.launchForBank(payHome,
                new BankAccountPayee(0, "RBL Bank", "RBL", "50100012345678", "RATN0000088", null, "Ana Cruz"), false, false);
        SendMoneyEnterAmountActivity amountScreen = open(nextStarted());
        // The transferring dialog can be gone by the time the outcome shows, so its texts are
        // captured when its view is created.
        List<String> transferring = new ArrayList<>();
        // Registered before typing so the creation is not missed; false means child fragment
        // managers are not watched.
        amountScreen.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                if (fragment instanceof TransferringMoneyDialog) {
                    // Records e.g. "300.00 " followed by the account line.
                    transferring.add(text(view, R.id.amount_tv) + " " + text(view, R.id.account_tv));
                }
            }
        }, false);
        // Typing 300 and Next starts the transfer.
        type(amountScreen, "300");

        // The bank transfer dialog also reports a started transfer, as the title check shows.
        BankTransferErrorDialog outcome = dialog(amountScreen, BankTransferErrorDialog.class, "SendMoneyEnterAmountActivity");
        // The title is stored under the literal "ARG_TITLE" key.
        assertEquals(context().getString(R.string.dialog_transfer_initiated_title), outcome.getArguments().getString("ARG_TITLE"));
        // Exactly one transferring dialog must have been created, with these texts.
        assertEquals(Arrays.asList("300.00 " + context().getString(R.string.bank_transfer_account_details_neft, "AC XX5678")),
                transferring);
        SignedIn.get(app.getWalletManager().fetchWallet());
        // 150000 - 30000 = 120000, i.e. 1,200.00 left after the transfer.
        assertEquals(150000 - 30000, app.getWalletManager().getCashAmount());
    }

    @Test
    public void receiveMoneySharesTheBankAccountDetails() throws Exception {
        ZetaComponent app = signIn(backend);
        // The ifi config must have arrived before the screen opens, as the shared text carries its
        // IFSC code.
        SignedIn.waitFor(() -> app.getIfiConfigManager().getCurrentIfiConfig() != null);
        AcceptMoneyActivity receive = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://receiveFunds"));
        AcceptMoneyFromBankAccountFragment account = fragment(receive, AcceptMoneyFromBankAccountFragment.class);
        // Share builds a chooser intent; idling runs the main looper so it is started.
        account.getView().findViewById(R.id.share_button).performClick();
        PayMerchantTest.idle();
        Intent chooser = shadowOf(receive).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT, whose EXTRA_TEXT is the
        // message.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The expected account number is the value of SignedIn.ANA.
        assertEquals("My account details: \n" + context().getString(R.string.ifsc_code) + ": RATN0123456 \n"
                + context().getString(R.string.account_number) + ": " + SignedIn.ANA, shared);
    }

    @Test
    public void receiveMoneyGivesAShopIdWhereTheDeviceIs() throws Exception {
        ZetaComponent app = signIn(backend);
        // The store id request waits for the signed-in profile to be loaded.
        SignedIn.waitFor(() -> app.getUserSession().getUserProfile() != null);
        // The device location is set here; the shop must later be registered at 14.5547, 121.0244,
        // not at the picked place.
        PayMerchantTest.atMakati();
        // A place picked elsewhere (Cebu) is not where the shop is registered.
        android.location.Location cebu = new android.location.Location("picked");
        cebu.setLatitude(10.3157);
        cebu.setLongitude(123.8854);
        // Stores the picked place in the locale store, apart from the device's own location.
        ApolloApplication.getInstance().getAppComponent().getLocaleStore().setLocation(new GeoLocation("Cebu", cebu));
        AcceptMoneyActivity receive = open(app.getDeepLinkRouter().buildIntentForUrl(context(), "sdp://receiveFunds"));
        AcceptMoneyFromMobilePhoneFragment phone = fragment(receive, AcceptMoneyFromMobilePhoneFragment.class);
        // Asks for a shop id for the current user.
        phone.getView().findViewById(R.id.generate_store_id_btn).performClick();

        // The id arrives asynchronously, so the test waits for non-empty text.
        SignedIn.waitFor(() -> text(phone.getView(), R.id.store_id).length() > 0);
        String shopId = text(phone.getView(), R.id.store_id);
        // The id must be exactly six digits, e.g. "104233".
        assertTrue(shopId, shopId.matches("\\d{6}"));
        // The backend's merchant record is compared within 1e-6 of the device coordinates.
        assertEquals(14.5547, backend.backend().merchant(shopId).get("latitude").getAsDouble(), 1e-6);
        assertEquals(121.0244, backend.backend().merchant(shopId).get("longitude").getAsDouble(), 1e-6);
    }

    /** Types the amount on the screen's keypad and taps its Next key. */
    private static void type(SendMoneyEnterAmountActivity screen, String amount) {
        ZetaWhiteKeyPad keypad = screen.findViewById(R.id.keypad);
        // Each character, digits and '.', is clicked as its own keypad button.
        for (char c : amount.toCharArray()) {
            key(keypad, String.valueOf(c)).performClick();
        }
        // Relies on the Next key being the keypad's last direct child.
        keypad.getChildAt(keypad.getChildCount() - 1).performClick();
    }

    /**
     * Depth-first search for the first Button whose text equals label; other TextViews are
     * skipped, and null means no match.
     */
    static View key(ViewGroup keys, String label) {
        for (int i = 0; i < keys.getChildCount(); i++) {
            View child = keys.getChildAt(i);
            // ViewGroups are searched recursively; contentEquals compares the label with the
            // button's CharSequence text.
            View found = child instanceof ViewGroup ? key((ViewGroup) child, label)
                    : child instanceof Button && label.contentEquals(((TextView) child).getText()) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits until the fragment under the tag is of the requested type, then looks it up again and
     * casts it.
     */
    private static <T extends DialogFragment> T dialog(FragmentActivity host, Class<T> type, String tag) throws Exception {
        SignedIn.waitFor(() -> type.isInstance(host.getSupportFragmentManager().findFragmentByTag(tag)));
        return type.cast(host.getSupportFragmentManager().findFragmentByTag(tag));
    }
}
