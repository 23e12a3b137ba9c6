/*
 * Binds the merchant logo, name, location and insufficient-funds views of an
 * InsufficientFundsDialog into its fields. It routes the cancel and add-funds buttons to
 * onCloseClick and onAddFundsClick, and unbind reverses both steps.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class InsufficientFundsDialog_ViewBinding implements Unbinder {
  private InsufficientFundsDialog target;

  private View view2131296444;

  private View view2131296310;

  public InsufficientFundsDialog_ViewBinding(final InsufficientFundsDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup checks the view's class as well as its presence, so binding fails at once if an
    // id is absent or of another type.
    target.merchantLogo = Utils.findRequiredViewAsType(source, R.id.iv_merchant_profile_pic, "field 'merchantLogo'", ImageView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.tvMerchantLocation = Utils.findRequiredViewAsType(source, R.id.tv_merchant_location, "field 'tvMerchantLocation'", TextView.class);
    target.tvInsufficientFunds = Utils.findRequiredViewAsType(source, R.id.tv_insufficient_funds, "field 'tvInsufficientFunds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCloseClick'");
    view2131296444 = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables clicks, so a rapid double tap calls onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_funds_btn, "method 'onAddFundsClick'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddFundsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled afterwards. Calling unbind a second time finds null and throws.
    InsufficientFundsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantLogo = null;
    target.tvMerchantName = null;
    target.tvMerchantLocation = null;
    target.tvInsufficientFunds = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
  }
}
