/*
 * Binds AcceptMoneyActivity's toolbar, pager and tab strip fields to views found by id in the
 * source view. Each lookup fails if its view is missing or of the wrong type. unbind nulls those
 * fields and the stored target, so the binding can be cleared only once.
 */
package in.zeta.android.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.sodexo.philippines.R;

public class AcceptMoneyActivity_ViewBinding implements Unbinder {
  private AcceptMoneyActivity target;

  public AcceptMoneyActivity_ViewBinding(AcceptMoneyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    AcceptMoneyActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.pagerSlidingTabStrip = null;
  }
}
