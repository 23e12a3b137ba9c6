/*
 * Binds RBLAccountDetailsDialog's seven view fields by id from the inflated layout and clears them
 * again on unbind.
 */
package in.zeta.android.zsa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class RBLAccountDetailsDialog_ViewBinding implements Unbinder {
  private RBLAccountDetailsDialog target;

  public RBLAccountDetailsDialog_ViewBinding(RBLAccountDetailsDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type. The
    // quoted field name goes into that error message.
    target.accountNumberView = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'accountNumberView'", TextView.class);
    target.ifscCodeView = Utils.findRequiredViewAsType(source, R.id.ifsc_code, "field 'ifscCodeView'", TextView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loaderView'", ImageView.class);
    target.accountNumberLabelView = Utils.findRequiredViewAsType(source, R.id.account_number_label, "field 'accountNumberLabelView'", TextView.class);
    target.ifscCodeLabelView = Utils.findRequiredViewAsType(source, R.id.ifsc_code_label, "field 'ifscCodeLabelView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call hits the null check and
    // throws IllegalStateException.
    RBLAccountDetailsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the dialog's references to the views.
    target.accountNumberView = null;
    target.ifscCodeView = null;
    target.loaderView = null;
    target.accountNumberLabelView = null;
    target.ifscCodeLabelView = null;
    target.titleView = null;
    target.subtitleView = null;
  }
}
