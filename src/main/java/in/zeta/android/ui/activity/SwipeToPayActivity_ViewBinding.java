/*
 * Wires the layout views into SwipeToPayActivity's fields and routes cancel_btn clicks to
 * onCancelClick, and unbind reverses both. The constructor must run after the activity's layout is
 * set, since each lookup is required and fails when the id is absent or the view has the wrong
 * type.
 */
package in.zeta.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.SlideButton;

public class SwipeToPayActivity_ViewBinding implements Unbinder {
  private SwipeToPayActivity target;

  /**
   * Keeps the cancel button so that unbind can detach its click listener after the activity's
   * fields are cleared.
   */
  private View view2131296443;

  @UiThread
  public SwipeToPayActivity_ViewBinding(final SwipeToPayActivity target, View source) {
    this.target = target;

    target.slideButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.slide_button_seekbar, "field 'slideButton'", SlideButton.class);
    target.amountToPayView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_amount_to_pay, "field 'amountToPayView'", TextView.class);
    target.merchantNameView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'merchantNameView'", TextView.class);
    target.slideButtonTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.slide_button_textview, "field 'slideButtonTextView'", TextView.class);
    // A single lookup serves both the cancelButton field and the click binding, which is why the
    // error description names both.
    View view = butterknife.internal.Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = butterknife.internal.Utils.castView(view, R.id.cancel_btn, "field 'cancelButton'", TextView.class);
    view2131296443 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap calls onCancelClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.providerLogoIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.provider_logo, "field 'providerLogoIv'", ImageView.class);
    target.cardDetailsTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_card_details, "field 'cardDetailsTv'", TextView.class);
    target.separatorView = butterknife.internal.Utils.findRequiredView(source, R.id.separator_view, "field 'separatorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeToPayActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideButton = null;
    target.amountToPayView = null;
    target.merchantNameView = null;
    target.slideButtonTextView = null;
    target.cancelButton = null;
    target.providerLogoIv = null;
    target.cardDetailsTv = null;
    target.separatorView = null;

    view2131296443.setOnClickListener(null);
    view2131296443 = null;
  }
}
