/*
 * Looks up the three row views of a help-contact item by id in the given root view and stores them
 * in the ViewHolder's fields. unbind nulls those fields again. Construction does all the lookups,
 * and unbind can succeed only once: it clears target, so a second call throws
 * IllegalStateException.
 */
package in.zeta.android.helpcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class HelpContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private in.zeta.android.helpcenter.HelpContactAdapter.ViewHolder target;

  public HelpContactAdapter$ViewHolder_ViewBinding(HelpContactAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not of the
    // requested class; the quoted field name appears in that error.
    target.illustration = Utils.findRequiredViewAsType(source, R.id.iv_illustration, "field 'illustration'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'action'", Button.class);
  }

  @Override
  public void unbind() {
    HelpContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.illustration = null;
    target.description = null;
    target.action = null;
  }
}
