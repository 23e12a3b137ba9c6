/*
 * Shows a help dialog whose title comes from the optional ARG_TITLE argument. Its okay button
 * dismisses it through FragmentUtils, and onDismiss notifies any listener passed to setListener.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.databinding.PaymentReceiptBinding;

public class NeftHelpDialog extends BaseBindingDialog<PaymentReceiptBinding> {

  public static final String ARG_TITLE = "ARG_TITLE";

  @BindView(R.id.title_tv)
  TextView titleTv;

  /**
   * Set from outside rather than found in onAttach, so a recreated instance of the dialog starts
   * with no listener.
   */
  private Listener listener;
  private String title;

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    View view = bindView(inflater, R.layout.dialog_neft_help, container, false);
    ButterKnife.bind(this, view);
    // Without arguments, the title text from the layout stays in place.
    if (getArguments() != null) {
      title = getArguments().getString(ARG_TITLE);
      titleTv.setText(title);
    }
    return view;
  }

  @OnClick
  protected void onOkayClicked() {
    FragmentUtils.dismissDialog((Activity) getActivity(), (DialogFragment) this);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    // The listener is told before the superclass handles the dismissal.
    if (listener != null) {
      listener.onDismissed();
    }
    super.onDismiss(dialog);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {
    void onDismissed();
  }
}
