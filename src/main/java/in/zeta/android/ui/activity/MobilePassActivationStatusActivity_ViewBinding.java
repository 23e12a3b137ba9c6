/*
 * Connects the views in a MobilePassActivationStatusActivity layout to the activity's fields and
 * sends close-button clicks to the activity. The constructor looks up each required view by id in
 * source and attaches the click listener. unbind clears those fields, detaches the listener, and
 * may run only once.
 */
package in.zeta.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class MobilePassActivationStatusActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private MobilePassActivationStatusActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view the constructor attached it
   * to.
   */
  private View viewCloseDialogTitle;

  public MobilePassActivationStatusActivity_ViewBinding(final MobilePassActivationStatusActivity target,
      View source) {
    this.target = target;

    View view;
    target.activationStatusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'activationStatusImg'", ImageView.class);
    target.activationStatusTitle = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'activationStatusTitle'", TextView.class);
    target.activationStatusTopText = Utils.findRequiredViewAsType(source, R.id.status_text_top, "field 'activationStatusTopText'", TextView.class);
    target.activationStatusBottomText = Utils.findRequiredViewAsType(source, R.id.status_text_bottom, "field 'activationStatusBottomText'", TextView.class);
    // The view is fetched once, untyped, because it backs both the closeDialogButton field and the
    // click handler; it is then cast for the field.
    view = Utils.findRequiredView(source, R.id.close_dialog_title, "field 'closeDialogButton' and method 'onCloseDialogClicked'");
    target.closeDialogButton = Utils.castView(view, R.id.close_dialog_title, "field 'closeDialogButton'", Button.class);
    viewCloseDialogTitle = view;
    // The debouncing listener filters out repeated taps before it calls onCloseDialogClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseDialogClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MobilePassActivationStatusActivity target = this.target;
    // A second unbind fails fast here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activationStatusImg = null;
    target.activationStatusTitle = null;
    target.activationStatusTopText = null;
    target.activationStatusBottomText = null;
    target.closeDialogButton = null;

    viewCloseDialogTitle.setOnClickListener(null);
    viewCloseDialogTitle = null;
  }
}
