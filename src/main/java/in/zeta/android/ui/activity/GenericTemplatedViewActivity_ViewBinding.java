/*
 * Binds the activity's template layout, toolbar, title and background image views from the given
 * root, and each lookup throws when its id is not in the layout. unbind nulls the target first, so
 * a second call throws IllegalStateException. It then clears all four view fields so the activity
 * no longer holds them.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class GenericTemplatedViewActivity_ViewBinding implements Unbinder {
  private GenericTemplatedViewActivity target;

  public GenericTemplatedViewActivity_ViewBinding(GenericTemplatedViewActivity target,
      View source) {
    this.target = target;

    target.templateLayout = Utils.findRequiredViewAsType(source, R.id.template_view, "field 'templateLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'bgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenericTemplatedViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.bgView = null;
  }
}
