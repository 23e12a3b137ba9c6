/*
 * Connects TransferringMoneyDialog's view fields to the inflated layout by ID and routes
 * notify-button clicks to onNotifyMeClicked. unbind clears those fields and the click listener
 * again.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class TransferringMoneyDialog_ViewBinding implements Unbinder {
  private TransferringMoneyDialog target;

  /**
   * Kept separately so that unbind can remove the click listener after the target's field has been
   * cleared.
   */
  private View notifyBtnView;

  public TransferringMoneyDialog_ViewBinding(TransferringMoneyDialog target, View source) {
    this.target = target;

    // The required lookups throw if the layout has no view with that ID. The description string
    // names the field in that error.
    target.waitingIv = Utils.findRequiredViewAsType(source, R.id.waiting_iv, "field 'waitingIv'", ImageView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.notify_me_btn, "field 'notifyBtn' and method 'onNotifyMeClicked'");
    target.notifyBtn = Utils.castView(view, R.id.notify_me_btn, "field 'notifyBtn'", Button.class);
    notifyBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap cannot open the inbox and
    // dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotifyMeClicked();
      }
    });
    target.transferMsgTv = Utils.findRequiredViewAsType(source, R.id.transfer_msg_tv, "field 'transferMsgTv'", TextView.class);
    target.transferMoneyContainer = Utils.findRequiredView(source, R.id.transfer_money_container, "field 'transferMoneyContainer'");
  }

  @Override
  public void unbind() {
    TransferringMoneyDialog target = this.target;
    // Unbinding twice fails here, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waitingIv = null;
    target.amountTv = null;
    target.accountTv = null;
    target.notifyBtn = null;
    target.transferMsgTv = null;
    target.transferMoneyContainer = null;

    notifyBtnView.setOnClickListener(null);
    notifyBtnView = null;
  }
}
