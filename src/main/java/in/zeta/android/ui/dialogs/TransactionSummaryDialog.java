/*
 * Shows a full-screen summary after a transfer: who received it, by which route, and the amount.
 * One factory stores a ContactItem with a flag for whether the payee is a ZETA_USER. The other
 * stores a BankAccountPayee with an IMPS-or-NEFT flag. Both also store the amount under
 * AMOUNT_IN_PS. onCreateView inflates the data-binding layout, binds the views, injects the
 * currency repository and then calls populateDescriptions, which chooses the text by whichever
 * payee key is present. Both the done button and the back key open HomeActivity and dismiss.
 */
package in.zeta.android.ui.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import in.zeta.android.payments.model.BankAccountPayee;
import in.zeta.android.contacts.model.ContactItem;
import in.zeta.android.databinding.TransactionSummaryDialogBinding;
import in.zeta.android.ui.activity.HomeActivity;

import javax.inject.Inject;

public class TransactionSummaryDialog extends BaseBindingDialog<TransactionSummaryDialogBinding>
{
	/**
	 * The contact and bank payees use separate keys, so populateDescriptions can tell the two
	 * flows apart by which Parcelable is non-null.
	 */
	private static final String	CONTACT_PAYEE				= "CONTACT_PAYEE";
	private static final String	BANK_PAYEE					= "BANK_PAYEE";
	private static final String	AMOUNT_IN_PS				= "AMOUNT_IN_PS";
	private static final String	ZETA_USER					= "ZETA_USER";
	private static final String	ARG_IS_IMPS_FLOW			= "IS_IMPS_FLOW";

	@Inject
	CurrencyRepository	            currencyService;

	@BindView(R.id.primary_description)
	TextView					primaryDescription;

	@BindView(R.id.secondary_description)
	TextView					secondaryDescription;

	@BindView(R.id.amount_transferred)
	TextView					amountTransferredTV;

	@BindView(R.id.escrow_tv)
	TextView					escrowDescriptionTV;


	/**
	 * isZetaUser chooses between the account message and the non-user escrow messages in
	 * populateDescriptions.
	 */
	public static TransactionSummaryDialog newContactPayeeInstance(ContactItem payee, long amountInPS, boolean isZetaUser)
	{
		TransactionSummaryDialog transactionSummaryDialog = new TransactionSummaryDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable(CONTACT_PAYEE, payee);
		bundle.putLong(AMOUNT_IN_PS, amountInPS);
		bundle.putBoolean(ZETA_USER, isZetaUser);
		transactionSummaryDialog.setArguments(bundle);
		return transactionSummaryDialog;
	}

	/**
	 * isImpsFlow chooses between the IMPS and NEFT headline.
	 */
	public static TransactionSummaryDialog newBankPayeeInstance(BankAccountPayee payee, long amountInPS, boolean isImpsFlow)
	{
		TransactionSummaryDialog transactionSummaryDialog = new TransactionSummaryDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable(BANK_PAYEE, payee);
		bundle.putLong(AMOUNT_IN_PS, amountInPS);
		bundle.putBoolean(ARG_IS_IMPS_FLOW, isImpsFlow);
		transactionSummaryDialog.setArguments(bundle);
		return transactionSummaryDialog;
	}

	@Override
	protected int getBindingVariable()
	{
		return 1;

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = bindView(inflater, R.layout.transaction_summary_dialog, container, false);
		ButterKnife.bind(this, view);
		// Injection must come before populateDescriptions, because that method formats the amount
		// through currencyService.
		ZetaApplication.getComponent(getContext()).inject(this);
		populateDescriptions();
		return view;
	}

	private void populateDescriptions()
	{
		ContactItem contactPayee = getArguments().getParcelable(CONTACT_PAYEE);
		BankAccountPayee bankAccountPayee = getArguments().getParcelable(BANK_PAYEE);
		// The contact payee is checked first. When neither payee is present, only the amount is
		// filled in.
		if (contactPayee != null)
		{
			if (getArguments().getBoolean(ZETA_USER))
			{
				String displayName = contactPayee.getTitle();
				primaryDescription.setText(getString(R.string.sent_to_recipient, contactPayee.getTitle()));
				// Only the first space-separated word of the title is used; for example, "Savings
				// Team" gives "Savings".
				secondaryDescription.setText(getString(R.string.sent_to_zeta_account, displayName.split(" ")[0]));
			}
			else
			{
				String displayName = contactPayee.getTitle();
                primaryDescription.setText(getString(R.string.sent_to_recipient, contactPayee.getTitle()));
                // A title made only of digits, such as "12345", is shown as "User"; any other
                // title is cut to its first word.
                String name = TextUtils.isDigitsOnly(displayName) ? "User" : displayName.split(" ")[0];
				secondaryDescription.setText(getString(R.string.non_zeta_user_desc, name));
				secondaryDescription.setAlpha(1.0f);
				escrowDescriptionTV.setVisibility(View.VISIBLE);
				escrowDescriptionTV.setText(getString(R.string.escrow_desc, name));
			}
		}
		else if (bankAccountPayee != null)
		{
			boolean isImpsFlow = getArguments().getBoolean(ARG_IS_IMPS_FLOW);
			primaryDescription.setText(getString(isImpsFlow ? R.string.sent_via_imps : R.string.sent_via_neft));
			// The masked account number and the display name go on two lines.
			String description = "AC No. " + bankAccountPayee.getMaskedAccountNumber() + "\n" + bankAccountPayee.getDisplayName();
			secondaryDescription.setText(description);
		}

		// Formatted in every flow; a missing amount key reads as 0.
		String amountTransferredInRs = currencyService.getCurrentCurrencyUtil().formatAmount(getArguments().getLong(AMOUNT_IN_PS));
		amountTransferredTV.setText(amountTransferredInRs);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// A themed Dialog whose back key acts like the done button instead of just closing.
		return new Dialog(getContext(), R.style.ZetaAppTheme)
		{
			@Override
			public void onBackPressed()
			{
				onDoneButtonClick();
			}
		};
	}

	/**
	 * Attached to done_botton by the view binding and also called from the back key.
	 */
	@OnClick
	protected void onDoneButtonClick()
	{
		startActivity(new Intent(getContext(), HomeActivity.class));
		dismiss();
	}
}
