/*
 * Attaches PayUsingZetaIDDialog's view fields and its close click to views found by id in the
 * inflated layout, and undoes both in unbind. Each lookup is required, so a layout missing any of
 * these ids fails at binding time.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.SlideButton;

public class PayUsingZetaIDDialog_ViewBinding implements Unbinder {
  private PayUsingZetaIDDialog target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131296444;

  public PayUsingZetaIDDialog_ViewBinding(final PayUsingZetaIDDialog target, View source) {
    this.target = target;

    View view;
    target.slideButton = Utils.findRequiredViewAsType(source, R.id.slide_button, "field 'slideButton'", SlideButton.class);
    target.merchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'merchantName'", TextView.class);
    target.merchantZetaID = Utils.findRequiredViewAsType(source, R.id.tv_merchant_zeta_id, "field 'merchantZetaID'", TextView.class);
    target.merchantLogo = Utils.findRequiredViewAsType(source, R.id.iv_merchant_profile_pic, "field 'merchantLogo'", ImageView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.notification_amount, "field 'amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCloseClick'");
    view2131296444 = view;
    // The debouncing listener drops repeated clicks before forwarding to onCloseClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayUsingZetaIDDialog target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding views after unbinding.
    target.slideButton = null;
    target.merchantName = null;
    target.merchantZetaID = null;
    target.merchantLogo = null;
    target.amount = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
