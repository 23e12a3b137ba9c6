/*
 * Binds HamburgerTemplateFragment's container and error text by id from a root view, and unbind
 * sets both to null. Calling unbind a second time throws IllegalStateException because the first
 * call clears the stored target.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class HamburgerTemplateFragment_ViewBinding implements Unbinder {
  private HamburgerTemplateFragment target;

  public HamburgerTemplateFragment_ViewBinding(HamburgerTemplateFragment target, View source) {
    this.target = target;

    // The required lookup throws with the quoted field name if the layout lacks the id.
    target.hamburgerTemplateContainer = Utils.findRequiredViewAsType(source, R.id.hamburger_template_container, "field 'hamburgerTemplateContainer'", LinearLayout.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.hamburger_error_tv, "field 'errorTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HamburgerTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hamburgerTemplateContainer = null;
    target.errorTv = null;
  }
}
