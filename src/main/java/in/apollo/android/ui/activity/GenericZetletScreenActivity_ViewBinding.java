/*
 * Binds the template screen's scroll container, toolbar and header title to the activity's fields,
 * and clears all three on unbind. Each lookup is required, so a layout without one of these ids,
 * or with a view of another type, fails with the field's description in the message. Unbind nulls
 * target first, so calling it again throws.
 */
package in.apollo.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.apollo.android.R;

public class GenericZetletScreenActivity_ViewBinding implements Unbinder {

  private GenericZetletScreenActivity target;

  public GenericZetletScreenActivity_ViewBinding(GenericZetletScreenActivity target,
      View source) {
    this.target = target;

    target.genericScreenHolder = Utils.findRequiredViewAsType(source, R.id.generic_screen_container,
        "field 'genericScreenHolder'", ScrollView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'navigationBar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericZetletScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.genericScreenHolder = null;
    target.navigationBar = null;
    target.headerTitle = null;
  }
}
