/*
 * Base class, built on BaseBindingFragment, for screens whose layout uses a data-binding type T.
 * It reports its own plain class name for analytics. It also offers a static helper that hooks a
 * page-selection listener onto a ViewPager and then replays the pager's current page into that
 * listener through a posted task.
 */
package in.zeta.android.ui.activity;

import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import in.apollo.android.ui.fragment.BaseBindingFragment;

public abstract class ViewPagerBaseActivity<T extends ViewDataBinding> extends BaseBindingFragment<T> {

    public static void attachPageSelectionListener(final ViewPager viewPager, FragmentStatePagerAdapter fragmentManager) {
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            // Starts at -1, meaning no page has been recorded yet; onPageSelected overwrites it,
            // including when the initial page is replayed.
            private int selectedPage = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                selectedPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        viewPager.addOnPageChangeListener(pageChangeListener);
        int finalPosition = viewPager.getCurrentItem();

        // Report the initial page once the pager has been laid out
        viewPager.post(() -> pageChangeListener.onPageSelected(finalPosition));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected String getAnalyticsName() {
        return getClass().getSimpleName();
    }

}
