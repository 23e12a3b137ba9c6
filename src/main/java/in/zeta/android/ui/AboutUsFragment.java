/*
 * Shows the about screen. onCreateView injects dependencies, inflates the layout, caches its
 * views, fills the content from the connector's AppInfo, wires the collapsing toolbar and applies
 * theme drawables. Injection must come first, because the content, toolbar and theme steps read
 * the injected connector and view model. bindViews must run before every step that uses the cached
 * views. The two ripple backgrounds animate only between onResume and onStop.
 */
package in.zeta.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skyfishjy.library.RippleBackground;

import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.zeta.android.app.R;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.ui.components.ViewModelHolder;
import in.zeta.android.ui.d.AppInfo;
import in.zeta.android.ui.about.AboutUsView;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

import javax.inject.Inject;
import timber.log.Timber;

public class AboutUsFragment extends BaseBindingFragment {

    /**
     * Marks the scroll range as not yet read.
     */
    private static final int INVALID_SCROLL_RANGE = -1;
    @Inject
    AboutUsConnector aboutUsConnector;
    @Inject
    BindingViewModel bindingViewModel;

    private Toolbar toolbar;
    private RippleBackground rippleBackground;
    private RippleBackground rippleBackgroundStroke;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View zetaLogoBg;
    private AppBarLayout appBarLayout;
    private View aboutUsContainer;

    /**
     * The connector maps each internal URL to an intent, which this fragment then starts.
     */
    private AboutUsView.AboutUsUrlHandler aboutUsInternalUrlHandler = new AboutUsView.AboutUsUrlHandler() {

        @Override
        public void handle(Context context, String url) {
            Intent intent = aboutUsConnector.getDeepLinkIntent(context, url);
            startActivity(intent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ViewModelHolder) getActivity().getApplicationContext()).getViewModel().injectAboutUsFragment(this);

        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        bindViews(rootView);

        // With no AppInfo this finishes the activity, but onCreateView still goes on to set up the
        // action bar and the theme.
        initAboutUs(aboutUsContainer);
        setupActionBar();

        applyTheme();
        return rootView;
    }

    private void setupActionBar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // When the activity has no support action bar, nothing runs beyond installing the toolbar.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                boolean isVisible = true;
                int scrollRange = INVALID_SCROLL_RANGE;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The range is read on the first callback and reused afterwards.
                    if (scrollRange == INVALID_SCROLL_RANGE) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }

                    // The title shows only when the bar is fully collapsed. Example: with a range
                    // of 300, an offset of -300 sums to 0 and shows the title. An offset of -120
                    // clears it, and isVisible stops later partial offsets from clearing it again.
                    if (scrollRange + verticalOffset == 0) {
                        actionBar.setTitle(getContext().getString(R.string.about_us));
                        isVisible = true;
                    } else if (isVisible) {
                        actionBar.setTitle("");
                        isVisible = false;
                    }
                }
            });

            // Starts empty. The collapsing layout's own title is turned off, so only this action
            // bar title is used.
            actionBar.setTitle("");
            collapsingToolbarLayout.setTitleEnabled(false);
            Drawable drawable = getResources().getDrawable(R.drawable.back_arrow);
            // The back arrow is tinted with the theme's icon colour.
            drawable.setColorFilter(bindingViewModel.getColorModel().getIconColor(), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }

    private void bindViews(final View rootView) {
        rippleBackground = rootView.findViewById(R.id.ripple_bg);
        rippleBackgroundStroke = rootView.findViewById(R.id.ripple_bg_stroke);
        collapsingToolbarLayout = rootView.findViewById(R.id.collapsing_toolbar);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        toolbar = rootView.findViewById(R.id.about_us_toolbar);
        zetaLogoBg = rootView.findViewById(R.id.about_icon);

        aboutUsContainer = rootView.findViewById(R.id.about_us_container);
    }

    /**
     * Needs both bindViews and injection done first, since it reads both.
     */
    private void applyTheme() {
        aboutUsContainer.setBackground(bindingViewModel.getDrawableModel().getBackgroundDrawable());
        zetaLogoBg.setBackground(bindingViewModel.getDrawableModel().getLogoDrawable());
        collapsingToolbarLayout.setContentScrim(bindingViewModel.getDrawableModel().getToolbarDrawable());
    }

    @Override
    public void onResume() {
        super.onResume();
        rippleBackground.startRippleAnimation();
        rippleBackgroundStroke.startRippleAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        rippleBackground.stopRippleAnimation();
        rippleBackgroundStroke.stopRippleAnimation();
    }

    private void initAboutUs(View view) {
        AppInfo appInfo = aboutUsConnector.createHomeScreenModel();
        // Logs, shows a toast and finishes the activity instead of binding content.
        if (appInfo == null) {
            Timber.wtf("something if wrong. About us config is null here");
            ToastUtils.showToast(getActivity(), R.string.something_went_wrong);
            getActivity().finish();
            return;
        }

        AboutUsView aboutUsView = new AboutUsView(view);
        aboutUsView.bind(getActivity(), appInfo);
        aboutUsView.setAboutUsInternalUrlHandler(aboutUsInternalUrlHandler);
    }

    @Override
    protected String getAnalyticsName() {
        return "AboutUsPage";
    }
}
