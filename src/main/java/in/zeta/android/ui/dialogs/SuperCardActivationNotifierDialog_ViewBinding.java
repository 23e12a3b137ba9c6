/*
 * Binds the subtitle view into the dialog and connects the dismiss and set-PIN buttons to its
 * click handlers; unbind clears the field and detaches both listeners. Only subtitleTv is stored
 * on the dialog, while the two buttons are kept here just so their listeners can be removed.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class SuperCardActivationNotifierDialog_ViewBinding implements Unbinder {
  private SuperCardActivationNotifierDialog target;

  private View dismissBtnView;

  private View setPinBtnView;

  public SuperCardActivationNotifierDialog_ViewBinding(final SuperCardActivationNotifierDialog target,
      View source) {
    this.target = target;
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
    View view;
    // A missing view makes this throw, with the handler name in the message.
    view = Utils.findRequiredView(source, R.id.dismiss_btn, "method 'onDismissButtonClicked'");
    dismissBtnView = view;
    // Both buttons use debouncing listeners, which drop rapid repeat clicks so a double tap does
    // not trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_pin_btn, "method 'onSetPinClicked'");
    setPinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetPinClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuperCardActivationNotifierDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.subtitleTv = null;
      dismissBtnView.setOnClickListener(null);
      dismissBtnView = null;
      setPinBtnView.setOnClickListener(null);
      setPinBtnView = null;
    }
  }
}
