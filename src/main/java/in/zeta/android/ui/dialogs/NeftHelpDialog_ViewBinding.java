/*
 * Binds the title_tv view into NeftHelpDialog's titleTv field and routes the ok_btn view to
 * onOkayClicked. unbind clears both the field and the listener.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class NeftHelpDialog_ViewBinding implements Unbinder {
  private NeftHelpDialog target;

  /**
   * Kept only so that unbind can remove the okay button's click listener.
   */
  private View view2131296976;

  public NeftHelpDialog_ViewBinding(final NeftHelpDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onOkayClicked'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkayClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NeftHelpDialog target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    view2131296976.setOnClickListener(null);
    view2131296976 = null;
  }
}
