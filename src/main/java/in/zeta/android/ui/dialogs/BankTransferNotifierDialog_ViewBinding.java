/*
 * Looks up the dialog's three text views and its OK button by id in the inflated layout, and
 * undoes this in unbind. Clicks on ok_btn pass through a debouncing listener to onOkayClicked.
 * unbind clears the field references and detaches the listener, and it may run only once.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class BankTransferNotifierDialog_ViewBinding implements Unbinder {
  private BankTransferNotifierDialog target;

  private View okBtn;

  public BankTransferNotifierDialog_ViewBinding(final BankTransferNotifierDialog target,
      View source) {
    this.target = target;

    View view;
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.payeeNameTv = Utils.findRequiredViewAsType(source, R.id.payee_name_tv, "field 'payeeNameTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
    // The dialog has no field for ok_btn, so the view is kept here only so that unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onOkayClicked'");
    okBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkayClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BankTransferNotifierDialog target = this.target;
    // The target is nulled right after this check, so a second unbind call throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTv = null;
    target.payeeNameTv = null;
    target.accountTv = null;

    okBtn.setOnClickListener(null);
    okBtn = null;
  }
}
