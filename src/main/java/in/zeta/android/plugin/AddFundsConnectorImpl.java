package in.zeta.android.plugin;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3;

import java.util.ArrayList;

/**
 * Opens the add-funds dialog for a bridge request, with the amount already entered, and hands the
 * dialog's result to the callback.
 */
public class AddFundsConnectorImpl implements AddFundsConnector {

    private final CurrencyRepository currencyRepository;

    public AddFundsConnectorImpl(Context context, CurrencyRepository currencyRepository) {
        this.currencyRepository = currencyRepository;
    }

    /**
     * The amount is shown in major units of the current currency, e.g. 10050 paisa as "100.50".
     * The dialog carries the credit address where its header text goes; the hosting screen is not
     * finished, and the request is marked as coming through the plugin.
     */
    @Override
    public void addFunds(FragmentManager fragmentManager, long amountInPaisa, String sourceType,
                         ArrayList<String> allowedCardInstrumentTypes, AddFundsCallback callback,
                         String creditAddress) {
        String amountToAdd = currencyRepository.getCurrentCurrencyUtil().formatAmount(amountInPaisa);
        SelectCashInstrumentDialogV3.showWithOptions(fragmentManager, amountToAdd, sourceType,
                allowedCardInstrumentTypes, callback::onResult, creditAddress, false, true);
    }
}
