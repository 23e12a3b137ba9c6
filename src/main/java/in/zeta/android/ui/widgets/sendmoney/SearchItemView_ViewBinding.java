/*
 * Connects the four @BindView fields of SearchItemView to views found in an inflated hierarchy,
 * and clears them on unbind. Each lookup fails at once if its id is missing or the view has a
 * different type, so the layout must contain all four views.
 */
package in.zeta.android.ui.widgets.sendmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.android.ui.widgets.SendMoneyAvatarView;

public class SearchItemView_ViewBinding implements Unbinder {
  private SearchItemView target;

  public SearchItemView_ViewBinding(SearchItemView target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", ImageView.class);
    target.primaryText = Utils.findRequiredViewAsType(source, R.id.primary_text, "field 'primaryText'", TextView.class);
    target.secondaryText = Utils.findRequiredViewAsType(source, R.id.secondary_text, "field 'secondaryText'", TextView.class);
    target.bankLogoView = Utils.findRequiredViewAsType(source, R.id.bank_logo_view, "field 'bankLogoView'", SendMoneyAvatarView.class);
  }

  @Override
  public void unbind() {
    SearchItemView target = this.target;
    // target is nulled before the fields are cleared, so a second unbind is caught here and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.primaryText = null;
    target.secondaryText = null;
    target.bankLogoView = null;
  }
}
