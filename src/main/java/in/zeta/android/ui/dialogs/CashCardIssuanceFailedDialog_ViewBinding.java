/*
 * Attaches debouncing click listeners to the contact support and retry buttons and forwards clicks
 * to the dialog's handlers. The dialog has no view fields, so nothing is assigned on the target.
 * unbind clears the target and detaches both listeners, and throws if called a second time.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class CashCardIssuanceFailedDialog_ViewBinding implements Unbinder {
  private CashCardIssuanceFailedDialog target;

  /**
   * These views are held only so that unbind can remove their listeners.
   */
  private View contactSupportBtn;
  private View retryBtn;

  public CashCardIssuanceFailedDialog_ViewBinding(final CashCardIssuanceFailedDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contact_support_btn, "method 'onContactSupportClicked'");
    contactSupportBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactSupportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'onRetryClicked'");
    retryBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is nulled right after this check, so the next unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    contactSupportBtn.setOnClickListener(null);
    contactSupportBtn = null;
    retryBtn.setOnClickListener(null);
    retryBtn = null;
  }
}
