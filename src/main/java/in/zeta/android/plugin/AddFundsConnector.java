package in.zeta.android.plugin;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Opens the app's add-funds flow for a bridge request and reports its result.
 */
public interface AddFundsConnector {

    /**
     * Starts adding amountInPaisa to creditAddress from the given source type, offering only the
     * allowed card instrument types. The callback receives the result intent (ARG_RECEIPT_ID,
     * ARG_AMOUNT_IN_PAISA), or null when no funds were added.
     */
    void addFunds(FragmentManager fragmentManager, long amountInPaisa, String sourceType,
                  ArrayList<String> allowedCardInstrumentTypes, AddFundsCallback callback,
                  String creditAddress);

    interface AddFundsCallback {
        void onResult(Intent intent);
    }
}
