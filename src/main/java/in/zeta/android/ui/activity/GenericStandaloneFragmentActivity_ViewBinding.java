/*
 * Finds the toolbar and header title views in the given root and assigns them to the activity's
 * fields, throwing if either id is missing. unbind clears both fields, and because it nulls the
 * target it throws if called a second time.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class GenericStandaloneFragmentActivity_ViewBinding implements Unbinder {
  private GenericStandaloneFragmentActivity target;

  public GenericStandaloneFragmentActivity_ViewBinding(GenericStandaloneFragmentActivity target,
      View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'navigationBar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericStandaloneFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.headerTitle = null;
  }
}
