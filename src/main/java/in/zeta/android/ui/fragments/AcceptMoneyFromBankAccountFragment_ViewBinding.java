/*
 * Connects AcceptMoneyFromBankAccountFragment's three TextView fields and its share-button click
 * to views found in a root view, and undoes those links in unbind. The constructor fills the
 * fields and installs a click listener that calls the fragment's onClick. unbind clears the fields
 * and the listener and may be called only once.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class AcceptMoneyFromBankAccountFragment_ViewBinding implements Unbinder {
  private AcceptMoneyFromBankAccountFragment target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on, since the fragment
   * has no field for this button.
   */
  private View viewShareButton;

  public AcceptMoneyFromBankAccountFragment_ViewBinding(
      final AcceptMoneyFromBankAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout without these ids fails at bind time.
    target.ifscCodeView = Utils.findRequiredViewAsType(source, R.id.ifsc_code, "field 'ifscCodeView'", TextView.class);
    target.accountNoView = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'accountNoView'", TextView.class);
    target.coolingPeriodTv = Utils.findRequiredViewAsType(source, R.id.cooling_period_msg_accept_money, "field 'coolingPeriodTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_button, "method 'onClick'");
    viewShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AcceptMoneyFromBankAccountFragment target = this.target;
    // A second unbind fails fast because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ifscCodeView = null;
    target.accountNoView = null;
    target.coolingPeriodTv = null;

    viewShareButton.setOnClickListener(null);
    viewShareButton = null;
  }
}
