/*
 * Binds SendMoneyEnterAmountActivity's seven view fields and wires two callbacks. A debounced
 * click on the pay button calls onPayClicked, and each text change in the amount field calls
 * enableNextInKeypad. unbind clears the fields and removes both listeners. It keeps its own
 * references to the button, the field and the watcher so it can do this after the target's fields
 * are nulled.
 */
package in.zeta.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class SendMoneyEnterAmountActivity_ViewBinding implements Unbinder {

  private SendMoneyEnterAmountActivity target;

  private View payAmountButton;
  private View enterAmountView;
  /**
   * Kept so that unbind can remove exactly this watcher.
   */
  private TextWatcher enterAmountTextWatcher;

  public SendMoneyEnterAmountActivity_ViewBinding(final SendMoneyEnterAmountActivity target, View view) {
    this.target = target;

    target.noInternetTv = Utils.findRequiredViewAsType(view, R.id.tv_no_internet, "field 'noInternetTv'", TextView.class);
    target.decimalLayout = Utils.findRequiredViewAsType(view, R.id.decimal_layout, "field 'decimalLayout'", ScrollView.class);
    target.integerLayout = Utils.findRequiredViewAsType(view, R.id.integer_layout, "field 'integerLayout'", ScrollView.class);
    target.shopName = Utils.findRequiredViewAsType(view, R.id.shop_name, "field 'shopName'", TextView.class);
    target.container = Utils.findRequiredViewAsType(view, com.zopim.android.sdk.R.id.container, "field 'container'", LinearLayout.class);
    target.sendFlowTv = Utils.findRequiredViewAsType(view, R.id.pay_flow, "field 'sendFlowTv'", TextView.class);
    target.decimalAmountEt = Utils.findRequiredViewAsType(view, R.id.decimal_amount_shadow, "field 'decimalAmountEt'", EditText.class);

    View payAmountBtn = Utils.findRequiredView(view, R.id.pay_amount_btn, "method 'onPayClicked'");
    payAmountButton = payAmountBtn;
    // The debouncing listener ignores clicks that come while an earlier click is still being
    // handled, so a rapid double tap does not pay twice.
    payAmountButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPayClicked();
      }
    });

    View enterAmount = Utils.findRequiredView(view, R.id.enter_amount, "method 'enableNextInKeypad'");
    enterAmountView = enterAmount;
    // Only onTextChanged does anything: each change, including deletions, asks the activity to
    // re-evaluate its keypad's next action.
    enterAmountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.enableNextInKeypad();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        
      }

      @Override
      public void afterTextChanged(Editable editable) {
        
      }
    };

     ((TextView) enterAmount).addTextChangedListener(enterAmountTextWatcher);
  }

  @Override
  public void unbind() {
    SendMoneyEnterAmountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.noInternetTv = null;
    target.decimalLayout = null;
    target.integerLayout = null;
    target.shopName = null;
    target.container = null;
    target.sendFlowTv = null;
    target.decimalAmountEt = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    payAmountButton.setOnClickListener(null);
    payAmountButton = null;

    ((TextView) enterAmountView).removeTextChangedListener(enterAmountTextWatcher);
    enterAmountTextWatcher = null;
    enterAmountView = null;
  }
}
