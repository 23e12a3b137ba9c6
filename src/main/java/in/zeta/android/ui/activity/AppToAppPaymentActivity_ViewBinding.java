/*
 * Connects the activity's view fields to the inflated layout and routes cancel-button clicks to
 * onCancelClick. The constructor looks up each required view by id and casts it to the field's
 * type. unbind clears those fields and the click listener, so it may be called only once per
 * binding.
 */
package in.zeta.android.ui.activity;

import android.support.v4.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.zeta.apollo.widgets.ui.widgets.SlideButton;

public class AppToAppPaymentActivity_ViewBinding implements Unbinder {
  private AppToAppPaymentActivity target;

  /**
   * Kept separately from the target field so unbind can remove the click listener after the
   * target's fields are cleared.
   */
  private View cancelBtnView;

  public AppToAppPaymentActivity_ViewBinding(AppToAppPaymentActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has the wrong type,
    // naming the field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.sub_title, "field 'subTitleTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.amount, "field 'amountTv'", TextView.class);
    target.slideButton = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.slide_btn, "field 'slideButton'", SlideButton.class);
    View view = Utils.findRequiredView(source, com.sodexo.philippines.R.id.cancel_btn, "field 'cancelBtn' and method 'onCancelClick'");
    target.cancelBtn = Utils.castView(view, com.sodexo.philippines.R.id.cancel_btn, "field 'cancelBtn'", ImageView.class);
    cancelBtnView = view;
    // The debouncing listener ignores repeated clicks posted in quick succession, then forwards to
    // the activity's cancel handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
    target.swipe2payLayout = Utils.findRequiredView(source, com.sodexo.philippines.R.id.swipe2pay_layout, "field 'swipe2payLayout'");
    target.authStatusLayout = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.auth_status_layout, "field 'authStatusLayout'", LinearLayout.class);
    target.authStatusTv = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.auth_status_tv, "field 'authStatusTv'", TextView.class);
    target.authStatusIv = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.auth_status_iv, "field 'authStatusIv'", ImageView.class);
    target.slideBtnTv = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.slide_btn_tv, "field 'slideBtnTv'", TextView.class);
    target.slideBtnZetaLogo = Utils.findRequiredViewAsType(source, com.sodexo.philippines.R.id.slide_btn_zeta_logo, "field 'slideBtnZetaLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppToAppPaymentActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subTitleTv = null;
    target.amountTv = null;
    target.slideButton = null;
    target.cancelBtn = null;
    target.swipe2payLayout = null;
    target.authStatusLayout = null;
    target.authStatusTv = null;
    target.authStatusIv = null;
    target.slideBtnTv = null;
    target.slideBtnZetaLogo = null;

    // Removing the listener stops the detached view from calling back into the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
