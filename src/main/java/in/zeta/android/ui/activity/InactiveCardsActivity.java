/*
 * Shows the user's paused cards, and closed cards when there are any, as tabs in a view pager.
 * onCreate injects services and binds views; then loadTabs waits for the first map of associated
 * items and chooses the tabs: Paused and Closed when the closed-cards flag is on and the current
 * instrument has closed items, otherwise one paused tab, which is also the choice on error. Static
 * helpers build intents for plain starts and for paused-cards deep links, whose unpause path and
 * card id are passed to the paused-cards fragment. Back presses go first to the current page's
 * fragment, and hideTabs and showTabs let fragments hide the tab strip and lock swiping.
 */
package in.zeta.android.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.associateditems.AssociatedItemsManager;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ssc.model.AssociatedItem;
import in.zeta.android.databinding.InactiveCardsPresenter;
import in.zeta.android.databinding.UnusedCardsBinding;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.ssc.CardState;
import in.zeta.android.ui.adapters.CardsPagerAdapter;
import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.ui.fragments.UnusedCardsFragment;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.BackPressHandler;
import in.zeta.apollo.widgets.ui.widgets.TabsVisibilityListener;
import in.zeta.apollo.widgets.ui.widgets.ZetaViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class InactiveCardsActivity extends BaseActivity<InactiveCardsPresenter> implements TabsVisibilityListener {
  private static final String ARG_IS_PAUSED_CARDS = "IS_PAUSED_CARDS";
  public static final String ARG_IS_UNPAUSE_CARD = "IS_UNPAUSE_CARD";
  /**
   * Serves as the deep-link query parameter name, the intent extra key and the fragment argument
   * key for the card id.
   */
  public static final String ARG_CARD_ID = "cardID";
  public static final String ARG_PRODUCT_TYPE = "PRODUCT_TYPE";
  public static final String ARG_UNUSED_CARDS_TYPE = "ARG_UNUSED_CARDS_TYPE";

  /**
   * A URI with this authority counts as a paused-cards deep link; with path /unpause and a
   * non-blank cardID query parameter it also names a card to unpause, e.g. authority pausedCards,
   * path /unpause, cardID=42 yields IS_UNPAUSE_CARD true and cardID "42".
   */
  public static final String DEEPLINKING_AUTHORITY = "pausedCards";
  public static final String UNPAUSE_PATH = "/unpause";

  @Inject
  PaymentInstrumentManager paymentInstrumentService;

  @Inject
  AssociatedItemsManager paymentInstrumentsAssociatedItemsService;

  @Inject
  WalletManager walletService;

  @Inject
  GatekeeperManager gatekeeperService;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.view_pager)
  ZetaViewPager viewPager;

  @BindView(R.id.tabs)
  PagerSlidingTabStrip pagerSlidingTabStrip;

  /**
   * Created in setUpAdapter, filled asynchronously by loadTabs, and attached to the pager only
   * after its fragments are added.
   */
  private CardsPagerAdapter adapter;
  private String productType;

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views are bound and productType is read before setUpAdapter, because the callbacks in
    // loadTabs use the pager, the tab strip and productType.
    setContentLayout(R.layout.activity_inactive_cards);
    ZetaApplication.getComponent(this).inject(this);
    ButterKnife.bind(this);
    productType = getIntent().getStringExtra(ARG_PRODUCT_TYPE);
    setUpAdapter();
    setUpToolbar();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        // The Up arrow first lets the current fragment reset itself; only if it declines does it
        // act like back, which asks the fragment again through onBackPressed.
        if (!handleBackPress()) {
          onBackPressed();
        }
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // A fragment that handles the back press keeps the activity open.
    if (!handleBackPress()) {
      super.onBackPressed();
    }
  }

  /**
   * Returns true only when the page now shown is a BackPressHandler whose tryReset reports that it
   * handled the event; a null fragment or one of another type yields false.
   */
  private boolean handleBackPress() {
    boolean disposeEvent = false;
    if (adapter.getFragment(viewPager.getCurrentItem()) != null && adapter.getFragment(viewPager.getCurrentItem()) instanceof BackPressHandler) {
      disposeEvent = ((BackPressHandler) adapter.getFragment(viewPager.getCurrentItem())).tryReset();
      Log.e("BACKPRESS", "Try reset");
    }
    return disposeEvent;
  }

  private void setUpToolbar() {
    setSupportActionBar(toolbar);
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setDisplayShowTitleEnabled(false);
    }
  }

  private void setUpAdapter() {
    adapter = new CardsPagerAdapter(getSupportFragmentManager());
    loadTabs();
  }

  private void loadTabs() {
    // With no current payment instrument no tabs are added and the pager stays without an adapter.
    PaymentInstrumentWrapper paymentInstrument = paymentInstrumentService.getCurrentPaymentInstrument();
    if (paymentInstrument != null) {
      // take(1) builds the tabs from the first emitted map only, so later updates cannot add
      // duplicate fragments; observeOn moves the callbacks to the main thread because they change
      // views, and the subscription is held in disposables.
      disposables
          .add(paymentInstrumentsAssociatedItemsService.observeAssociatedItems().observeOn(AndroidSchedulers.mainThread()).take(1L)
              .subscribe((Consumer<Map<AssociatedItemsManager.AssociatedItemsKey, List<AssociatedItem>>>) associatedItemsMap -> {
                // Closed items are looked up by the instrument's title together with the CLOSED
                // state; a missing entry counts as an empty list.
                List<AssociatedItem> closedLinkedAssociatedItems = associatedItemsMap.get(new AssociatedItemsManager.AssociatedItemsKey(paymentInstrument.getTitle(), CardState.CLOSED));
                List<AssociatedItem> closedCards = closedLinkedAssociatedItems == null ? new ArrayList<>() : closedLinkedAssociatedItems;
                // Two tabs need the flag, which defaults to true, and at least one closed item:
                // two closed items under this title give Paused and Closed tabs with rounded
                // styling, while none gives one tab titled with paused_cards.
                if (gatekeeperService.isEnabled("android_show_closed_cards", true) && !closedCards.isEmpty()) {
                  adapter.addFragment(createPausedCardsFragment(), getString(R.string.paused));
                  adapter.addFragment(createClosedCardsFragment(), getString(R.string.closed));
                  setUpViewPager();
                  pagerSlidingTabStrip.setTabBackground(R.drawable.rounded_corners_solid_fill_selected);
                  pagerSlidingTabStrip.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_solid_fill_dark));
                } else {
                  Timber.d("Not adding closed cards. Adding paused cards fragment.");
                  adapter.addFragment(createPausedCardsFragment(), getString(R.string.paused_cards));
                  setUpViewPager();
                }
              }, (Consumer<Throwable>) error -> {
                // On error the single tab uses the shorter paused title rather than paused_cards.
                Timber.w(error, "Could not get closed cards. Adding paused cards fragment.");
                adapter.addFragment(createPausedCardsFragment(), getString(R.string.paused));
                setUpViewPager();
              }));
    }
  }

  /**
   * The paused tab gets the product type, DISABLED as its card state, and the unpause arguments
   * when the activity was opened from an unpause deep link.
   */
  private ViewPagerBaseActivity<UnusedCardsBinding> createPausedCardsFragment() {
    ViewPagerBaseActivity<UnusedCardsBinding> fragment = new UnusedCardsFragment();
    Bundle arguments = buildFragmentArguments();
    arguments.putString(ARG_UNUSED_CARDS_TYPE, CardState.DISABLED.name());
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * The closed tab gets only the product type and the CLOSED state; the deep-link unpause
   * arguments are not added here.
   */
  private ViewPagerBaseActivity<UnusedCardsBinding> createClosedCardsFragment() {
    ViewPagerBaseActivity<UnusedCardsBinding> fragment = new UnusedCardsFragment();
    Bundle arguments = new Bundle();
    arguments.putString(ARG_PRODUCT_TYPE, productType);
    arguments.putString(ARG_UNUSED_CARDS_TYPE, CardState.CLOSED.name());
    fragment.setArguments(arguments);
    return fragment;
  }

  private Bundle buildFragmentArguments() {
    Bundle arguments = new Bundle();
    arguments.putString(ARG_PRODUCT_TYPE, productType);
    Uri uri = getIntent().getData();
    // A deep link to the unpause path carries the card to unpause
    if (uri != null && DEEPLINKING_AUTHORITY.equals(uri.getAuthority()) && uri.getPath().equals(UNPAUSE_PATH) && !StringUtils.isBlank(uri.getQueryParameter(ARG_CARD_ID))) {
      // The flag and the card id are added together, so the fragment receives a card id only when
      // an unpause is requested.
      arguments.putBoolean(ARG_IS_UNPAUSE_CARD, true);
      arguments.putString(ARG_CARD_ID, uri.getQueryParameter(ARG_CARD_ID));
    }
    return arguments;
  }

  /**
   * The adapter is set before the tab strip reads the pager, and the page-selection listener is
   * attached with the same adapter that holds the fragments.
   */
  private void setUpViewPager() {
    viewPager.setAdapter(adapter);
    ViewPagerBaseActivity.attachPageSelectionListener(viewPager, adapter);
    setUpTabStrip();
  }

  private void setUpTabStrip() {
    pagerSlidingTabStrip.setViewPager(viewPager);
    pagerSlidingTabStrip.setHorizontalScrollBarEnabled(true);
  }

  /**
   * Matches on the authority alone; path and query are not checked here.
   */
  public static boolean isPausedCardsUri(Uri uri) {
    return uri != null && uri.getAuthority().equals(DEEPLINKING_AUTHORITY);
  }

  /**
   * Returns null for any other authority, so callers must check the result.
   */
  public static Intent createIntentForUri(Context context, Uri uri) {
    if (uri.getAuthority().equals(DEEPLINKING_AUTHORITY)) {
      return createPausedCardsIntent(context, uri);
    } else {
      return null;
    }
  }

  private static Intent createPausedCardsIntent(Context context, Uri uri) {
    Intent intent = new Intent(context, InactiveCardsActivity.class);
    intent.putExtra(ARG_IS_PAUSED_CARDS, true);
    // The card id extra is added only for the unpause path with a non-blank cardID; the URI itself
    // is always set as data, and buildFragmentArguments reads it again from there.
    if (uri.getPath().equals(UNPAUSE_PATH) && !StringUtils.isBlank(uri.getQueryParameter(ARG_CARD_ID))) {
      intent.putExtra(ARG_CARD_ID, uri.getQueryParameter(ARG_CARD_ID));
    }
    intent.setData(uri);
    return intent;
  }

  /**
   * Differs from startPausedWithProductType only in not setting the paused-cards extra.
   */
  public static void startWithProductType(Context context, String productType) {
    Intent intent = new Intent(context, InactiveCardsActivity.class);
    intent.putExtra(ARG_PRODUCT_TYPE, productType);
    context.startActivity(intent);
  }

  public static void startPausedWithProductType(Context context, String productType) {
    Intent intent = new Intent(context, InactiveCardsActivity.class);
    intent.putExtra(ARG_IS_PAUSED_CARDS, true);
    intent.putExtra(ARG_PRODUCT_TYPE, productType);
    context.startActivity(intent);
  }

  @Override
  public void hideTabs() {
    // Swiping stops at once, while the strip fades out and is set GONE only when the fade ends, so
    // it keeps its layout space during the animation.
    viewPager.setSwipingEnabled(false);
    pagerSlidingTabStrip
        .animate().alpha(0).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        pagerSlidingTabStrip.setVisibility(View.GONE);
      }
    }).start();
  }

  @Override
  public void showTabs() {
    // The strip becomes VISIBLE as the fade-in starts, so it can be seen while its alpha rises to
    // 1; swiping is turned back on right away rather than after the animation.
    pagerSlidingTabStrip
        .animate().setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        pagerSlidingTabStrip.setVisibility(View.VISIBLE);
      }
    }).alpha(1).start();
    viewPager.setSwipingEnabled(true);
  }
}
