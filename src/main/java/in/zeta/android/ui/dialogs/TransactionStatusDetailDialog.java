/*
 * Shows a title and a message, both passed in the fragment arguments, in a centred, full-size
 * dialog window with no title bar and a rounded white background. onCreateView binds the two text
 * views, configures the window, then copies the title and content strings into them. The close
 * button dismisses the dialog.
 */
package in.zeta.android.ui.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

public class TransactionStatusDetailDialog extends DialogFragment
{
	@BindView(R.id.transaction_status_message_title)
	TextView				transactionTitle;

	@BindView(R.id.transaction_status_message_body)
	TextView				transactionMessage;

	/**
	 * Keys that callers set in the arguments; a missing key leaves that text view empty.
	 */
	public static final String	ARG_DIALOG_MSG_TITLE		= "ARG_DIALOG_MSG_TITLE";
	public static final String	ARG_DIALOG_MSG_CONTENT		= "ARG_DIALOG_MSG_CONTENT";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.transaction_status_detail_dialog, container, false);
		ButterKnife.bind(this, view);
		Bundle arguments = getArguments();
		configureWindow();
		transactionTitle.setText(arguments.getString(ARG_DIALOG_MSG_TITLE));
		transactionMessage.setText(arguments.getString(ARG_DIALOG_MSG_CONTENT));
		return view;
	}

	/**
	 * requestFeature has to run before the window's content is set, which DialogFragment does only
	 * after onCreateView returns.
	 */
	private void configureWindow()
	{
		// Configure the screen size, background etc.
		Window window = getDialog().getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(R.drawable.rounded_border_white_dialog);
		WindowManager.LayoutParams windowParams = window.getAttributes();
		windowParams.gravity = Gravity.CENTER;
		windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(windowParams);
	}

	/**
	 * Attached to transaction_dialog_close_button by the view binding.
	 */
	@OnClick
	protected void onClose()
	{
		getDialog().dismiss();
	}
}
