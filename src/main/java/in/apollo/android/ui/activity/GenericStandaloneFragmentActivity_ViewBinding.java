/*
 * Binds the standalone fragment screen's toolbar and header title views from a root view, and
 * clears them again on unbind. Each lookup is required, so a layout missing either id, or holding
 * a view of another type, fails with the field description in the error. A second unbind throws
 * because target is nulled on the first.
 */
package in.apollo.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.apollo.android.R;

public class GenericStandaloneFragmentActivity_ViewBinding implements Unbinder {

  private GenericStandaloneFragmentActivity target;

  public GenericStandaloneFragmentActivity_ViewBinding(GenericStandaloneFragmentActivity target,
      View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'navigationBar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'",
        TextView.class);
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
