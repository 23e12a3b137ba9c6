/*
 * Binds RedeemDialog's title, subtitle and button from the layout and forwards button clicks to
 * onRedeemClick; unbind clears those fields, removes the listener and throws if it is called
 * twice.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class RedeemDialog_ViewBinding implements Unbinder {
  private RedeemDialog target;

  /**
   * Kept so unbind can remove the click listener after target.button has been set to null.
   */
  private View redeemButtonView;

  public RedeemDialog_ViewBinding(final RedeemDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.mcc_dialog_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.mcc_dialog_subtitle, "field 'subTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mcc_dialog_redeem_btn, "field 'button' and method 'onRedeemClick'");
    target.button = Utils.castView(view, R.id.mcc_dialog_redeem_btn, "field 'button'", Button.class);
    redeemButtonView = view;
    // The listener is debounced, so taps within one frame reach onRedeemClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedeemClick();
      }
    });
  }

  @Override
  public void unbind() {
    RedeemDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.button = null;

    redeemButtonView.setOnClickListener(null);
    redeemButtonView = null;
  }
}
