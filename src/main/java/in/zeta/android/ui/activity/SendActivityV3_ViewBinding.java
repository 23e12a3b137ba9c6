/*
 * Links SendActivityV3's toolbar, tab strip, pager and title fields to their views by id, and
 * clears them again on unbind.
 */
package in.zeta.android.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class SendActivityV3_ViewBinding implements Unbinder {

  private SendActivityV3 target;

  public SendActivityV3_ViewBinding(SendActivityV3 target, View view) {
    this.target = target;

    // Binding fails at once if any of these views is missing or of another type, naming the field
    // in the message.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(view, R.id.send_money_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.send_money_view_pager, "field 'viewPager'", ViewPager.class);
    target.titleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SendActivityV3 target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.titleTv = null;
  }
}
