/*
 * Connects a ShopHooksTemplateFragment to its layout: the template container and error text are
 * stored in the fragment's fields, and debounced clicks on the hamburger icon call
 * toggleHamburgerMenu. unbind() nulls those fields, removes the listener, and throws if called a
 * second time.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class ShopHooksTemplateFragment_ViewBinding implements Unbinder {
  private ShopHooksTemplateFragment target;

  private View hamburgerIconView;

  public ShopHooksTemplateFragment_ViewBinding(final ShopHooksTemplateFragment target, View source) {
    this.target = target;

    View view;
    target.shopsTemplateContainer = Utils.findRequiredViewAsType(source, R.id.shops_template_container, "field 'shopsTemplateContainer'", LinearLayout.class);
    target.errorTextTv = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextTv'", TextView.class);
    // The icon has no fragment field, only a click method, so this class holds its only reference
    // and needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.shops_template_hamburger_icon, "method 'toggleHamburgerMenu'");
    hamburgerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleHamburgerMenu();
      }
    });
  }

  @Override
  public void unbind() {
    ShopHooksTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopsTemplateContainer = null;
    target.errorTextTv = null;

    hamburgerIconView.setOnClickListener(null);
    hamburgerIconView = null;
  }
}
