/*
 * Binds RBLTransferAmountActivity's toolbar, amount field, keypad and error view from the source
 * view. It also attaches a text watcher that calls the activity's onTextChanged on every change to
 * the amount field. unbind undoes this by clearing those fields and detaching the watcher; a
 * second unbind call throws.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

public class RBLTransferAmountActivity_ViewBinding implements Unbinder {
  private RBLTransferAmountActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was added to.
   */
  private View amountView;

  /**
   * Kept so that unbind removes exactly the watcher instance that was attached.
   */
  private TextWatcher amountViewTextWatcher;

  public RBLTransferAmountActivity_ViewBinding(final RBLTransferAmountActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.enter_amount_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'enteredAmountTv' and method 'onTextChanged'");
    target.enteredAmountTv = Utils.castView(view, R.id.et_amount, "field 'enteredAmountTv'", EditText.class);
    amountView = view;
    // Only the during-change hook forwards to the activity; the before and after hooks do nothing.
    amountViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(amountViewTextWatcher);
    target.keypad = Utils.findRequiredViewAsType(source, R.id.keypad, "field 'keypad'", ZetaWhiteKeyPad.class);
    target.errorMsgView = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'errorMsgView'", TextView.class);
  }

  @Override
  public void unbind() {
    RBLTransferAmountActivity target = this.target;
    // target is nulled just below, so a repeated unbind fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.enteredAmountTv = null;
    target.keypad = null;
    target.errorMsgView = null;

    ((TextView) amountView).removeTextChangedListener(amountViewTextWatcher);
    amountViewTextWatcher = null;
    amountView = null;
  }
}
