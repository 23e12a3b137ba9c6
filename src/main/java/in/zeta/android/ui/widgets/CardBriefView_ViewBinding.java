/*
 * Binds CardBriefView's five view fields to their ids in a source view and clears them again on
 * unbind. Each lookup requires the view to exist and be of the stated type, and the quoted field
 * name goes into the error raised when it is not. unbind may run once; a second call throws
 * IllegalStateException because target was already set to null.
 */
package in.zeta.android.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class CardBriefView_ViewBinding implements Unbinder {
  private CardBriefView target;

  public CardBriefView_ViewBinding(CardBriefView target, View source) {
    this.target = target;

    target.cardLogoIv = Utils.findRequiredViewAsType(source, R.id.card_logo_iv, "field 'cardLogoIv'", ImageView.class);
    target.cardNameTv = Utils.findRequiredViewAsType(source, R.id.card_name_tv, "field 'cardNameTv'", TextView.class);
    target.cardBalanceTv = Utils.findRequiredViewAsType(source, R.id.card_balance_tv, "field 'cardBalanceTv'", TextView.class);
    target.removeOptionTv = Utils.findRequiredViewAsType(source, R.id.remove_btn, "field 'removeOptionTv'", TextView.class);
    target.cardDescTv = Utils.findRequiredViewAsType(source, R.id.card_desc_tv, "field 'cardDescTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CardBriefView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLogoIv = null;
    target.cardNameTv = null;
    target.cardBalanceTv = null;
    target.removeOptionTv = null;
    target.cardDescTv = null;
  }
}
