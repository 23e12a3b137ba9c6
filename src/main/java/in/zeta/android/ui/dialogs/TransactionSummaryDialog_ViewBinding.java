/*
 * Binds TransactionSummaryDialog's four text views to its layout and sends clicks on done_botton
 * to onDoneButtonClick. Each lookup is required, so a missing view or a wrong type fails when the
 * binding is built. unbind reverses this: it nulls the four fields, removes the done listener and
 * throws if the binding was already cleared.
 */
package in.zeta.android.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class TransactionSummaryDialog_ViewBinding implements Unbinder {
  private TransactionSummaryDialog target;

  /**
   * Holds the done_botton view so unbind can detach its listener.
   */
  private View view2131296614;

  @UiThread
  public TransactionSummaryDialog_ViewBinding(final TransactionSummaryDialog target, View source) {
    this.target = target;

    View view;
    target.primaryDescription = Utils.findRequiredViewAsType(source, R.id.primary_description, "field 'primaryDescription'", TextView.class);
    target.secondaryDescription = Utils.findRequiredViewAsType(source, R.id.secondary_description, "field 'secondaryDescription'", TextView.class);
    target.amountTransferredTV = Utils.findRequiredViewAsType(source, R.id.amount_transferred, "field 'amountTransferredTV'", TextView.class);
    target.escrowDescriptionTV = Utils.findRequiredViewAsType(source, R.id.escrow_tv, "field 'escrowDescriptionTV'", TextView.class);
    // The done button is looked up only for its click handler, with no field assigned.
    view = Utils.findRequiredView(source, R.id.done_botton, "method 'onDoneButtonClick'");
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionSummaryDialog target = this.target;
    // Reaching this line with a null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryDescription = null;
    target.secondaryDescription = null;
    target.amountTransferredTV = null;
    target.escrowDescriptionTV = null;

    view2131296614.setOnClickListener(null);
    view2131296614 = null;
  }
}
