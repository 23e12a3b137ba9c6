/*
 * Attaches AcceptMoneyFromMobilePhoneFragment's seven view fields to views in its root view, and
 * routes clicks on the generate-store-id button to the fragment's onClick. The button is looked up
 * once and serves as both the field and the click target. unbind nulls the fields, removes the
 * listener and rejects a second call.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class AcceptMoneyFromMobilePhoneFragment_ViewBinding implements Unbinder {
  private AcceptMoneyFromMobilePhoneFragment target;

  /**
   * The same view as generateStoreIdBtn, kept here so unbind can still detach the listener after
   * the fragment field is cleared.
   */
  private View viewGenerateStoreIdBtn;

  public AcceptMoneyFromMobilePhoneFragment_ViewBinding(
      final AcceptMoneyFromMobilePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mobileNumberSubtitle = Utils.findRequiredViewAsType(source, R.id.mobile_number_subtitle, "field 'mobileNumberSubtitle'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.generate_store_id_btn, "field 'generateStoreIdBtn' and method 'onClick'");
    target.generateStoreIdBtn = Utils.castView(view, R.id.generate_store_id_btn, "field 'generateStoreIdBtn'", Button.class);
    viewGenerateStoreIdBtn = view;
    // The debouncing listener suppresses rapid repeat taps, which would otherwise each open a
    // progress dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.storeIdView = Utils.findRequiredViewAsType(source, R.id.store_id, "field 'storeIdView'", TextView.class);
    target.storeIdIcon = Utils.findRequiredViewAsType(source, R.id.store_id_icon, "field 'storeIdIcon'", ImageView.class);
    target.storeIdTitle = Utils.findRequiredViewAsType(source, R.id.store_id_title, "field 'storeIdTitle'", TextView.class);
    target.storeIdSubtitle = Utils.findRequiredViewAsType(source, R.id.store_id_subtitle, "field 'storeIdSubtitle'", TextView.class);
    target.separatorLayout = Utils.findRequiredViewAsType(source, R.id.separator_layout, "field 'separatorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AcceptMoneyFromMobilePhoneFragment target = this.target;
    // Because target is nulled on the first call, a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileNumberSubtitle = null;
    target.generateStoreIdBtn = null;
    target.storeIdView = null;
    target.storeIdIcon = null;
    target.storeIdTitle = null;
    target.storeIdSubtitle = null;
    target.separatorLayout = null;

    viewGenerateStoreIdBtn.setOnClickListener(null);
    viewGenerateStoreIdBtn = null;
  }
}
