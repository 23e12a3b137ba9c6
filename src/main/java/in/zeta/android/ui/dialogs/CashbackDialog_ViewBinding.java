/*
 * Connects the okay_btn view to CashbackDialog.onOkayClick through a debouncing listener and
 * removes that listener in unbind. okayBtn keeps the view only for that removal. A second unbind
 * throws IllegalStateException because the target is already null.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class CashbackDialog_ViewBinding implements Unbinder {
  private CashbackDialog target;

  private View okayBtn;

  public CashbackDialog_ViewBinding(final CashbackDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no okay_btn.
    view = Utils.findRequiredView(source, R.id.okay_btn, "method 'onOkayClick'");
    okayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkayClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    okayBtn.setOnClickListener(null);
    okayBtn = null;
  }
}
