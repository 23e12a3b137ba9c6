/*
 * Reports that a cash card could not be issued and offers two ways out: contact support or retry.
 * The retry listener comes in through newInstance and lives only in a field, and onRetryClicked
 * dismisses the dialog before calling it. Contact support sends a silent error report, opens a
 * support screen through an in-app URI, dismisses the dialog and finishes the hosting activity.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.databinding.CashCardIssuanceViewModel;

import org.acra.ACRA;

public class CashCardIssuanceFailedDialog extends BaseBindingDialog<CashCardIssuanceViewModel> {
  /**
   * The listener is not saved in the arguments, so after recreation it is null and a retry click
   * only dismisses the dialog.
   */
  private RetryListener listener;

  @Override protected int getBindingVariable() {
    return 1;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = bindView(inflater, R.layout.cash_card_issuance_failed_dialog, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    setCancelable(true);
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @OnClick protected void onContactSupportClicked() {
    // Sends a silent report through the error reporter before the screen is left.
    ACRA.getErrorReporter().handleSilentException(null);
    Uri uri = Uri.parse("sdp://zapp").buildUpon()
        .appendQueryParameter("paramsType", "query")
        .appendQueryParameter("zappID", "zendeskNewTicket").build();

    // The support screen is started while the activity is still attached, before the dialog is
    // dismissed and the activity is finished.
    startActivity(new Intent(Intent.ACTION_VIEW, uri));
    FragmentUtils.dismissDialog((Activity)getActivity(),this);
    // finish is skipped when the fragment is detached or the activity is already finishing.
    if(getActivity() != null && !getActivity().isFinishing()) {
      getActivity().finish();
    }
  }

  @OnClick protected void onRetryClicked() {
    // The dialog is dismissed first, and the listener, if one is set, is called afterwards.
    FragmentUtils.dismissDialog((Activity)getActivity(),this);
    if(listener != null){
      listener.onRetry();
    }
  }

  public static CashCardIssuanceFailedDialog newInstance(RetryListener listener) {
    CashCardIssuanceFailedDialog failedDialog = new CashCardIssuanceFailedDialog();
    failedDialog.setListener(listener);
    return failedDialog;
  }

  public void setListener(RetryListener listener) {
    this.listener = listener;
  }


  public interface RetryListener {
    void onRetry();
  }
}
