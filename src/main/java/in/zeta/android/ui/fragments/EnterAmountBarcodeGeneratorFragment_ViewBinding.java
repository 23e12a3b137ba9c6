/*
 * Links the fragment's annotated fields to views found under a root view and sends clicks on the
 * generate button to onBarcodeGeneratorBtnClick. The constructor looks up and casts each required
 * id, and unbind sets those fields to null and removes the click listener.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class EnterAmountBarcodeGeneratorFragment_ViewBinding implements Unbinder {
  private EnterAmountBarcodeGeneratorFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View generateBarcodeView;

  public EnterAmountBarcodeGeneratorFragment_ViewBinding(final EnterAmountBarcodeGeneratorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.generate_barcode, "field 'barcodeGeneratorBtn' and method 'onBarcodeGeneratorBtnClick'");
    target.barcodeGeneratorBtn = Utils.castView(view, R.id.generate_barcode, "field 'barcodeGeneratorBtn'", Button.class);
    generateBarcodeView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBarcodeGeneratorBtnClick();
      }
    });
    target.amountEnteredShadowEt = Utils.findRequiredViewAsType(source, R.id.enter_amount_shadow_et, "field 'amountEnteredShadowEt'", EditText.class);
    target.enteredAmountTv = Utils.findRequiredViewAsType(source, R.id.enter_amount_display_tv, "field 'enteredAmountTv'", TextView.class);
    target.noInternetTv = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'noInternetTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterAmountBarcodeGeneratorFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeGeneratorBtn = null;
    target.amountEnteredShadowEt = null;
    target.enteredAmountTv = null;
    target.noInternetTv = null;

    generateBarcodeView.setOnClickListener(null);
    generateBarcodeView = null;
  }
}
