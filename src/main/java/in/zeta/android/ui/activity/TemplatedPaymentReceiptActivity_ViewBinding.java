/*
 * Connects the receipt activity's three view fields to the required views in the inflated layout
 * and clears them on unbind. Because the target reference is nulled during the first unbind, a
 * second call throws IllegalStateException.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class TemplatedPaymentReceiptActivity_ViewBinding implements Unbinder {
  private TemplatedPaymentReceiptActivity target;

  public TemplatedPaymentReceiptActivity_ViewBinding(TemplatedPaymentReceiptActivity target,
      View source) {
    this.target = target;

    target.templateLayout = Utils.findRequiredViewAsType(source, R.id.template_view, "field 'templateLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplatedPaymentReceiptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
