/*
 * Binds the mediator fragment's template container and error text by resource id, failing when
 * either view is missing or of the wrong type, and nulls both fields on unbind; no click listeners
 * are set.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class ConvertMobilePassMediatorFragment_ViewBinding implements Unbinder {
  private ConvertMobilePassMediatorFragment target;

  public ConvertMobilePassMediatorFragment_ViewBinding(ConvertMobilePassMediatorFragment target,
      View source) {
    this.target = target;

    target.convertMobilePassTemplateContainer = Utils.findRequiredViewAsType(source, R.id.convert_mobile_pass_template_container, "field 'convertMobilePassTemplateContainer'", LinearLayout.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.convert_mobile_pass_error_tv, "field 'errorTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ConvertMobilePassMediatorFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convertMobilePassTemplateContainer = null;
    target.errorTv = null;
  }
}
