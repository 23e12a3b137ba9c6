/*
 * Binds the amount-entry screen's views into the activity's fields and wires two listeners. A
 * debounced click on the pay button calls onPayClicked, and a text watcher on the amount field
 * calls enableNextInKeypad on every change. The constructor needs the inflated layout as source,
 * because each lookup is required and throws if its id is missing. unbind reverses all of this: it
 * nulls the target's fields, detaches the click listener and removes the watcher, and a second
 * call throws because target is already null.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import de.hdodenhof.circleimageview.CircleImageView;

import in.zeta.apollo.widgets.ui.widgets.KeyboardlessEditText;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

public class PayUsingZetaIDEnterAmountActivity_ViewBinding implements Unbinder {
  private PayUsingZetaIDEnterAmountActivity target;

  /**
   * Kept separately so unbind can detach the click listener after the target's payAmountBtn field
   * has been nulled.
   */
  private View payAmountBtnView;

  private View amountEtView;

  /**
   * The same watcher instance is kept because removeTextChangedListener in unbind only removes the
   * exact object that was added.
   */
  private TextWatcher amountTextWatcher;

  public PayUsingZetaIDEnterAmountActivity_ViewBinding(final PayUsingZetaIDEnterAmountActivity target,
      View source) {
    this.target = target;

    View view;
    target.keypad = Utils.findRequiredViewAsType(source, R.id.keypad, "field 'keypad'", ZetaWhiteKeyPad.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The pay button is looked up once as a plain View, then used both for the typed field and for
    // attaching the click listener.
    view = Utils.findRequiredView(source, R.id.pay_amount_btn, "field 'payAmountBtn' and method 'onPayClicked'");
    target.payAmountBtn = Utils.castView(view, R.id.pay_amount_btn, "field 'payAmountBtn'", Button.class);
    payAmountBtnView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not call
    // onPayClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.merchant_amount_et, "field 'amountET' and method 'enableNextInKeypad'");
    target.amountET = Utils.castView(view, R.id.merchant_amount_et, "field 'amountET'", KeyboardlessEditText.class);
    amountEtView = view;
    // Only onTextChanged does work; it runs on each change to the field's text, so
    // enableNextInKeypad is re-evaluated per keystroke.
    amountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.enableNextInKeypad();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable text) {
      }
    };
    ((TextView) view).addTextChangedListener(amountTextWatcher);
    // The remaining views are bound as fields only, with no listeners, so unbind just nulls them.
    target.profileView = Utils.findRequiredViewAsType(source, R.id.civ_profile_image, "field 'profileView'", CircleImageView.class);
    target.merchantNameTv = Utils.findRequiredViewAsType(source, R.id.merchant_name_tv, "field 'merchantNameTv'", TextView.class);
    target.zetaIdTv = Utils.findRequiredViewAsType(source, R.id.merchant_zeta_id_tv, "field 'zetaIdTv'", TextView.class);
    target.noInternetTv = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'noInternetTv'", TextView.class);
    target.decimalAmountShadowEt = Utils.findRequiredViewAsType(source, R.id.decimal_amount_shadow, "field 'decimalAmountShadowEt'", EditText.class);
    target.decimalAmountTv = Utils.findRequiredViewAsType(source, R.id.decimal_amount_tv, "field 'decimalAmountTv'", TextView.class);
    target.decimalLayout = Utils.findRequiredViewAsType(source, R.id.decimal_layout, "field 'decimalLayout'", ScrollView.class);
    target.integerLayout = Utils.findRequiredViewAsType(source, R.id.integer_layout, "field 'integerLayout'", ScrollView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopNameTv'", TextView.class);
    target.sendFlowTv = Utils.findRequiredViewAsType(source, R.id.pay_flow, "field 'sendFlowTv'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the target's fields be cleared after this.target has already been set to
    // null.
    PayUsingZetaIDEnterAmountActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keypad = null;
    target.toolbar = null;
    target.payAmountBtn = null;
    target.amountET = null;
    target.profileView = null;
    target.merchantNameTv = null;
    target.zetaIdTv = null;
    target.noInternetTv = null;
    target.decimalAmountShadowEt = null;
    target.decimalAmountTv = null;
    target.decimalLayout = null;
    target.integerLayout = null;
    target.shopNameTv = null;
    target.sendFlowTv = null;
    target.container = null;

    // Clearing the listener stops the button from holding a reference to the activity after
    // unbind.
    payAmountBtnView.setOnClickListener(null);
    payAmountBtnView = null;
    ((TextView) amountEtView).removeTextChangedListener(amountTextWatcher);
    amountTextWatcher = null;
    amountEtView = null;
  }
}
