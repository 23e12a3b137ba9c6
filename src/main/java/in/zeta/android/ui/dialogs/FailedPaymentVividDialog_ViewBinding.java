/*
 * Wires the cancel and add-funds buttons of a FailedPaymentVividDialog layout to its onCloseClick
 * and onAddFundsClick methods. It keeps each button so that unbind can later detach the listeners.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class FailedPaymentVividDialog_ViewBinding implements Unbinder {
  private FailedPaymentVividDialog target;

  /**
   * Holds the cancel button only so that unbind can clear its click listener.
   */
  private View view2131296444;

  private View view2131296310;

  public FailedPaymentVividDialog_ViewBinding(final FailedPaymentVividDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so a missing button
    // surfaces when the dialog is bound rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCloseClick'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_funds_btn, "method 'onAddFundsClick'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddFundsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
  }
}
