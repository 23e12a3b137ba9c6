/*
 * Finds the delivery message text view in the inflated layout, assigns it to the dialog and clears
 * it again in unbind; a second unbind throws. The dialog's done button is not wired here but
 * inside the dialog itself.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class CardRequestSuccessDialog_ViewBinding implements Unbinder {
  private CardRequestSuccessDialog target;

  public CardRequestSuccessDialog_ViewBinding(CardRequestSuccessDialog target, View source) {
    this.target = target;

    target.deliveryMsgView = Utils.findRequiredViewAsType(source, R.id.delivery_msg_view, "field 'deliveryMsgView'", TextView.class);
  }

  @Override
  public void unbind() {
    CardRequestSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deliveryMsgView = null;
  }
}
