/*
 * Binds TransactionStatusDetailDialog's title and message fields to its layout and sends clicks on
 * transaction_dialog_close_button to onClose. Both text lookups are required, so a missing view
 * fails at construction. unbind nulls the fields, detaches the close listener and throws if it is
 * called a second time.
 */
package in.zeta.android.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class TransactionStatusDetailDialog_ViewBinding implements Unbinder {
  private TransactionStatusDetailDialog target;

  /**
   * Holds the close button only so unbind can remove its click listener.
   */
  private View view2131297376;

  @UiThread
  public TransactionStatusDetailDialog_ViewBinding(final TransactionStatusDetailDialog target,
      View source) {
    this.target = target;

    View view;
    target.transactionTitle = Utils.findRequiredViewAsType(source, R.id.transaction_status_message_title, "field 'transactionTitle'", TextView.class);
    target.transactionMessage = Utils.findRequiredViewAsType(source, R.id.transaction_status_message_body, "field 'transactionMessage'", TextView.class);
    // The close button has no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.transaction_dialog_close_button, "method 'onClose'");
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionStatusDetailDialog target = this.target;
    // A null target means unbind already ran, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transactionTitle = null;
    target.transactionMessage = null;

    view2131297376.setOnClickListener(null);
    view2131297376 = null;
  }
}
