/*
 * Help screen with a swipeable tab strip. The pager gets a tours tab only when the user has a cash
 * card and help is enabled in the corp config, and then a contact tab in every case. Each page
 * selection, plus the first page at start, sends an analytics event named after the tab type
 * shown. Deep links with authority help map here, and their context query parameter reaches the
 * tours tab through the intent extras.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.databinding.HelpCenterPresenter;
import in.zeta.android.databinding.HelpCenterToursViewModel;
import in.zeta.android.ui.adapters.CardsPagerAdapter;
import in.zeta.android.ui.fragments.HelpCenterContactFragment;
import in.zeta.android.ui.fragments.HelpCenterToursFragment;
import in.zeta.android.user.CorpConfigService;

import javax.inject.Inject;

public class HelpCenterActivity extends BaseActivity<HelpCenterPresenter> {

    public static final String DEEPLINKING_AUTHORITY = "help";
    public static final String ANALYTICS_HELP_CENTER_FLOW = "HelpScreen";

    private CardsPagerAdapter adapter;
    @Inject
    WalletManager walletService;
    @Inject
    CorpConfigService corpConfigService;
    @BindView(R.id.view_pager_help_center)
    ViewPager viewPager;
    @BindView(R.id.tabs_help_center)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.toolbar_help_center)
    Toolbar toolbar;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_help_center);
        // Injection must come before setup, because setupTabs reads walletService and
        // corpConfigService.
        ZetaApplication.getComponent(this).inject(this);
        ButterKnife.bind(this);
        setupToolbar();
        setupViewPager();
        // ViewPager does not call onPageSelected for the opening page, so page 0 is tracked here;
        // the adapter must already exist.
        trackPageAnalytics(0);
    }

    private void setupViewPager() {
        // Tabs are added before setAdapter so the pager sees the final page count, and the tab
        // strip is attached after.
        adapter = new CardsPagerAdapter(getSupportFragmentManager());
        setupTabs();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                         @Override
                         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                             /* Do nothing */
                         }

                         @Override
                         public void onPageSelected(int position) {
                             trackPageAnalytics(position);
                         }

                         @Override
                         public void onPageScrollStateChanged(int state) {
                             /* Do Nothing*/
                         }
                     }
        );
        setupTabStrip();
        ViewPagerBaseActivity.attachPageSelectionListener(viewPager, adapter);
    }

    /**
     * Page 0 is tours when that tab exists and contact otherwise, so the event follows the
     * fragment type, not the index.
     */
    private void trackPageAnalytics(int position) {
        if (adapter.getItem(position) instanceof HelpCenterToursFragment) {
            zetaAnalyticsManager.trackEvent("HelpCenter_Tours_Tapped", (Bundle) null);
        } else if (adapter.getItem(position) instanceof HelpCenterContactFragment) {
            zetaAnalyticsManager.trackEvent("HelpCenter_GetInTouch_Tapped", (Bundle) null);
        }
    }

    private void setupTabs() {
        ViewPagerBaseActivity<HelpCenterToursViewModel> toursFragment = new HelpCenterToursFragment();
        // The tours fragment receives all launch extras, including the context value that
        // createIntent sets.
        toursFragment.setArguments(getIntent().getExtras());
        if (walletService.hasCashCard() && corpConfigService.isHelpEnabled()) {
            adapter.addFragment(toursFragment, getResources().getString(R.string.tours));
        }
        adapter.addFragment(new HelpCenterContactFragment(), getResources().getString(R.string.get_in_touch));
    }

    private void setupTabStrip() {
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setHorizontalScrollBarEnabled(true);
        // A scroll offset of 0 keeps the selected tab at the strip's left edge while scrolling.
        pagerSlidingTabStrip.setScrollOffset(0);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Guarded because getSupportActionBar can return null.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Returns false for a null URI or a missing authority instead of throwing.
     */
    public static boolean isHelpUri(Uri intentUri) {
        return intentUri != null && DEEPLINKING_AUTHORITY.equals(intentUri.getAuthority());
    }

    /**
     * uri must be non-null; the context extra is null when the parameter is absent.
     */
    public static Intent createIntent(Context context, Uri uri) {
        Intent starterIntent =  new Intent(context, HelpCenterActivity.class);
        starterIntent.putExtra("context", uri.getQueryParameter("context"));
        return starterIntent;
    }
}
