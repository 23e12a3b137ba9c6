/*
 * Runs the home screen: it builds a tab pager from the HomeTab enum, puts the hamburger fragment
 * into a drawer and routes incoming deep links to a tab. A link's URI authority picks the tab
 * through HomeTab.forAuthority. handleIntent selects that page and passes the URI to the tab's
 * fragment if that fragment is already a DeepLinkHandler; otherwise it parks the URI in
 * pendingDeepLink until onAttachFragment sees a fragment of exactly that tab's class. onCreate and
 * onNewIntent both feed handleIntent, so links work on first launch and on an already open screen.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.userdata.reporters.CallLogReporter;
import in.apollo.android.userdata.reporters.ContactsReporter;
import in.apollo.android.userdata.reporters.LocationReporter;
import in.zeta.android.ZetaApplication;
import in.zeta.android.rating.AppRatingManager;
import in.zeta.android.social.InboxFragment;
import in.zeta.android.ui.fragments.ActivitiesFragment;
import in.zeta.android.ui.fragments.HamburgerTemplateFragment;
import in.zeta.android.ui.fragments.OffersTemplateFragment;
import in.zeta.android.ui.fragments.ShopHooksTemplateFragment;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.util.Blurrer;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.communication.common.drawer.DrawerHost;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.spotlight.SpotlightManager;
import in.zeta.apollo.communication.spotlight.ui.presenter.SpotlightPresenter;
import in.zeta.apollo.communication.spotlight.ui.view.SpotlightView;
import in.zeta.apollo.communication.ui.drawer.DrawerToggleHost;
import in.zeta.apollo.communication.ui.menu.HamburgerMenuHost;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.DeepLinkHandler;
import in.zeta.apollo.widgets.ui.widgets.ZetaViewPager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The home screen: a pager of tabs (home cards, activities, offers, zapps, inbox) with the
 * hamburger menu in a drawer. Deep links such as sdp://home, sdp://addFunds or
 * sdp://inbox?communicationID=.. select their tab and are handed to its fragment.
 */
