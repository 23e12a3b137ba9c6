/*
 * Binds the toolbar, its title and the template container of TemplatedDormancyFeeReceiptActivity,
 * and each lookup fails when the id is missing or the view type differs. unbind nulls the three
 * fields, and clearing target first makes a second call throw. No click listeners are bound, so
 * unbind has nothing else to detach.
 */
package in.zeta.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sodexo.philippines.R;

public class TemplatedDormancyFeeReceiptActivity_ViewBinding implements Unbinder {
  private TemplatedDormancyFeeReceiptActivity target;

  @UiThread
  public TemplatedDormancyFeeReceiptActivity_ViewBinding(
      TemplatedDormancyFeeReceiptActivity target, View source) {
    this.target = target;

    target.templateLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.template_view, "field 'templateLayout'", RelativeLayout.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplatedDormancyFeeReceiptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
