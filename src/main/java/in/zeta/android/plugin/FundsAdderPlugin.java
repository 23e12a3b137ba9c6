/*
 * Lets the JS side start an add-funds flow and receive its result as JSON. ask parses the
 * arguments into FundsAdderArgs and requires a nonzero amount. It then calls
 * AddFundsConnector.addFunds with the activity's fragment manager and a callback that completes a
 * SettableFuture. The isAlreadyHandlingOneRequest flag is set at the start of ask. It is cleared
 * on each early failure and when the callback runs, so a second ask in between fails at once.
 */
package in.zeta.android.plugin;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.SubcomponentProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * Plugin which lets the JS side add funds. The caller passes the credit address, source type,
 * allowed card instrument types and the amount in {@link FundsValue}. Once funds are added, the
 * returned future completes with the receipt id and the added amount.
 * Only one request is handled at a time.
 */
public class FundsAdderPlugin extends PluginManager.Plugin {

    private static final String SERVICE_NAME = "FundsAdder";
    /**
     * Extra keys read from the result intent that the add-funds flow passes to the callback.
     */
    public static final String ARG_RECEIPT_ID = "ARG_RECEIPT_ID";
    public static final String ARG_AMOUNT_IN_PAISA = "ARG_AMOUNT_IN_PAISA";

    /**
     * Filled by the SubcomponentProvider injection in the constructor; the application context
     * must implement SubcomponentProvider or the cast throws.
     */
    @Inject AddFundsConnector addFundsConnector;

    private final FragmentActivity activity;

    private static final String KEY_RECEIPT_ID = "receiptID";
    private static final String KEY_AMOUNT = "amount";
    /**
     * True from the start of ask until an early failure or the addFunds callback clears it.
     */
    private boolean isAlreadyHandlingOneRequest = false;

    public FundsAdderPlugin(FragmentActivity activity) {
        super(SERVICE_NAME, activity);
        this.activity = activity;

        SubcomponentProvider subcomponentProvider =
                (SubcomponentProvider) activity.getApplicationContext();
        subcomponentProvider.subcomponent().inject(this);
    }

    /**
     * Amount with its currency, used both for parsing the request value and for building the
     * reply.
     */
    public static class FundsValue {
        private final long amount;
        private final String currency;

        public FundsValue(long amount, String currency) {
            this.amount = amount;
            this.currency = currency;
        }

        public long getAmount() {
            return amount;
        }
    }

    public static class FundsAdderArgs {
        private String creditAddress;
        private String sourceType;
        private ArrayList<String> allowedCardInstrumentTypes;
        private FundsValue value;

        public String getCreditAddress() {
            return creditAddress;
        }

        public String getSourceType() {
            return sourceType;
        }

        public ArrayList<String> getAllowedCardInstrumentTypes() {
            return allowedCardInstrumentTypes;
        }

        /**
         * Gives 0 when no value was sent, and ask treats 0 as invalid.
         */
        public long getAmountInPaisa() {
            return value == null ? 0 : value.getAmount();
        }
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
        if (isAlreadyHandlingOneRequest) {
            return Futures.immediateFailedFuture(new IllegalArgumentException(
                    "Can process only one request at a time"));
        } else {
            isAlreadyHandlingOneRequest = true;
        }

        FundsAdderArgs adjustBalanceArgs;
        try {
            adjustBalanceArgs = gson.fromJson(args, FundsAdderArgs.class);
        } catch (JsonSyntaxException e) {
            Timber.w(e, "Unknown args");
            // The flag is cleared before each early return so that a bad request does not block
            // all later ones.
            isAlreadyHandlingOneRequest = false;
            return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
        }

        // Passing this check also means value is non-null, which the callback relies on when it
        // reads value.currency.
        if (adjustBalanceArgs == null || adjustBalanceArgs.getAmountInPaisa() == 0) {
            isAlreadyHandlingOneRequest = false;
            return Futures.immediateFailedFuture(new IllegalArgumentException("Invalid args"));
        }

        final SettableFuture<JsonElement> future = SettableFuture.create();
        addFundsConnector.addFunds(activity.getSupportFragmentManager(), adjustBalanceArgs.getAmountInPaisa(),
                adjustBalanceArgs.getSourceType(), adjustBalanceArgs.getAllowedCardInstrumentTypes(), intent -> {
                    isAlreadyHandlingOneRequest = false;
                    if (intent != null) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty(KEY_RECEIPT_ID, intent.getStringExtra(ARG_RECEIPT_ID));

                        // The amount comes from the result intent, 0 if the extra is absent, and
                        // the currency comes from the original request.
                        FundsValue fundsValue = new FundsValue(
                                intent.getLongExtra(ARG_AMOUNT_IN_PAISA, 0),
                                adjustBalanceArgs.value.currency);
                        // gson.toJson yields a string, so amount is a JSON-encoded string
                        // property, for example "{\"amount\":5000,\"currency\":\"INR\"}", not a
                        // nested object.
                        jsonObject.addProperty(KEY_AMOUNT, gson.toJson(fundsValue));
                        future.set(jsonObject);
                    } else {
                        // A null intent means the flow ended without a result, and it is reported
                        // as a failure.
                        future.setException(new NullPointerException("Could not add funds"));
                    }
                },
                adjustBalanceArgs.getCreditAddress());

        return future;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/add_funds.js");
    }
}
