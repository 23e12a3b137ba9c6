/*
 * Shows the app intro as a swipeable pager of pages built by the injected onboarding service, with
 * a row of dots that is swapped for a get-started button on the last page. Every page change goes
 * through onPageChanged, which logs a swipe event, stores the position and updates the dots or the
 * button. Tapping the button may log out a stored user, logs the chosen flow and reports RESULT_OK
 * through the app's activity result notifier.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.onboarding.OnboardingPages;
import in.zeta.android.databinding.WalkthroughBinding;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.ui.adapters.OnBoardingPagerAdapter;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;
import in.apollo.android.ApolloApplication;

public class AppOnBoardingTourActivity extends BaseActivity<WalkthroughBinding> {

    /**
     * Deep links whose authority equals either of these two values open this tour, as checked by
     * isOnBoardingDeepLink.
     */
    public static final String DEEPLINK_AUTHORITY = "app_intro";
    public static final String DEEPLINK_AUTHORITY_v2 = "startAppIntro";
    @BindView(R.id.page_indicator_layout)
    LinearLayout indicatorLayout;
    @BindView(R.id.btn_get_started)
    Button btnGetStarted;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @Inject
    @Named("signingAuthority")
    SigningAuthority signingAuthority;
    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;
    @Inject
    OnboardingPages appTourService;
    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;
    /**
     * Holds one dot per adapter page, created in createIndicators and indexed by page position in
     * onPageChanged.
     */
    private ImageView[] indicators;
    private OnBoardingPagerAdapter adapter;
    /**
     * Holds the last position passed to onPageChanged. It starts at 0 and is compared with each
     * new position to pick the swipe direction.
     */
    private int currentPagePosition;

    public static Intent createIntent(Context context) {
        return new Intent(context, AppOnBoardingTourActivity.class);
    }

    public static boolean isOnBoardingDeepLink(Uri deeplink) {
        return Objects.equals(deeplink.getAuthority(), DEEPLINK_AUTHORITY) || Objects.equals(deeplink.getAuthority(), DEEPLINK_AUTHORITY_v2);
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.app_activity_onboarding_tour);
        // Binding must follow setContentLayout so the views exist. Injection must come before the
        // adapter setup, because the pages come from the injected service.
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);
        adapter = new OnBoardingPagerAdapter(getSupportFragmentManager());
        adapter.setOrderedAppTourScreens(appTourService.buildPages());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The dots can only be created once the adapter is set, since their number comes from
        // adapter.getCount().
        createIndicators();
        zetaAnalyticsManager.trackEvent("App_Intro_Presented");
        showIndicators();
    }

    private void showIndicators() {
        btnGetStarted.setVisibility(View.INVISIBLE);
        indicatorLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_get_started)
    protected void onGetStartedClick() {
        zetaAnalyticsManager.trackEvent("App_Intro_GetStarted_Clicked");
        // The id is read before any logout, so trackGetStartedClick picks its event from the user
        // as they were when the button was tapped.
        String userId = userAuthManager.getUserId();
        // A stored user id together with an unsigned signing authority clears the old account data
        // before continuing. A blank id skips this step.
        if (!(StringUtils.isBlank(userId)) && !(signingAuthority.isSigned())) {
            ToastUtils.showToast(this, getString(R.string.clearing_old_data));
            zetaAnalyticsManager.trackEvent("SignUp_AutoLogoutUser", (Bundle) null);
            userAuthManager.logout();
        }
        trackGetStartedClick(userId);
        ApolloApplication.getInstance().getAppComponent().activityResultNotifier().notifyResult(this, RESULT_OK);
    }

    private void trackGetStartedClick(String userId) {
        if (!StringUtils.isBlank(userId)) {
            zetaAnalyticsManager.trackEvent("SignIn_GetStarted_Clicked", (Bundle) null);
        } else {
            zetaAnalyticsManager.trackEvent("SignUp_GetStarted_Clicked", (Bundle) null);
        }
    }

    private void createIndicators() {
        // With zero pages the array is empty and no dots are added.
        indicators = new ImageView[adapter.getCount()];
        for (int i = 0; i < adapter.getCount(); i++) {
            indicators[i] = new ImageView(this);
            indicators[i].setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            indicators[i].setPadding(10, 0, 10, 0);
            indicatorLayout.addView(indicators[i]);
        }
        // Marks the first page as selected through the same path as a real page change, so it also
        // logs a swipe event.
        onPageChanged(0);
    }

    private void onPageChanged(int currentPagePosition) {
        // This value is positive when moving back: going from page 2 to page 1 gives 1 and logs a
        // left swipe. Moving forward or staying on the same page logs a right swipe.
        int difference = this.currentPagePosition - currentPagePosition;
        if (difference > 0) {
            zetaAnalyticsManager.trackEvent("App_Intro_Swiped_Left");
        } else {
            zetaAnalyticsManager.trackEvent("App_Intro_Swiped_Right");
        }
        // On the last page, for example position 3 of 4 pages, the dots are hidden and left
        // unchanged, and only the button is shown.
        if (currentPagePosition == adapter.getCount() - 1) {
            btnGetStarted.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.INVISIBLE);
            this.currentPagePosition = currentPagePosition;
        } else {
            btnGetStarted.setVisibility(View.INVISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            this.currentPagePosition = currentPagePosition;
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i == currentPagePosition) {
                    indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot_indicator));
                } else {
                    indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.unselected_dot_indicator));
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest launch data.
        setIntent(intent);
    }
}
