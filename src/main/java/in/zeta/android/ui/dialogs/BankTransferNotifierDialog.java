/*
 * Shows the result of a bank transfer: the formatted amount, the payee's masked account number and
 * name, or a generic sent message when there is no payee. newInstance packs the payee and the
 * amount into the fragment arguments. onCreateView inflates the layout, injects the two services,
 * binds the views and then fills them from those arguments. onOkayClicked and onDismiss share the
 * homeStarted flag, so home is started at most once per dialog instance, even when a dismissal
 * follows the click.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.payments.model.BankAccountPayee;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.databinding.BankTransferViewModel;
import in.zeta.android.ui.activity.HomeActivity;

import javax.inject.Inject;

public class BankTransferNotifierDialog extends BaseBindingDialog<BankTransferViewModel> {

    /**
     * newInstance writes these keys and populateDetails reads them. If only one side is renamed,
     * the reads silently return null for the payee and 0 for the amount.
     */
    private static final String ARG_BANK_PAYEE = "ARG_BANK_PAYEE";
    private static final String ARG_AMOUNT_PS = "ARG_AMOUNT_PS";

    @BindView(R.id.amount_tv) 
    TextView amountTv;

    @BindView(R.id.payee_name_tv) 
    TextView payeeNameTv;

    @BindView(R.id.account_tv) 
    TextView accountTv;

    @Inject
    IfiConfigManager ifiService;

    @Inject
    CurrencyRepository currencyService;

    /**
     * Set the first time home is started and never reset. This turns any later onOkayClicked or
     * onDismiss call on the same instance into a no-op.
     */
    private boolean homeStarted;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.dialog_bank_transfer_notifier, container, false);
        // Injection must happen before populateDetails, because that method dereferences
        // ifiService and currencyService.
        ZetaApplication.getComponent(getActivity()).inject(this);
        // The views must be bound before populateDetails writes text into them.
        ButterKnife.bind(this, view);
        populateDetails();
        return view;
    }

    private void populateDetails() {
        // The payee may be null, because newInstance accepts one. A missing amount reads back as
        // 0.
        BankAccountPayee bankAccountPayee = getArguments().getParcelable(ARG_BANK_PAYEE);
        long amountInPs = getArguments().getLong(ARG_AMOUNT_PS);
        // The flag picks the account text. When true, only the masked number is shown; when false,
        // the masked number is wrapped in the bank_transfer_account_details_imps string.
        boolean isImps= ifiService.shouldShowGenericP2BMsgs(true);
        amountTv.setText(currencyService.getCurrentCurrencyUtil().formatAmount(amountInPs));
        if(bankAccountPayee != null) {
            accountTv.setText(isImps? bankAccountPayee.getMaskedAccountNumber() : getString(R.string.bank_transfer_account_details_imps,bankAccountPayee.getMaskedAccountNumber()));
            payeeNameTv.setText(getString(R.string.sent_to_recipient, bankAccountPayee.getRecipientName()));
        } else {
            payeeNameTv.setText(R.string.bank_transfer_money_sent);
        }
    }

    @OnClick
    public void onOkayClicked() {
        // Does nothing once the fragment is detached from its activity or home has been started.
        if (getActivity() != null && !homeStarted) {
            homeStarted = true;
            startActivity(new Intent(getActivity(), HomeActivity.class));
            FragmentUtils.dismissDialog((Activity)getActivity(), this);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // During a configuration change such as rotation, the dialog is torn down and recreated,
        // so navigation is skipped. Any other dismissal, such as back or an outside tap, goes home
        // through onOkayClicked.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        onOkayClicked();
    }

    /**
     * Pass the amount in the same unit that formatAmount expects. A null payee makes the dialog
     * show the generic sent message instead of account details.
     */
    public static BankTransferNotifierDialog newInstance(BankAccountPayee bankAccountPayee, long amountInPs) {
        BankTransferNotifierDialog dialog = new BankTransferNotifierDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BANK_PAYEE, bankAccountPayee);
        args.putLong(ARG_AMOUNT_PS, amountInPs);
        dialog.setArguments(args);
        return dialog;
    }
}
