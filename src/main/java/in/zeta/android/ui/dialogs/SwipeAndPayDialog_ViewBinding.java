/*
 * Connects SwipeAndPayDialog's annotated fields to views in the inflated layout and routes clicks
 * on the add-funds and cancel views to onAddFundsClick and onCloseClick. Every lookup is required,
 * so a missing id or a wrong view type fails when the binding is constructed. unbind nulls those
 * fields, detaches both click listeners and may run only once.
 */
package in.zeta.android.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class SwipeAndPayDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the binding as already released.
   */
  private SwipeAndPayDialog target;

  /**
   * Holds the add_funds_btn view so unbind can detach its click listener.
   */
  private View view2131296310;

  /**
   * Holds the cancel_button view for the same reason.
   */
  private View view2131296444;

  @UiThread
  public SwipeAndPayDialog_ViewBinding(final SwipeAndPayDialog target, View source) {
    this.target = target;

    View view;
    target.merchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'merchantName'", TextView.class);
    target.merchantLocation = Utils.findRequiredViewAsType(source, R.id.tv_merchant_location, "field 'merchantLocation'", TextView.class);
    target.merchantLogo = Utils.findRequiredViewAsType(source, R.id.iv_merchant_profile_pic, "field 'merchantLogo'", ImageView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.notification_amount, "field 'amount'", TextView.class);
    target.swipeTriggerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_pay_trigger, "field 'swipeTriggerView'", ImageView.class);
    target.swipeToPayBtn = Utils.findRequiredViewAsType(source, R.id.swipe_to_pay_btn, "field 'swipeToPayBtn'", Button.class);
    target.cardsContainer = Utils.findRequiredViewAsType(source, R.id.cards_layout, "field 'cardsContainer'", LinearLayout.class);
    target.insufficientFundsTv = Utils.findRequiredViewAsType(source, R.id.tv_insufficient_funds, "field 'insufficientFundsTv'", TextView.class);
    target.insufficientFundsIv = Utils.findRequiredViewAsType(source, R.id.iv_insufficient_funds, "field 'insufficientFundsIv'", ImageView.class);
    // A single lookup serves both the addFundsBtn field and its click handler, and the view is
    // then cast to Button.
    view = Utils.findRequiredView(source, R.id.add_funds_btn, "field 'addFundsBtn' and method 'onAddFundsClick'");
    target.addFundsBtn = Utils.castView(view, R.id.add_funds_btn, "field 'addFundsBtn'", Button.class);
    view2131296310 = view;
    // The debouncing listener drops rapid repeat taps, so onAddFundsClick does not start the
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFundsClick();
      }
    });
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'payTitle'", TextView.class);
    // cancel_button has no field; only its click is wired, to onCloseClick.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCloseClick'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeAndPayDialog target = this.target;
    // A second call to unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantName = null;
    target.merchantLocation = null;
    target.merchantLogo = null;
    target.amount = null;
    target.swipeTriggerView = null;
    target.swipeToPayBtn = null;
    target.cardsContainer = null;
    target.insufficientFundsTv = null;
    target.insufficientFundsIv = null;
    target.addFundsBtn = null;
    target.payTitle = null;

    // Detaching the listeners drops their references to the dialog.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
