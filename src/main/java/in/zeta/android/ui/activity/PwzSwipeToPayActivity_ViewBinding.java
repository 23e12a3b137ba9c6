/*
 * Binds the swipe-to-pay screen's slide button, amount, merchant name, slide prompt and cancel
 * button into the activity. It also wires a debounced click on cancel to onCancelClick. unbind
 * nulls those five fields and detaches the listener, and throws if bindings were already cleared.
 */
package in.zeta.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.SlideButton;

public class PwzSwipeToPayActivity_ViewBinding implements Unbinder {
  private PwzSwipeToPayActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's cancelButton field is nulled.
   */
  private View cancelBtnView;

  public PwzSwipeToPayActivity_ViewBinding(final PwzSwipeToPayActivity target, View source) {
    this.target = target;

    View view;
    target.slideButton = Utils.findRequiredViewAsType(source, R.id.slide_button_seekbar, "field 'slideButton'", SlideButton.class);
    target.amountToPayView = Utils.findRequiredViewAsType(source, R.id.tv_amount_to_pay, "field 'amountToPayView'", TextView.class);
    target.merchantNameView = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'merchantNameView'", TextView.class);
    target.slideButtonTextView = Utils.findRequiredViewAsType(source, R.id.slide_button_textview, "field 'slideButtonTextView'", TextView.class);
    // The cancel view is looked up once and used both for the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.cancel_btn, "field 'cancelButton'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null, which marks the
    // bindings as cleared.
    PwzSwipeToPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideButton = null;
    target.amountToPayView = null;
    target.merchantNameView = null;
    target.slideButtonTextView = null;
    target.cancelButton = null;

    // Removing the listener stops the view from keeping the activity reachable after unbind.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
