/*
 * Binds the six view fields of ConsizedShadowCardView and routes taps on the delete button to
 * onDeleteCardBtnClicked. The button's click goes through a DebouncingOnClickListener, so a quick
 * repeated tap is dropped rather than calling the delete callback again. unbind nulls every field
 * and removes the click listener from the button, using the view held in a field, and a second
 * call throws.
 */
package in.zeta.android.ui.widgets.shadowCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class ConsizedShadowCardView_ViewBinding implements Unbinder {
  private ConsizedShadowCardView target;

  /**
   * Holds the delete button view so unbind can detach its click listener after the field on the
   * target has been cleared.
   */
  private View view2131296586;

  public ConsizedShadowCardView_ViewBinding(final ConsizedShadowCardView target, View source) {
    this.target = target;

    View view;
    target.cardNameTv = Utils.findRequiredViewAsType(source, R.id.card_name_tv, "field 'cardNameTv'", TextView.class);
    target.cardNumberTv = Utils.findRequiredViewAsType(source, R.id.card_number_tv, "field 'cardNumberTv'", TextView.class);
    target.cardLogoIv = Utils.findRequiredViewAsType(source, R.id.card_logo_iv, "field 'cardLogoIv'", ImageView.class);
    target.cardNetworkIv = Utils.findRequiredViewAsType(source, R.id.card_network_name, "field 'cardNetworkIv'", ImageView.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.shadow_card_layout, "field 'cardLayout'", RelativeLayout.class);
    // Looked up as a plain View first, because the same view both fills deleteCardBtn and gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.delete_card_btn, "field 'deleteCardBtn' and method 'onDeleteCardBtnClicked'");
    target.deleteCardBtn = Utils.castView(view, R.id.delete_card_btn, "field 'deleteCardBtn'", ImageView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteCardBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConsizedShadowCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNameTv = null;
    target.cardNumberTv = null;
    target.cardLogoIv = null;
    target.cardNetworkIv = null;
    target.cardLayout = null;
    target.deleteCardBtn = null;

    // Detaching the listener stops a later tap from calling into a view whose bindings have been
    // cleared.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
