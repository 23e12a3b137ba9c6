/*
 * Wires HelpCenterActivity's toolbar, view pager and tab strip fields to views found by id in a
 * source view, checking each view's type, and sets them back to null on unbind. The constructor
 * must run before the activity uses those fields. unbind clears its own target reference first, so
 * a second call throws IllegalStateException instead of clearing twice.
 */
package in.zeta.android.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.sodexo.philippines.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_help_center, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_help_center, "field 'viewPager'", ViewPager.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs_help_center, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.pagerSlidingTabStrip = null;
  }
}
