/*
 * Final screen of a bill claim, where the bill is tied to one of the card's connections. onCreate
 * resolves the wallet card from an intent extra and shows the amount; loadConnections then fetches
 * the card's user config and parses its connections list. showConnections turns that list into
 * radio buttons, each tagged with its index in connections. onSubmitClicked reads the checked
 * button's tag back into that list and submits every cached bill with the connection's details as
 * attributes. A success clears the bill cache and shows a confirmation dialog. The progress
 * dialog, shown while loading and while submitting, also keeps a second submit from starting.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.biller.BillerService;
import in.zeta.android.cloudcard.WalletCard;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.corpben.UserConfigRepository;
import in.zeta.android.corpben.model.ConnectionInfo;
import in.zeta.android.corpben.model.GetUserConfigResponse;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialog;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Last step of a phone or internet bill claim: the user picks which of the connections registered
 * on the card (from the card's corporate benefits config) the bill is for, and the cached bill is
 * submitted for that connection.
 */
public class SubmitCommunicationBillActivity extends BaseActivity {
    private static final String ARG_FILE_PATH = "filePath";
    private static final String ARG_CARD_ID = "cardID";
    private static final String ARG_AMOUNT = "amount";
    private static final String ARG_SELECTED_NUMBER = "selectedNumber";
    private static final String ARG_BID = "bid";
    private static final String ARG_MIME_TYPE = "mimeType";
    /**
     * Product type handed to the success dialog along with the card ID.
     */
    private static final String PRODUCT_TYPE = "COMMUNICATION";
    /**
     * Key inside the user config JSON object that holds the connections array; a config without it
     * means the card has no connections.
     */
    private static final String KEY_CONNECTIONS = "connections";
    /**
     * TypeToken keeps the List<ConnectionInfo> element type, which erasure would otherwise lose,
     * so Gson builds ConnectionInfo objects instead of generic maps.
     */
    private static final Type CONNECTIONS_TYPE = new TypeToken<List<ConnectionInfo>>() {}.getType();

    @Inject
    BillerService billerService;
    @Inject
    WalletManager walletService;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    UserConfigRepository corpbenService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    CurrencyRepository currencyService;

