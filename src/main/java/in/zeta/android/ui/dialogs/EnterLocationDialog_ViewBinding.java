/*
 * Binds EnterLocationDialog's two input fields and its submit button to the inflated layout, and
 * sends submit_btn clicks through a debouncing listener to onSubmit. The submit view is looked up
 * once, cast for the sendBtn field and kept in submitBtn so that unbind can detach its listener.
 * unbind nulls the three fields and throws if run twice.
 */
package in.zeta.android.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class EnterLocationDialog_ViewBinding implements Unbinder {
  private EnterLocationDialog target;

  private View submitBtn;

  public EnterLocationDialog_ViewBinding(final EnterLocationDialog target, View source) {
    this.target = target;

    View view;
    target.enteredLocation = Utils.findRequiredViewAsType(source, R.id.entered_location, "field 'enteredLocation'", EditText.class);
    target.enteredLocationName = Utils.findRequiredViewAsType(source, R.id.entered_location_name, "field 'enteredLocationName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'sendBtn' and method 'onSubmit'");
    // castView fails, naming the sendBtn field, if submit_btn is not a Button.
    target.sendBtn = Utils.castView(view, R.id.submit_btn, "field 'sendBtn'", Button.class);
    submitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    EnterLocationDialog target = this.target;
    // The target is nulled right after this check, so a repeated unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enteredLocation = null;
    target.enteredLocationName = null;
    target.sendBtn = null;

    submitBtn.setOnClickListener(null);
    submitBtn = null;
  }
}
