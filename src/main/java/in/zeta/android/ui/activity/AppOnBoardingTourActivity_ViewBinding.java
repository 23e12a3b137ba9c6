/*
 * Connects the tour activity's fields to views in its layout and routes debounced taps on the
 * get-started button to onGetStartedClick. unbind reverses every assignment and removes the click
 * listener, so the activity no longer holds the views.
 */
package in.zeta.android.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class AppOnBoardingTourActivity_ViewBinding implements Unbinder {
    private AppOnBoardingTourActivity target;

    private View getStartedView;

    public AppOnBoardingTourActivity_ViewBinding(final AppOnBoardingTourActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a missing id or a wrong view type raises an error naming the
        // field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.page_indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_get_started, "field 'btnGetStarted' and method 'onGetStartedClick'");
        target.btnGetStarted = Utils.castView(view, R.id.btn_get_started, "field 'btnGetStarted'", Button.class);
        getStartedView = view;
        // The debouncing listener drops rapid repeat taps and forwards only one tap to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetStartedClick();
            }
        });
    }

    @Override
    public void unbind() {
        AppOnBoardingTourActivity target = this.target;
        // Clearing target first makes a second unbind call fail instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicatorLayout = null;
        target.btnGetStarted = null;

        getStartedView.setOnClickListener(null);
        getStartedView = null;
    }
}