public class HomeActivity extends BaseActivity implements HamburgerMenuHost, DrawerToggleHost, DrawerHost,
        AppRatingManager.RatingListener {

    /**
     * Boolean extra that startWithHamburgerToggle writes and handleIntent reads and then removes.
     */
    private static final String ARG_TOGGLE_HAMBURGER = "ARG_TOGGLE_HAMBURGER";

    @BindView(R.id.home_tabs)
    TabLayout tabLayout;
    @BindView(R.id.home_view_pager)
    ZetaViewPager viewPager;

    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    SpotlightManager spotlightService;
    @Inject
    InboxManager inboxService;
    @Inject
    Blurrer blurrer;
    @Inject
    SpotlightPresenter spotlightAdapter;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    WalletManager walletService;
    @Inject
    CorpConfigService corpConfigService;
    @Inject
    AppRatingManager appRatingService;
    @Inject
    AuthenticationPreferenceManager authenticationPreferenceManager;
    @Inject
    EncryptedStoreService encryptedStoreService;
    @Inject
    UiConfigStore uiConfigService;
    @Inject
    PaymentInstrumentManager paymentInstrumentService;
    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;
    @Inject
    ContactsReporter contactsReportingService;
    @Inject
    CallLogReporter callLogReporterService;
    @Inject
    LocationReporter locationReportingService;

    /**
     * Looked up by id in onCreate rather than bound, and must be set before setupHamburgerMenu
     * hands it to the hamburger fragment.
     */
    private DrawerLayout drawerLayout;
    private SpotlightView spotlightView;
    /**
     * Built in setupTabs. handleIntent and onPageSelected index into its tab list, so it must
     * exist before the first intent is handled.
     */
    private HomeViewPagerAdapter adapter;
    /**
     * A deep link whose tab fragment is not attached yet. onAttachFragment hands it over.
     */
    private Uri pendingDeepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Injection runs before any injected field is used; onResume relies on appRatingService
        // and spotlightAdapter being set.
        ZetaApplication.getComponent(this).inject(this);
        // Binding comes after setContentView because it looks the tab and pager views up in the
        // layout set above.
        ButterKnife.bind(this);
        drawerLayout = findViewById(R.id.home_drawer_layout);
        spotlightView = findViewById(R.id.home_spotlight_view);

        setupTabs();
        setupHamburgerMenu();
        // Runs last because it reads adapter and viewPager, which setupTabs prepares.
        handleIntent(getIntent());
    }

    private void setupTabs() {
        // The home tab's fragment keeps its state while the user visits the other tabs.
        adapter = new HomeViewPagerAdapter(getSupportFragmentManager(), Collections.singletonList(HomeTab.HOME));
        for (HomeTab homeTab : HomeTab.values()) {
            adapter.addTab(homeTab);
        }
        // Keeps one page on each side of the current page alive beside it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below labels tab i from
        // homeTabs.get(i); a missing tab is skipped rather than failing.
        tabLayout.setupWithViewPager(viewPager);
        List<HomeTab> homeTabs = adapter.getHomeTabs();
        for (int i = 0; i < homeTabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(homeTabs.get(i).titleRes).setIcon(homeTabs.get(i).iconRes);
            }
        }
    }

    private void setupHamburgerMenu() {
        RelativeLayout hamburgerFragmentContainer = findViewById(R.id.hamburger_fragment_container);
        HamburgerTemplateFragment hamburgerFragment = new HamburgerTemplateFragment();
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved; the transaction itself is carried out later, not within this call.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.hamburger_fragment_container, hamburgerFragment)
                .commitAllowingStateLoss();
        hamburgerFragment.attachDrawerListener(drawerLayout, hamburgerFragmentContainer);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one that started the
        // activity.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Selects the tab the deep link names and hands the link to that tab's fragment, now if it is
     * attached, otherwise once it attaches. A toggle request opens the hamburger menu.
     */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra(ARG_TOGGLE_HAMBURGER, false)) {
            // Removing the extra keeps a later pass over this same Intent object from opening the
            // menu again.
            intent.removeExtra(ARG_TOGGLE_HAMBURGER);
            openDrawer();
        }
        Uri uri = intent.getData();
        HomeTab homeTab = uri == null ? null : HomeTab.forAuthority(uri.getAuthority());
        if (homeTab == null) {
            return;
        }
        // The tab's place in the adapter's list, which both setCurrentItem and
        // getRegisteredFragment use.
        int position = adapter.getHomeTabs().indexOf(homeTab);
        viewPager.setCurrentItem(position);
        Fragment fragment = adapter.getRegisteredFragment(position);
        if (fragment instanceof DeepLinkHandler) {
            ((DeepLinkHandler) fragment).handleDeepLink(uri);
        } else {
            // Only one link waits at a time, so a newer link that cannot be delivered replaces an
            // older one.
            pendingDeepLink = uri;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Matches on the exact fragment class of the pending link's tab, so another tab's handler
        // or a subclass does not consume it. forAuthority cannot return null here, because only
        // links with a known tab are parked.
        if (pendingDeepLink != null && fragment instanceof DeepLinkHandler
                && fragment.getClass() == HomeTab.forAuthority(pendingDeepLink.getAuthority()).clazz) {
            ((DeepLinkHandler) fragment).handleDeepLink(pendingDeepLink);
            // Cleared so the link is handled once, not again on a later attach.
            pendingDeepLink = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching also syncs ratings that could not be uploaded earlier.
        appRatingService.attachListener(this);
        // Loads the spotlight on every resume, not only after creation.
        spotlightAdapter.loadSpotlight(spotlightView);
    }

    @Override
    protected void onPause() {
        // Detaching before super.onPause pairs with the attach in onResume, so the listener is
        // registered only between resume and pause.
        appRatingService.detachListener();
        super.onPause();
    }

    /**
     * Bound to home_view_pager by HomeActivity_ViewBinding.
     */
    void onPageSelected(int position) {
        Bundle bundle = new Bundle();
        // The selected tab's analyticsName, for example Inbox for INBOX, is sent as item_name.
        bundle.putString("item_name", adapter.getHomeTabs().get(position).analyticsName);
        zetaAnalyticsManager.logEvent("Home_Tab_Selected", bundle);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the menu, then returns to the home tab, then leaves the app.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void toggleMenu() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * The home tab holds back its own prompts, such as education, while the menu covers it.
     */
    @Override
    public boolean isBlocking() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void addDrawerToggle(ActionBarDrawerToggle drawerToggle) {
        // Lets an ActionBarDrawerToggle follow the drawer's slides, opens and closes.
        drawerLayout.addDrawerListener(drawerToggle);
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public static boolean canHandle(Context context, Uri uri) {
        // True when the URI's authority belongs to some tab; the context argument is not
        // consulted.
        return uri != null && HomeTab.forAuthority(uri.getAuthority()) != null;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = createIntent(context);
        intent.setData(uri);
        // An open home screen receives the link in onNewIntent instead of a second copy opening.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Returns to the existing home screen, closing the screens above it, and works from any context.
     */
    public static Intent createHomeIntentWithFlags(Context context) {
        Intent intent = createIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Opens the home screen; with toggleHamburger the hamburger menu opens on arrival.
     */
    public static void startWithHamburgerToggle(Context context, boolean toggleHamburger) {
        Intent intent = createHomeIntentWithFlags(context);
        // With false the extra is still written, and handleIntent then treats it as absent.
        intent.putExtra(ARG_TOGGLE_HAMBURGER, toggleHamburger);
        context.startActivity(intent);
    }

    /**
     * One page of the home pager, with the deep-link authorities that open it.
     */
    enum HomeTab {
        /**
         * The strings after the analytics name are the authorities forAuthority matches against;
         * HOME answers to four of them.
         */
        HOME(HomeFragmentV4.class, R.string.home_tab_home, R.drawable.home_tab_home, "Home",
                "home", "addFunds", "supercard", "mealOnlySuperCard"),
        ACTIVITIES(ActivitiesFragment.class, R.string.home_tab_activities, R.drawable.home_tab_activities, "Activities",
                ActivitiesFragment.DEEPLINKING_AUTHORITY),
        /**
         * OFFERS lists no authorities, so no deep link selects it and canHandle is never true for
         * it.
         */
        OFFERS(OffersTemplateFragment.class, R.string.home_tab_offers, R.drawable.home_tab_offers, "Offers"),
        ZAPPS(ShopHooksTemplateFragment.class, R.string.home_tab_zapps, R.drawable.home_tab_zapps, "Zapps",
                ShopHooksTemplateFragment.DEEPLINKING_AUTHORITY),
        INBOX(InboxFragment.class, R.string.home_tab_inbox, R.drawable.home_tab_inbox, "Inbox",
                InboxFragment.DEEPLINKING_AUTHORITY);

        /**
         * onAttachFragment compares this with the attaching fragment's class to deliver a parked
         * link.
         */
        final Class<? extends Fragment> clazz;
        /**
         * titleRes and iconRes label the tab in setupTabs, and analyticsName is logged by
         * onPageSelected.
         */
        final int titleRes;
        final int iconRes;
        final String analyticsName;
        private final List<String> authorities;

        HomeTab(Class<? extends Fragment> clazz, int titleRes, int iconRes, String analyticsName, String... authorities) {
            this.clazz = clazz;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.analyticsName = analyticsName;
            // Arrays.asList gives a fixed-size list backed by the varargs array, which
            // forAuthority only reads.
            this.authorities = Arrays.asList(authorities);
        }

        /**
         * The fragment arguments. The adapter gives every fragment a Bundle of its own, which the
         * fragments' deep-link handlers write into.
         */
        Bundle getArgs() {
            return new Bundle();
        }

        /**
         * Scans tabs in declaration order and returns the first one listing the authority, so a
         * value shared by two tabs resolves to the earlier tab; an authority no tab lists gives
         * null.
         */
        static HomeTab forAuthority(String authority) {
            for (HomeTab homeTab : values()) {
                if (homeTab.authorities.contains(authority)) {
                    return homeTab;
                }
            }
            return null;
        }
    }
}