    private WalletCard communicationCard;
    private RadioGroup connectionsGroup;
    /**
     * Starts empty so it is never null before loading ends; it is replaced once the fetch
     * finishes, and radio button tags index into it.
     */
    private List<ConnectionInfo> connections = Collections.emptyList();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_communication_bill);
        // Must run before walletService and currencyService are used just below.
        ZetaApplication.getComponent(this).inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The card ID comes from the intent; an unknown ID shows an error and finishes, and the
        // return skips the rest of setup, so later methods can assume communicationCard is set.
        communicationCard = walletService.getCloudCard(getIntent().getStringExtra(ARG_CARD_ID));
        if (communicationCard == null) {
            ToastUtils.showToast(this, getString(R.string.something_went_wrong));
            finish();
            return;
        }
        TextView amountTv = findViewById(R.id.communication_bill_amount_tv);
        // The amount extra is shown unparsed after the currency symbol, e.g. "250.00" shows as the
        // symbol followed by 250.00; the same string is parsed again at submit time.
        amountTv.setText(currencyService.getCurrentCurrencySymbol() + getIntent().getStringExtra(ARG_AMOUNT));
        connectionsGroup = findViewById(R.id.communication_connections_group);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the user cannot dismiss it mid-request; onSubmitClicked also treats a
        // showing dialog as "busy".
        progressDialog.setCancelable(false);
        findViewById(R.id.communication_bill_submit_btn).setOnClickListener(view -> onSubmitClicked());
        loadConnections();
    }

    private void loadConnections() {
        // The dialog stays up until showConnections runs, on both the success and failure paths.
        progressDialog.show();
        FutureUtils.addCallback(corpbenService.fetchUserConfig(communicationCard.walletCardProgramData.cardID),
                new FutureCallback<GetUserConfigResponse>() {
                    @Override
                    public void onSuccess(GetUserConfigResponse response) {
                        JsonElement config = response.getConfig();
                        // Falls back to an empty list when the config is missing, is not a JSON
                        // object, or has no connections key.
                        List<ConnectionInfo> result = config != null && config.isJsonObject()
                                && config.getAsJsonObject().has(KEY_CONNECTIONS)
                                ? new Gson().<List<ConnectionInfo>>fromJson(config.getAsJsonObject().get(KEY_CONNECTIONS), CONNECTIONS_TYPE)
                                : Collections.<ConnectionInfo>emptyList();
                        // The callback thread is not guaranteed to be the UI thread, and
                        // showConnections adds views, so it is posted there.
                        runOnUiThread(() -> showConnections(result));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Timber.w(throwable, "Couldn't fetch the card's connections");
                        // A failed fetch is shown as "no connections", so the user sees the empty
                        // message rather than an error.
                        runOnUiThread(() -> showConnections(Collections.emptyList()));
                    }
                });
    }

    /**
     * Dismisses the progress dialog, stores the list and adds one radio button per connection.
     * Each button gets a generated unique ID so the RadioGroup can check it, and its tag holds its
     * index into connections. The button whose number equals the selectedNumber extra is checked
     * in advance; a null number never matches.
     */
    private void showConnections(List<ConnectionInfo> result) {
        DialogUtils.dismissSafely(this, progressDialog);
        connections = result;
        String selectedNumber = getIntent().getStringExtra(ARG_SELECTED_NUMBER);
        for (int i = 0; i < connections.size(); i++) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(connections.get(i).getNumber());
            connectionsGroup.addView(button);
            if (connections.get(i).getNumber() != null && connections.get(i).getNumber().equals(selectedNumber)) {
                connectionsGroup.check(button.getId());
            }
        }
        // The empty-list message is shown only when there are no connections to pick from.
        findViewById(R.id.communication_no_connections_tv).setVisibility(connections.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onSubmitClicked() {
        // getCheckedRadioButtonId is -1 when nothing is checked, so findViewById returns null and
        // the user is asked to choose.
        View checked = connectionsGroup.findViewById(connectionsGroup.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils.showToast(this, getString(R.string.choose_connection));
            return;
        }
        // Ignores taps while a load or an earlier submit is still running, so a bill cannot be
        // sent twice.
        if (progressDialog.isShowing()) {
            return;
        }
        // The tag set in showConnections is the index into connections, which ties the checked
        // button back to its ConnectionInfo.
        ConnectionInfo connection = connections.get((Integer) checked.getTag());
        progressDialog.show();
        Map<String, String> attributes = new HashMap<>();
        attributes.put("connectionNumber", connection.getNumber());
        // String.valueOf makes a null connection type the text "null" rather than throwing.
        attributes.put("connectionType", String.valueOf(connection.getConnectionType()));
        attributes.put("mimeType", getIntent().getStringExtra(ARG_MIME_TYPE));
        String bid = getIntent().getStringExtra(ARG_BID);
        // The transaction ID is sent only when the bid extra is non-blank.
        if (!StringUtils.isBlank(bid)) {
            attributes.put("transactionID", bid);
        }
        // Parsed by the current currency's util from the same string shown on screen.
        long amountInPaise = currencyService.getCurrentCurrencyUtil().parseAmount(getIntent().getStringExtra(ARG_AMOUNT));
        // Sends every cached bill in one call with the chosen connection's attributes;
        // FutureUtils.withTimeout bounds the wait at 15 seconds, and its outcome reaches the
        // callbacks below.
        FutureUtils.addCallback(FutureUtils.withTimeout(billerService.submitBills(
                new ArrayList<>(billerService.getCachedBills().values()),
                amountInPaise,
                communicationCard.walletCardProgramData.cardProgramID,
                communicationCard.walletCardProgramData.cardID,
                "VOUCHER",
                attributes), 15, TimeUnit.SECONDS), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                runOnUiThread(() -> {
                    DialogUtils.dismissSafely(SubmitCommunicationBillActivity.this, progressDialog);
                    // The cache is cleared only after success, so a failed submit keeps the bills
                    // for another try.
                    billerService.clearCachedBills();
                    FragmentUtils.showDialog(SubmitCommunicationBillActivity.this,
                            BillUploadSuccessDialog.newInstance(communicationCard.walletCardProgramData.cardID, PRODUCT_TYPE));
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Communication bill submission failed");
                runOnUiThread(() -> {
                    DialogUtils.dismissSafely(SubmitCommunicationBillActivity.this, progressDialog);
                    // On failure the dialog closes and the screen stays as it was, so the user can
                    // submit again with the same connection.
                    ToastUtils.showLongToast(SubmitCommunicationBillActivity.this, getString(R.string.pay_and_claim_could_not_submit_bill));
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the extras this screen reads; selectedOtherMobileNumber only pre-checks a connection
     * with an equal number and otherwise has no effect.
     */
    public static void start(Context context, String path, String cardId, String amount, String selectedOtherMobileNumber,
                             String bid, String mimeType) {
        Intent intent = new Intent(context, SubmitCommunicationBillActivity.class);
        intent.putExtra(ARG_FILE_PATH, path);
        intent.putExtra(ARG_CARD_ID, cardId);
        intent.putExtra(ARG_AMOUNT, amount);
        intent.putExtra(ARG_SELECTED_NUMBER, selectedOtherMobileNumber);
        intent.putExtra(ARG_BID, bid);
        intent.putExtra(ARG_MIME_TYPE, mimeType);
        context.startActivity(intent);
    }
}
