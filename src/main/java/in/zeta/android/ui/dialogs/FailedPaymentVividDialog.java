/*
 * Shows a failed-payment message inflated straight from its layout. Both click handlers simply
 * dismiss the dialog, so neither one leads anywhere else from this class.
 */
package in.zeta.android.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;

public class FailedPaymentVividDialog extends BaseBindingDialog {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_failed_payment_vivid, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick protected void onCloseClick() {
    dismiss();
  }

  /**
   * Add funds only closes the dialog, the same as close; no navigation happens here.
   */
  @OnClick protected void onAddFundsClick() {
    dismiss();
  }
}
