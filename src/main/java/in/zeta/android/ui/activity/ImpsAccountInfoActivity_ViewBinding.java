/*
 * Assigns ImpsAccountInfoActivity's toolbar and three text views from the source view by id,
 * checking each view's type, and sets them back to null on unbind. unbind clears its target
 * reference first, so calling it twice throws IllegalStateException instead of silently clearing
 * again.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class ImpsAccountInfoActivity_ViewBinding implements Unbinder {
  private ImpsAccountInfoActivity target;

  public ImpsAccountInfoActivity_ViewBinding(ImpsAccountInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.accountNumberTv = Utils.findRequiredViewAsType(source, R.id.imps_account_number, "field 'accountNumberTv'", TextView.class);
    target.ifscCodeTv = Utils.findRequiredViewAsType(source, R.id.imps_ifsc_code, "field 'ifscCodeTv'", TextView.class);
    target.coolingPeriodTv = Utils.findRequiredViewAsType(source, R.id.cooling_period_msg_imps_info, "field 'coolingPeriodTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ImpsAccountInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.accountNumberTv = null;
    target.ifscCodeTv = null;
    target.coolingPeriodTv = null;
  }
}
