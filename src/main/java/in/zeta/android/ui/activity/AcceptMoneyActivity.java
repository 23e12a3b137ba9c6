/*
 * Tabbed screen for receiving money. It always shows a page for receiving from a mobile phone, and
 * shows a bank-account page only when a gatekeeper flag and the IFI config both allow it. onCreate
 * sets the layout, injects services, binds views, then builds the toolbar and the pager; an intent
 * extra can open the bank-account page first. Static helpers recognise the "receiveFunds"
 * deep-link authority and build a plain launch intent.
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
import in.zeta.android.di.AcceptMoneyComponent;
import in.zeta.android.ui.adapters.CardsPagerAdapter;
import in.zeta.android.ui.fragments.AcceptMoneyFromBankAccountFragment;
import in.zeta.android.ui.fragments.AcceptMoneyFromMobilePhoneFragment;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Inject;

public class AcceptMoneyActivity extends BaseActivity<AcceptMoneyComponent> {

    /**
     * createIntent never sets this extra, so callers that want the bank-account page in front must
     * add it to the intent themselves.
     */
    private static final String ARG_IMPS_IN_FOCUS = "ARG_IMPS_IN_FOCUS";
    private static final String DEEPLINKING_AUTHORITY = "receiveFunds";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.tabs) PagerSlidingTabStrip pagerSlidingTabStrip;

    private CardsPagerAdapter adapter;

    @Inject GatekeeperManager gatekeeperService;
    @Inject WalletManager walletService;
    @Inject IfiConfigManager ifiService;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_receive_money);

        ZetaApplication.getComponent(this).inject(this);
        // Binds after setContentLayout, because the bound views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        setupToolbar();
        setupViewPager();
        boolean isImpsInFocus = getIntent().getBooleanExtra(ARG_IMPS_IN_FOCUS, false);
        if (isImpsInFocus) {
            // Gives -1 when the bank-account page was left out, and the pager then stays on its
            // first page.
            int index = findImpsPageIndex();
            if (index != -1) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    /**
     * Scans the adapter's pages in order and returns the first bank-account fragment's position,
     * for example 1 when both pages exist.
     */
    private int findImpsPageIndex() {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof AcceptMoneyFromBankAccountFragment) {
                return i;
            }
        }
        return -1;
    }

    private void setupViewPager() {

        adapter = new CardsPagerAdapter(getSupportFragmentManager());

        // Pages are added before the adapter is attached, so the pager sees the full page list
        // from the start.
        addPages();

        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive, which with at most two pages
        // keeps both.
        viewPager.setOffscreenPageLimit(1);


        // Comes after setAdapter, because the tab strip builds its tabs from the pager's adapter.
        setupTabStrip();

        ViewPagerBaseActivity.attachPageSelectionListener(viewPager, adapter);
    }

    private void addPages() {
        adapter.addFragment(new AcceptMoneyFromMobilePhoneFragment(), getResources().getString(R.string.from_mobile_phone));
        // Both checks must pass for the bank-account page to be added; otherwise only the
        // mobile-phone page exists.
        if (gatekeeperService.isEnabled("android_show_accept_money_imps_in", true) && ifiService.isImpsInEnabled(false)) {
            adapter.addFragment(new AcceptMoneyFromBankAccountFragment(), getResources().getString(R.string.from_bank_account));
        }
    }

    private void setupTabStrip() {
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setHorizontalScrollBarEnabled(true);
        pagerSlidingTabStrip.setScrollOffset(0);
        pagerSlidingTabStrip.requestFocus();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Matches the authority exactly and case-sensitively; a null URI gives false.
     */
    public static boolean isReceiveFundsUri(final Uri uri) {
        return uri != null &&
                DEEPLINKING_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Carries no extras, so the mobile-phone page opens first.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AcceptMoneyActivity.class);
    }
}
