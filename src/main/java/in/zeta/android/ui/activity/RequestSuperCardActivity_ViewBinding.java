/*
 * Binds RequestSuperCardActivity's toolbar, address fields and state dropdown from the source
 * view. It routes clicks on the submit button to onSubmitButtonClicked through a debouncing
 * listener. unbind clears those fields and removes the click listener, and it throws if called a
 * second time.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class RequestSuperCardActivity_ViewBinding implements Unbinder {
  private RequestSuperCardActivity target;

  /**
   * Kept so that unbind can clear the click listener on the same button.
   */
  private View submitButtonView;

  public RequestSuperCardActivity_ViewBinding(final RequestSuperCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addressLine1ET = Utils.findRequiredViewAsType(source, R.id.et_address_1, "field 'addressLine1ET'", EditText.class);
    target.addressLine2ET = Utils.findRequiredViewAsType(source, R.id.et_address_2, "field 'addressLine2ET'", EditText.class);
    target.cityET = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'cityET'", EditText.class);
    target.pincodeET = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'pincodeET'", EditText.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'stateView'", AutoCompleteTextView.class);
    // The submit button is looked up only to attach the click handler; the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onSubmitButtonClicked'");
    submitButtonView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap starts one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RequestSuperCardActivity target = this.target;
    // target is nulled just below, so a repeated unbind fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addressLine1ET = null;
    target.addressLine2ET = null;
    target.cityET = null;
    target.pincodeET = null;
    target.stateView = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
