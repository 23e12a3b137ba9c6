/*
 * Binds ConvertMobilePassFragment's view fields by resource id and routes the convert button's
 * clicks to convertMobilePassNowBtn; unbind clears all of it. The constructor looks up each
 * required view with its type and assigns it straight into the fragment's fields. unbind may be
 * called once, and it nulls those fields and removes the click listener.
 */
package in.zeta.android.ui.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import me.grantland.widget.AutofitTextView;

public class ConvertMobilePassFragment_ViewBinding implements Unbinder {
  private ConvertMobilePassFragment target;

  /**
   * Kept so unbind can clear the listener after the fragment's own button field has been nulled.
   */
  private View convertMobilePassNowBtnView;

  public ConvertMobilePassFragment_ViewBinding(final ConvertMobilePassFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type; the description string names the
    // field in the error raised when it doesn't.
    target.mobilePassNumberShadowEt = Utils.findRequiredViewAsType(source, R.id.mobile_pass_number_shadow, "field 'mobilePassNumberShadowEt'", EditText.class);
    target.invalidMobilePassNumberMsg = Utils.findRequiredViewAsType(source, R.id.invalid_mobile_pass_number_msg, "field 'invalidMobilePassNumberMsg'", TextView.class);
    target.mobilePassNumberTv = Utils.findRequiredViewAsType(source, R.id.mobile_pass_number_tv, "field 'mobilePassNumberTv'", AutofitTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.convert_mobile_pass_now_btn, "field 'convertNowBtn' and method 'convertMobilePassNowBtn'");
    target.convertNowBtn = Utils.castView(view, R.id.convert_mobile_pass_now_btn, "field 'convertNowBtn'", Button.class);
    convertMobilePassNowBtnView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops clicks that follow too
    // quickly on an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.convertMobilePassNowBtn(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ConvertMobilePassFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobilePassNumberShadowEt = null;
    target.invalidMobilePassNumberMsg = null;
    target.mobilePassNumberTv = null;
    target.toolbar = null;
    target.convertNowBtn = null;

    convertMobilePassNowBtnView.setOnClickListener(null);
    convertMobilePassNowBtnView = null;
  }
}
