/*
 * Binds CardDetailsEntryView's three entry fields and two error labels to their ids in a source
 * view and sets them to null on unbind. Each lookup requires a view of the given type, naming the
 * quoted field in the error when it is missing or of another type. Only one unbind is allowed: the
 * target reference is cleared first, so a repeat call throws IllegalStateException.
 */
package in.zeta.android.ui.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.KeyboardlessEditText;

public class CardDetailsEntryView_ViewBinding implements Unbinder {
  private CardDetailsEntryView target;

  public CardDetailsEntryView_ViewBinding(CardDetailsEntryView target, View source) {
    this.target = target;

    target.numberET = Utils.findRequiredViewAsType(source, R.id.card_number_et, "field 'numberET'", KeyboardlessEditText.class);
    target.expiryET = Utils.findRequiredViewAsType(source, R.id.expiry_et, "field 'expiryET'", KeyboardlessEditText.class);
    target.cvvET = Utils.findRequiredViewAsType(source, R.id.cvv_et, "field 'cvvET'", KeyboardlessEditText.class);
    target.invalidCardNoET = Utils.findRequiredViewAsType(source, R.id.invalid_card_no_tv, "field 'invalidCardNoET'", TextView.class);
    target.invalidExpiryDateET = Utils.findRequiredViewAsType(source, R.id.invalid_expiry_date_tv, "field 'invalidExpiryDateET'", TextView.class);
  }

  @Override
  public void unbind() {
    CardDetailsEntryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberET = null;
    target.expiryET = null;
    target.cvvET = null;
    target.invalidCardNoET = null;
    target.invalidExpiryDateET = null;
  }
}
