/*
 * Binds HomeActivity's tab layout and view pager and forwards page selections from the pager to
 * the activity's onPageSelected. The constructor keeps the pager and its listener in this
 * binding's own fields so that unbind can remove that exact listener. unbind nulls the target
 * first, so calling it twice throws.
 */
package in.zeta.android.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.ZetaViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View homeViewPagerView;
  /**
   * Kept so unbind can pass the same instance to removeOnPageChangeListener; a new listener object
   * would not match the registered one and would leave the forwarding in place.
   */
  private ViewPager.OnPageChangeListener homeViewPagerOnPageChangeListener;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tabs, "field 'tabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.home_view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.home_view_pager, "field 'viewPager'", ZetaViewPager.class);
    homeViewPagerView = view;
    // Only page selection reaches the activity; scroll and scroll-state callbacks are deliberately
    // empty.
    homeViewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(homeViewPagerOnPageChangeListener);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    ((ViewPager) homeViewPagerView).removeOnPageChangeListener(homeViewPagerOnPageChangeListener);
    homeViewPagerOnPageChangeListener = null;
    homeViewPagerView = null;
  }
}
