/*
 * Drives the home screen: a swipeable pager of payment instruments at the top, template-rendered
 * banner and button zetlets, and a bottom sheet listing the associated items of whichever
 * instrument is current. Swiping the pager makes the new instrument current in
 * PaymentInstrumentManager, blends theme colours between pages, re-renders the banner and buttons
 * after a short debounce and reloads the sheet from associatedItemsMap, which an Rx subscription
 * keeps filled. The sheet accepts item reloads only while it is collapsed or expanded; requests
 * that arrive mid-drag are queued and replayed once it settles. Deep links are stored into the
 * fragment arguments by handleDeepLink and acted on, then cleared, in onResume, so a link takes
 * effect on the next resume. Tapping an item either expands the sheet or lifts a copy of the item
 * into a separate scroll container with clip and translation animations, and collapseExpandedCard
 * reverses that.
 */
package in.zeta.android.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.session.AppSessionHelper;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletItemDecoration;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.PaymentService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.ZetaSupercardFloaterManager;
import in.zeta.android.apptour.AppTourController;
import in.zeta.android.ssc.model.AssociatedItem;
import in.zeta.android.m.AssociatedItemsAdapter;
import in.zeta.android.m.RenderCallback;
import in.zeta.android.m.RenderableCard;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.ColorUtils;
import in.zeta.android.commons.util.CurrencyUtil;
import in.zeta.android.commons.util.DateUtils;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.animation.AnimationUtils2;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.education.EducationCardProvider;
import in.zeta.android.education.EducationManager;
import in.zeta.android.education.EducationStatusListener;
import in.zeta.android.education.model.CardType;
import in.zeta.android.associateditems.AssociatedItemsManager;
import in.zeta.android.profiling.PerformanceTracer;
import in.zeta.android.ssc.CardState;
import in.zeta.android.zetletstore.HomeTemplateProvider;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.ui.ContextualViewProvider;
import in.zeta.android.ui.RippleAnimation;
import in.zeta.android.ui.ThemeColors;
import in.zeta.android.ui.adapters.AssociatedItemsLayoutManager;
import in.zeta.android.ui.adapters.PaymentInstrumentPagerAdapter;
import in.zeta.android.ui.dialogs.CardBalanceViewDialog;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3;
import in.zeta.android.ui.dialogs.UpdateCardStateDialog;
import in.zeta.android.ui.event.UiEvents;
import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.service.ViewRefreshNotifier;
import in.zeta.android.ui.widgets.LockableBottomSheetBehavior;
import in.zeta.android.ui.widgets.SuperCardViewPager;
import in.zeta.android.ui.widgets.instruments.PaymentInstrumentZetletView;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.databinding.HomeBinding;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.CardProgram;
import in.zeta.android.zsa.RBLAccountDetailsDialog;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.communication.ui.menu.HamburgerMenuHost;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.apollo.widgets.ui.widgets.DeepLinkHandler;
import in.zeta.apollo.widgets.ui.widgets.ViewStateListener;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import javax.inject.Inject;
import javax.inject.Named;

import me.grantland.widget.AutofitTextView;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomeFragmentV4 extends BaseBindingFragment<HomeBinding> implements ZetletView.ActionHandler
  , WalletManager.BalanceListener, AssociatedItemsAdapter.AssociatedItemsListener, RenderCallback,
        EducationStatusListener, PaymentInstrumentPagerAdapter.PaymentInstrumentViewActionListener,
        SelectCashInstrumentDialogV3.ResultListener, ContextualViewProvider,
        PaymentInstrumentManager.PaymentInstrumentDataChangeListener, ViewRefreshNotifier.ViewRefreshListener,
        WalletAuthService.AuthListener, ViewStateListener, DeepLinkHandler {

  /**
   * Path suffixes appended after "/" + ASSOCIATED_ITEMS_DEEPLINKING_AUTHORITY in handleDeepLink;
   * for example "/accounts" + EXPAND_CARD_PATH gives "/accounts/expandCard", which sets
   * ARG_IS_EXPAND_CARD.
   */
  public static final String EXPAND_CARD_PATH = "/expandCard";
  public static final String COMING_SOON_PATH = "/comingSoon";
  public static final String RBL_DETAILS_PATH = "/rbl/accountDetails";
  public static final String CARD_SETTINGS_PATH = "/cardSettings";
  public static final String DELETE_PATH = "/deleteCard";
  public static final String BILL_UPLOAD_DATE_PASSED_PATH = "/billUploadDatePassed";
  /**
   * First path segment of a "home" deep link that asks for the associated-items sheet; any other
   * path stores ARG_OPEN_CLOUD_CARDS as false.
   */
  public static final String ASSOCIATED_ITEMS_DEEPLINKING_AUTHORITY = "accounts";
  /**
   * Education context used both to look up help cards for the sheet in setupSuperCardHelp and as
   * the context query of the help link opened by onCardsHelpClicked.
   */
  public static final String ASSOCIATED_ITEMS_EDUCATION_CONTEXT = "ASSOCIATED_ITEMS_EDUCATION_CONTEXT";
  /**
   * Query parameter name and argument key; handleDeepLink stores it as a string for supercard
   * links but as a boolean for home links, and it is read back with containsKey or getBoolean
   * accordingly.
   */
  public static final String PARAM_SHOW_EDUCATION = "showEducation";
  private static final String KEY_TEMPLATE_ID = "templateId";
  private static final String KEY_HOME_ITEMS_CACHE_TRACE = "homeItems";
  private static final String KEY_FROM_CACHE = "fromCache";
  /**
   * Shared interpolator instances; the peek and collapse animations and the back-button rotations
   * all use the decelerating one.
   */
  private static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
  private static final Interpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
  /**
   * Delay in ms used to debounce banner and button state changes after a swipe: each swipe removes
   * the pending runnable and reposts it, so only the last swipe within 100 ms takes effect.
   */
  private static final long HOME_TOP_ITEMS_REFRESH_DEBOUNCE = 100L;
  /**
   * Passed to the AssociatedItemsAdapter constructor as its initial item count.
   */
  public static final int RECYCLER_VIEW_INITIAL_ITEMS_COUNT = 3;
  public static final int PAYMENT_INSTRUMENT_REFRESH_DEBOUNCE = 300;
  /**
   * Duration for pushing the other list rows off screen when an item expands; longer than the 300
   * ms clip and translation of the item itself.
   */
  public static final int ANIMATION_OF_VIEWS_OTHER_THAN_SELECTED_VIEW_DURATION = 500;
  /**
   * Duration of the peek-in and collapse animations of the sheet and of the other-benefits
   * fade-in.
   */
  public static final int BOTTOM_SHEET_ANIM_DURATION_MS = 300;
  /**
   * Converted to px and subtracted from the collapsed row's on-screen Y in expandAssociatedItem to
   * get a Y relative to the expanded container.
   */
  public static final int STATUS_BAR_HEIGHT_DP = 24;
  public static final int ASSOCIATED_ITEM_EXPAND_COLLAPSE_DURATION = 300;
  /**
   * Corner radius in dp for all four corners of the help icon's rounded background.
   */
  public static final int HELP_ICON_CORNER_RADIUS_IN_DP = 18;
  /**
   * Bottom spacing in dp between associated-item rows, applied through ZetletItemDecoration.
   */
  public static final int CARD_SPACING_DP = 8;
  /**
   * Argument keys written by handleDeepLink and read, then reset by clearDeepLinkArguments or
   * removed, in onResume and showEducationIfNeeded.
   */
  private static final String ARG_OPEN_CLOUD_CARDS = "ARG_OPEN_CLOUD_CARDS";
  private static final String ARG_CARD_PROGRAM_ID = "cardProgramId";
  private static final String ARG_BUSINESS_ID = "businessID";
  private static final String ARG_IS_RBL_DETAILS = "ARG_IS_RBL_DETAILS";
  private static final String ARG_DATE = "date";
  private static final String ARG_IS_BILL_UPLOAD_DATE_PASSED = "IS_BILL_UPLOAD_DATE_PASSED";
  private static final String ARG_IS_COMING_SOON = "ARG_IS_COMING_SOON";
  private static final String ARG_IS_EXPAND_CARD = "IS_EXPAND_CARD";
  private static final String ARG_IS_ADD_MONEY = "IS_ADD_MONEY";
  private static final String ARG_SHOW_SUPERCARD_VIEW = "SHOW_SUPERCARD_VIEW";
  private static final String ARG_SHOW_MEAL_ONLY_SUPER_CARD_VIEW = "SHOW_MEAL_ONLY_SUPER_CARD_VIEW";
  private static final String ARG_IS_CARD_SETTINGS = "ARG_IS_CARD_SETTINGS";
  /**
   * Keys accepted by findPaymentInstrumentView; the supercard and supercard-details keys both
   * return the same payment instrument view.
   */
  private static final String VIEW_PROVIDER_KEY_SUPERCARD = "superCard";
  private static final String VIEW_PROVIDER_KEY_SUPERPIN = "superPin";
  private static final String VIEW_PROVIDER_KEY_SUPERCARD_DETAILS = "superCardDetails";
  /**
   * Offscreen page limit for the pager, so two pages on each side of the current one stay
   * instantiated and can be found by tag.
   */
  private static final int MAX_ADJACENT_SUPERCARDS = 2;
  /**
   * Full peek height of the sheet in dp; converted to px in setupBottomSheet and animated between
   * 0 and that value.
   */
  private static final int BOTTOM_SHEET_PEEK_HEIGHT_DP = 100;
  private static final int UPDATE_VIEW_WITH_THEME_DEBOUNCE = 400;
  private static final String RECEIPT_PUSH_SRC_TYPE = "receiptPush";
  private static final int TOOLBAR_CONTENT_INSET = 0;
  /**
   * Linear float interpolation used as the evaluator of the peek animators; for start 0, end 1 and
   * fraction 0.3 it yields 0.3, which the update listeners multiply by the peek height.
   */
  private static final TypeEvaluator<Float> floatTypeEvaluator = (fraction, startValue, endValue) -> startValue + (fraction * (endValue - startValue));
  /**
   * Amount by which expandTouchArea enlarges each of the four sides of the help buttons' tap
   * areas.
   */
  private static final int TAP_AREA_INCREASE_VAL = 12;
  /**
   * Pager page margin in dp, converted to px in setupSuperCardPager.
   */
  private static final int MIN_PAGE_MARGIN = 10;

  @BindView(R.id.home_show_paused_closed_cards_btn)
  TextView pausedClosedCardsBtn;
  @BindView(R.id.cards_overlay)
  FrameLayout cardOverlay;
  @BindView(R.id.expanded_card_container)
  NestedScrollView expandableViewContainer;
  @BindView(R.id.home_page_options_on_zetlets)
  LinearLayout homePageOptionsContainerOnZetlets;
  @BindView(R.id.cards_back_btn)
  ImageView cardsBackBtn;
  @BindView(R.id.home_cards_recycler_view)
  RecyclerView associatedItemsContainer;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.cards_bg)
  ImageView cardsBg;
  @BindView(R.id.cards_header)
  RelativeLayout cardsHeader;
  @BindView(R.id.other_benefits_tv)
  AutofitTextView otherBenefitsTv;
  @BindView(R.id.top_card_balance_tv)
  AutofitTextView topCardBalanceTv;
  @BindView(R.id.home_synced_time_tv)
  TextView syncedTimeTv;
  @BindView(R.id.supercard_view_pager)
  SuperCardViewPager superCardViewPager;
  @BindView(R.id.door_auth_indicator)
  ImageView doorAuthIndicator;
  @BindView(R.id.home_paused_cards_bottom_btn)
  TextView pausedCardsBottomBtn;
  @BindView(R.id.welcome_user_name)
  TextView welcomeUserTv;
  @BindView(R.id.update_identity_container)
  RelativeLayout updateIdentityContainer;
  @BindView(R.id.super_card_home_help_icon)
  TextView superCardHelpIcon;
  @BindView(R.id.help_container)
  LinearLayout superCardHelpBtn;
  @BindView(R.id.home_cards_help)
  TextView associatedItemsHelpBtn;
  @BindView(R.id.home_fragment_container)
  ViewGroup homeContainer;
  @Inject
  DoorAuthenticator apolloDoorAuthenticator;
  @Inject @Named("doorAuthenticator")
  DoorAuthenticator doorAuthenticator;
  @Inject
  WalletManager walletService;
  @Inject
  WalletAuthService walletAuthService;
  @Inject @Named("pushMessageHandler")
  PushMessageHandler pushMessageHandler;
  @Inject
  AppTourController appTourService;
  @Inject
  TemplateService templateService;
  @Inject
  TemplateErrorReporter templateErrorLogger;
  @Inject
  ZetletService zetletService;
  @Inject @Named("bgpool")
  ThreadPoolService threadPoolService;
  @Inject @Named("homeButtonsTemplate")
  String homeButtonsTemplateId;
  @Inject @Named("homeBannerTemplate")
  String homeBannerTemplateId;
  @Inject
  EducationCardProvider educationItemsProvider;
  @Inject
  EducationManager educationService;
  @Inject
  UserProfileService userProfileService;
  @Inject
  HomeTemplateProvider cachedTemplatedDataManager;
  @Inject
  PerformanceTracer zetaProfilingManager;
  @Inject
  ZetaSupercardFloaterManager zetaSupercardFloaterManager;
  @Inject
  GatekeeperManager gatekeeperService;
  @Inject
  AssociatedItemsManager paymentInstrumentsAssociatedItemsService;
  @Inject
  PaymentInstrumentManager paymentInstrumentService;
  @Inject
  IfiConfigManager ifiService;
  @Inject
  CurrencyRepository currencyService;
  @Inject
  PaymentService paymentService;
  @Inject
  CodeProviderService codeProviderService;
  @Inject
  DeepLinkRouter deepLinkingResolver;
  @Inject @Named("door")
  DoorService door;
  @Inject
  Gson gson;
  @Inject
  CorpConfigService corpConfigService;
  @Inject
  ViewRefreshNotifier viewRefresherService;

  /**
   * Read in applySlideOffset to decide whether the sheet's help button becomes visible while the
   * sheet is pulled up.
   */
  boolean shouldShowCloudCardsHelpIcon;
  // animators for various views
  private Animator unFocusCard;
  /**
   * Loaded once in loadCardAnimators and retargeted to the current page view or the options
   * container on each focus change in onPaymentInstrumentStateChanged, so they must be loaded
   * before the first focus change.
   */
  private Animator slideUpAndFadeOut, focusCard, slideDownAndFadeIn;
  /**
   * Backing list shared with superCardPagerAdapter; refreshPaymentInstruments mutates it in place
   * so the adapter sees the same list, and its index order matches colorObjects and the pager
   * positions.
   */
  private List<PaymentInstrumentWrapper> paymentInstruments = new ArrayList<>();
  /**
   * Last offset reported by the sheet callback; 0 means the sheet rests collapsed, which disables
   * vertical scrolling of the list and makes an item tap expand the sheet instead of the item.
   */
  private float lastKnownSlideOffset = 0;
  private boolean isCorpUser = false;
  private boolean isDoorStatusEnabled;
  private boolean isAssociatedItemsHelpAvailable;
  /**
   * Item code of the instrument whose items the sheet shows; compared in onSuperCardPageSelected
   * to skip needless reloads and passed to the inactive-cards screen.
   */
  private String productTypeOfCurrentPaymentInstrument;
  private LockableBottomSheetBehavior bottomSheetBehavior;
  /**
   * Full peek height in px; also compared with the live peek height in refreshCloudCardsOnUiThread
   * to detect a fully peeked sheet.
   */
  private float bottomSheetPeekHeightPx;

  /**
   * When true, the next collapse reported to onCardUpdated also refreshes the sync time; it is
   * cleared there.
   */
  private boolean updatePending;

  /**
   * The currently expanded row in the sheet as reported by onCardUpdated; null when none, and
   * reset to null on a resume that falls through to the expand or education branch.
   */
  private View expandedCard;
  /**
   * Pager adapter over paymentInstruments; its page views are looked up by their
   * "paymentInstrument" plus index tags.
   */
  private PaymentInstrumentPagerAdapter superCardPagerAdapter;
  /**
   * Holds zetlet view corresponding to Home banner template
   */
  private ZetletView homeBannerTemplateRootView;
  /**
   * Zetlet view for the home buttons template, replaced by renderHomeButtons and destroyed in
   * onDestroyView.
   */
  private ZetletView homeScreenTopButtonsContainer;
  /**
   * Visibility the paused/closed button in the sheet header should have; computed in
   * updatePausedCardsButton and applied when the sheet slides up, since the header is hidden while
   * collapsed.
   */
  private int pausedClosedCardsCachedVisibility = View.GONE;
  /**
   * Remembered visibility of the bottom paused-cards button, restored when a focused card is
   * released.
   */
  private int pausedCardsBottomBtnVisibility;
  private boolean isSwipedAtViewPagerEnd = false;
  /**
   * Handler created with the fragment, used to defer work to a later message so the current
   * animation or dialog callback finishes first.
   */
  private Handler handler = new Handler();
  /**
   * One ThemeColors per payment instrument at the same index as paymentInstruments; rebuilt by
   * buildColorObjects and read during pager scrolls.
   */
  private List<ThemeColors> colorObjects = new ArrayList<>();
  /**
   * Drawables reused across updates so colour changes mutate them instead of allocating new ones.
   */
  private GradientDrawable pausedCardsBg = new GradientDrawable();
  private GradientDrawable homeScreenBg = new GradientDrawable();
  private GradientDrawable helpButtonBg = new GradientDrawable();
  /**
   * Refreshes deferred while the fragment is hidden or detached, keyed by kind so repeated events
   * of one kind keep only the latest; drained in onResume.
   */
  private Map<String, Runnable> refreshViewRunnableMap = new HashMap<>();
  /**
   * Completion callback passed to the adapter's setItems, so initAssociatedItemsView runs once new
   * items are set.
   */
  private Runnable associatedItemsRefreshCallback = this::initAssociatedItemsView;
  /**
   * Work deferred until the sheet is collapsed or expanded; a set, so the same runnable queued
   * many times during one drag runs once.
   */
  private Set<Runnable> operationsToRunWhenBottomSheetIsStable = new HashSet<>();
  /**
   * Adapter position of the item currently lifted into the expanded container, or NO_POSITION when
   * none.
   */
  private int expandedCardPos = RecyclerView.NO_POSITION;
  /**
   * Becomes true the first time initAssociatedItemsView runs; until then updatePausedCardsButton
   * keeps the bottom paused button hidden.
   */
  private boolean areAssociatedItemsInitialized = false;

  /**
   * Latest associated items per (instrument title, card state) key, replaced wholesale on each
   * emission from AssociatedItemsManager.
   */
  private Map<AssociatedItemsManager.AssociatedItemsKey, List<AssociatedItem>> associatedItemsMap = new HashMap<>();
  private AssociatedItemsAdapter associatedItemsAdapter;
  private AssociatedItemsLayoutManager layoutManager;
  private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
  /**
   * One listener registered on both authenticators; the indicator shows only when both are
   * authenticated and the door status flag is on, and hides when either reports unauthenticated.
   */
  private final DoorAuthenticator.AuthenticationListener doorAuthenticationListener = new DoorAuthenticator.AuthenticationListener() {
    @Override
    public void onAuthenticated() {
      showDoorAuthIndicator();
    }

    @Override
    public void onUnauthenticated() {
      hideDoorAuthIndicator();
    }
  };
  /**
   * Geometry of the collapsed row captured on expansion, used by collapseExpandedCard to animate
   * the clip and Y back to where the row was.
   */
  private float oldYPositionOfExpandedAssociatedItem;
  private int oldWidthPositionOfExpandedAssociatedItem;
  private int oldHeightPositionOfExpandedAssociatedItem;
  /**
   * Guard for collapseBottomSheet: cleared when a collapse animation is started and set again when
   * it ends, so overlapping collapse requests are ignored.
   */
  private boolean canHide = true;
  /**
   * Re-evaluates the current pager page; posted after a swipe so it reads the page the pager
   * settled on.
   */
  private Runnable refreshAssociatedItems = new Runnable() {
    @Override
    public void run() {
      onSuperCardPageSelected(superCardViewPager.getCurrentItem());
    }
  };
  /**
   * Switches the banner to the state named after the current instrument's title; errors from the
   * template engine are logged and ignored.
   */
  private Runnable refreshHomeBanner = new Runnable() {
    @Override
    public void run() {
      PaymentInstrumentWrapper paymentInstrument = getCurrentPaymentInstrument();
      if (paymentInstrument != null) {
        try {
          homeBannerTemplateRootView.changeState(paymentInstrument.getTitle(), true, null);
        } catch (Exception error) {
          Timber.w(error, "Can't change state of home banner");
        }
      }
    }
  };
  private Runnable refreshHomeButtons = new Runnable() {
    @Override
    public void run() {
      PaymentInstrumentWrapper paymentInstrument = getCurrentPaymentInstrument();
      if (paymentInstrument != null) {
        try {
          homeScreenTopButtonsContainer.changeState(paymentInstrument.getTitle(), true, null);
        } catch (Exception e) {
          Timber.w(e, "Can't change state of home buttons");
        }
      }
    }
  };
  /**
   * Runs after the sheet's peek animation ends, or at once when the sheet is already expanded, to
   * refresh the balance, sync time and other-benefits texts against the new items.
   */
  private Runnable associatedItemsRefreshAnimationCallback = () -> {
    updateTopCardBalance(false);
    updateSyncedTime();
    updateOtherBenefitsText(false);
    refreshBalanceVisibility();
    updateOtherBenefitsVisibility();
  };
  /**
   * Debounced from theme refreshes so pager views restyle 300 ms after the last refresh.
   */
  private Runnable refreshPaymentInstrumentsWithThemeRunnable = new Runnable() {
    @Override
    public void run() {
      refreshSuperCardTheme();
    }
  };
  /**
   * Queued by refreshBottomSheetItems when the sheet is mid-drag or settling; it re-reads the
   * current instrument when it finally runs, not the one current at queueing time.
   */
  private Runnable refreshAssociatedItemsRunnable = () -> refreshCloudCardsSheet();

  /**
   * Shows the indicator only when the feature flag and both authenticators agree; otherwise leaves
   * its current visibility unchanged.
   */
  private void showDoorAuthIndicator() {
    if (isDoorStatusEnabled && apolloDoorAuthenticator.isAuthenticated() && doorAuthenticator.isAuthenticated()) {
      ExecutorProvider.getExecutor().execute(() -> doorAuthIndicator.setVisibility(View.VISIBLE));
    }
  }

  private void hideDoorAuthIndicator() {
    ExecutorProvider.getExecutor().execute(() -> doorAuthIndicator.setVisibility(View.GONE));
  }

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  /**
   * Order matters: views are bound and dependencies injected before anything reads them, the pager
   * is set up before the bottom sheet because setupCloudCards reads the current instrument from
   * the pager, and animators are loaded before any focus change can use them.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = bindView(inflater,R.layout.home_fragment_v4, container, false);
    ButterKnife.bind(this, view);
    ZetaApplication.getComponent(getActivity()).inject(this);
    toolbar.setContentInsetsAbsolute(TOOLBAR_CONTENT_INSET, TOOLBAR_CONTENT_INSET);
    isCorpUser = gatekeeperService.isEnabled("android_is_corp_user", false);
    isDoorStatusEnabled = gatekeeperService.isEnabled("app.enable_door_status_display", true);
    // The same listener goes on both authenticators and is removed from both in onDestroyView.
    doorAuthenticator.addAuthenticationListener(doorAuthenticationListener);
    apolloDoorAuthenticator.addAuthenticationListener(doorAuthenticationListener);
    setupSuperCardPager();
    isCorpUser = gatekeeperService.isEnabled("android_is_corp_user", false);
    // Banner rendering needs the injected template services, so it follows injection; the banner
    // view is created fresh.
    renderHomeBanner(true);
    loadCardAnimators();
    viewRefresherService.addViewRefreshListener(this);
    setupBottomSheet();
    setupSuperCardHelp();
    // The options container is made visible before the buttons are rendered into it.
    homePageOptionsContainerOnZetlets.setVisibility(View.VISIBLE);
    renderHomeButtons(true);
    // Registered per template id and removed by the same ids in onDestroyView.
    viewRefresherService.addTemplateUpdateListener(homeBannerTemplateId, () -> renderHomeBanner(true));
    viewRefresherService.addTemplateUpdateListener(homeButtonsTemplateId, () -> renderHomeButtons(true));
    // Subscriptions start after all views and the adapter exist, because their callbacks touch
    // them.
    subscribeToUpdates();
    return view;
  }

  /**
   * Subscribes on the main thread to three streams: associated item maps, template updates and
   * theme refreshes.
   */
  private void subscribeToUpdates() {
    disposables.add(paymentInstrumentsAssociatedItemsService.observeAssociatedItems()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(itemsMap -> {
              // Clear then putAll, so keys missing from the new map are dropped rather than kept
              // stale.
              associatedItemsMap.clear();
              associatedItemsMap.putAll(itemsMap);
              // Falls back to the manager's current instrument when the pager has no page at its
              // current index.
              PaymentInstrumentWrapper paymentInstrument = getCurrentPaymentInstrument();
              if (paymentInstrument == null) {
                paymentInstrument = paymentInstrumentService.getCurrentPaymentInstrument();
              }
              if (paymentInstrument != null) {
                refreshBottomSheetItems(paymentInstrument);
              }
            }, error -> Timber.w(error, "Unable to subscribe for associated items refresh"))
    );

    disposables.add(
            cachedTemplatedDataManager.getTemplateUpdates()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(templateIdentifier -> {
                      // Matched by containment, so an id that contains the banner id renders the
                      // banner and never reaches the buttons check.
                      String id = templateIdentifier.getTemplateId();
                      if (id.contains(HomeFragmentV4.this.homeBannerTemplateId)) {
                        renderHomeBanner(true);
                      } else if (id.contains(HomeFragmentV4.this.homeButtonsTemplateId)) {
                        renderHomeButtons(true);
                      }
              })
    );
    // On each enabled theme refresh: rebuild per-page colours, repaint the window and background
    // from the view model, debounce the banner, button and pager restyles, then reattach the
    // adapter so every row is rebound with the new theme.
    disposables.add(themeManager.getRefreshThemeDependentsObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(enabled -> {
              if (enabled) {
                buildColorObjects();
                HomeFragmentV4.this.applyThemeColors(
                        new int[]{bindingViewModel.getColorModel().getBackgroundTop(), bindingViewModel.getColorModel().getBackgroundBottom()},
                        new int[]{bindingViewModel.getColorModel().getToolbarColor(), bindingViewModel.getColorModel().getBottomToolbarColor()}
                );
                // Banner and button refreshes are debounced by 100 ms and pager restyling by 300
                // ms, each removing its pending post first.
                if (homeBannerTemplateRootView != null) {
                  associatedItemsContainer.removeCallbacks(refreshHomeBanner);
                  associatedItemsContainer.postDelayed(refreshHomeBanner, 100);
                }
                if (homeScreenTopButtonsContainer != null) {
                  associatedItemsContainer.removeCallbacks(refreshHomeButtons);
                  associatedItemsContainer.postDelayed(refreshHomeButtons, 100);
                }
                associatedItemsContainer.removeCallbacks(refreshPaymentInstrumentsWithThemeRunnable);
                associatedItemsContainer.postDelayed(refreshPaymentInstrumentsWithThemeRunnable, 300);
                associatedItemsContainer.setAdapter(associatedItemsAdapter);
              }
            }));
  }

  private ViewGroup getPageOptionsContainer() {
    return homePageOptionsContainerOnZetlets;
  }

  /**
   * Latest button zetlet is fetched and processed to draw home page buttons
   */
  private void renderHomeButtons(boolean refreshView) {
    // The old view is removed first so re-rendering never adds a second copy; it is only recreated
    // when refreshView is true or none exists, otherwise the same view is reloaded with fresh
    // data.
    if (homeScreenTopButtonsContainer != null) {
      homePageOptionsContainerOnZetlets.removeView(homeScreenTopButtonsContainer);
    }
    try {
      // A null template leaves the container without buttons, since the old view was already
      // removed.
      TemplateInfo templateInfo = templateService.getTemplate(homeButtonsTemplateId);

      if (templateInfo != null) {
        if (refreshView || homeScreenTopButtonsContainer == null) {
          homeScreenTopButtonsContainer = zetletService.createZetlet(getContext(), templateInfo.getTemplate());
        }
        if (homeScreenTopButtonsContainer != null) {
          homeScreenTopButtonsContainer
                  .setExceptionHandler(e -> templateErrorLogger.reportTemplatingError(homeButtonsTemplateId, e));
          homeScreenTopButtonsContainer.setElementActionHandler(this);
          // The data given to the template is the object from buildEducationPromptData, so
          // templates can react to education progress.
          applyTemplate(templateInfo.getDataTemplate(), buildEducationPromptData(), homeButtonsTemplateId, homeScreenTopButtonsContainer);
          // The view is switched to the state named after the current instrument's title before it
          // is added back.
          if (paymentInstrumentService.getCurrentPaymentInstrument() != null) {
            homeScreenTopButtonsContainer.changeState(paymentInstrumentService.getCurrentPaymentInstrument().getTitle(), true, null);
          }
          homePageOptionsContainerOnZetlets.addView(homeScreenTopButtonsContainer);
        }
      }
    } catch (TemplateRenderException exception) {
      Timber.e("Unable to fetch and process Template " + homeButtonsTemplateId, exception.toString());
    }
  }

  /**
   * Latest banner zetlet is fetched and processed to be displayed
   */
  private void renderHomeBanner(boolean isAppBackgrounded) {
    // Same remove, optionally recreate, load, set state and re-add sequence as renderHomeButtons,
    // but any exception is logged rather than only render failures; isAppBackgrounded plays the
    // role of refreshView.
    updateIdentityContainer.setVisibility(View.VISIBLE);
    if (homeBannerTemplateRootView != null) {
      updateIdentityContainer.removeView(homeBannerTemplateRootView);
    }
    try {
      TemplateInfo templateInfo = templateService.getTemplate(homeBannerTemplateId);
      if (templateInfo != null) {
        if (isAppBackgrounded || homeBannerTemplateRootView == null) {
          homeBannerTemplateRootView = zetletService.createZetlet(getContext(), templateInfo.getTemplate());
        }
        if (homeBannerTemplateRootView != null) {
          homeBannerTemplateRootView
                  .setExceptionHandler(error -> templateErrorLogger.reportTemplatingError(homeBannerTemplateId, error));
          applyTemplate(templateInfo.getDataTemplate(), buildEducationPromptData(), homeBannerTemplateId, homeBannerTemplateRootView);
          if (paymentInstrumentService.getCurrentPaymentInstrument() != null) {
            homeBannerTemplateRootView.changeState(paymentInstrumentService.getCurrentPaymentInstrument().getTitle(), true, null);
          }
          updateIdentityContainer.addView(homeBannerTemplateRootView);
        }
      }
    } catch (Exception e) {
      Timber.e("Could not render zetlet for templateID " + homeBannerTemplateId, e);
    }
  }

  /**
   * Used for attaching the zetlet template information to view, for rendering
   *
   * @param template    the zetlet template, which will be stored in the view
   * @param orderedData additional data to the view, through JSON format
   */
  private void applyTemplate(String template, JsonObject orderedData,
                             String backgroundTemplateId,
                             ZetletView zetletView) {
    // Delegates to the zetlet service, which loads the template string and the data into the given
    // view.
    zetletService.loadTemplate(zetletView, template, orderedData);
  }


  /**
   * Collate the data regarding education prompts for the education manager.
   *
   * @return the json encoded data.
   */
  private JsonObject buildEducationPromptData() {
    // Builds {"educationPromptData": <completion status as JSON>}; getAsJsonObject requires the
    // status to serialise to a JSON object.
    JsonObject data = new JsonObject();
    data.add("educationPromptData", gson.toJsonTree(educationService.getCompletionStatus()).getAsJsonObject());
    return data;
  }

  /**
   * Makes the help button visible, installs the double-tap gesture on the home container and
   * widens the tap areas of both help buttons; it runs again on each sheet reload, and each call
   * replaces the touch listener.
   */
  private void setupSuperCardHelp() {
    List educationCards = educationItemsProvider.getEducationCards(
            HomeFragmentV4.class.getSimpleName());
    if (educationCards != null && !educationCards.isEmpty()) {
    }
    superCardHelpBtn.setVisibility(View.VISIBLE);

    setupQuickBalanceDoubleTap();
    ToastUtils.expandTouchArea(superCardHelpBtn, TAP_AREA_INCREASE_VAL, TAP_AREA_INCREASE_VAL, TAP_AREA_INCREASE_VAL, TAP_AREA_INCREASE_VAL);

    List associatedItemEducation =
            educationItemsProvider.getEducationCards(ASSOCIATED_ITEMS_EDUCATION_CONTEXT);
    // Records whether any help cards exist for the sheet's education context.
    isAssociatedItemsHelpAvailable = associatedItemEducation != null && !associatedItemEducation.isEmpty();
    if (isAssociatedItemsHelpAvailable
            && gatekeeperService.isEnabled("android_show_help_screen", false)
            && corpConfigService.isHelpEnabled()) {
    }
    ToastUtils.expandTouchArea(associatedItemsHelpBtn, TAP_AREA_INCREASE_VAL, TAP_AREA_INCREASE_VAL, TAP_AREA_INCREASE_VAL, TAP_AREA_INCREASE_VAL);
  }

  /**
   * Order matters: the sheet starts with peek height 0 so it is hidden, the peek px is computed
   * before any animation needs it, the decoration and layout manager exist before the adapter is
   * attached, and setupCloudCards runs last because it loads items into that adapter.
   */
  private void setupBottomSheet() {
    bottomSheetBehavior = LockableBottomSheetBehavior.fromView(associatedItemsContainer);
    // Peek 0 hides the sheet until items arrive and initAssociatedItemsView animates it in.
    bottomSheetBehavior.setPeekHeight(0);
    resetBottomSheetViews();
    setOtherBenefitsVisible(false);
    hideTopCardBalanceView(false);
    // For example 100 dp is 200 px at density 2.
    bottomSheetPeekHeightPx = DimenUtil.dpToPx(getContext(), BOTTOM_SHEET_PEEK_HEIGHT_DP);
    setupAssociatedItemsRecycler();
    setupLayoutManager();
    createAssociatedItemsAdapter();
    setupBottomSheetCallback();
    setupCloudCards();
  }

  /**
   * This method is used to set up the recycler view, that will load payment instrument items.
   */
  private void setupAssociatedItemsRecycler() {
    // Nested scrolling lets the list cooperate with the bottom sheet behaviour's drag handling.
    associatedItemsContainer.setNestedScrollingEnabled(true);
    // No item animator, so item changes apply without default animations that would compete with
    // the custom expand and collapse translations.
    associatedItemsContainer.setItemAnimator(null);
    // Only the bottom inset is set, spacing rows by CARD_SPACING_DP converted to px (8 dp is 16 px
    // at density 2).
    associatedItemsContainer.addItemDecoration(new ZetletItemDecoration(0, 0, 0, (int) DimenUtil.dpToPx(getContext(), CARD_SPACING_DP)));
  }

  private void createAssociatedItemsAdapter() {
    // The fragment is passed as the adapter's listener and callbacks, so the adapter calls back
    // into this fragment through the interfaces it implements.
    associatedItemsAdapter = new AssociatedItemsAdapter(getContext(), associatedItemsContainer,
            templateService, zetletService, threadPoolService, templateErrorLogger,
            this, this, this, RECYCLER_VIEW_INITIAL_ITEMS_COUNT, 0f, true);
    // Must run before setAdapter: RecyclerView refuses to change stable-id mode once the adapter
    // has registered observers.
    configureRecyclerPerformance();
    associatedItemsContainer.setAdapter(associatedItemsAdapter);
  }


  /**
   * Collapsed shows a clickable overlay over the cards; expanded logs an analytics event and
   * removes it; either stable state flushes the deferred operations.
   */
  private void setupBottomSheetCallback() {
    BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          cardOverlay.setVisibility(View.VISIBLE);
          cardOverlay.setClickable(true);
        }
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          zetaAnalyticsManager.logEvent("Home_Cards_List_Expanded", null);
          hideCardOverlay();
        }
        if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
          runStableOperations();
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
        // The offset is recorded even while dragging is locked, because the layout manager and tap
        // handling read it; the visuals follow only while draggable.
        lastKnownSlideOffset = slideOffset;
        if (bottomSheetBehavior.isDraggable()) {
          applySlideOffset(slideOffset);
        }
      }
    };
    bottomSheetBehavior.setBottomSheetCallback(callback);
  }

  private void setupLayoutManager() {
    // Vertical scrolling of the list is allowed only when the sheet is not resting at offset 0, so
    // a collapsed sheet's list cannot be scrolled.
    layoutManager = new AssociatedItemsLayoutManager(getActivity()) {
      @Override
      public boolean supportsPredictiveItemAnimations() {
        return true;
      }

      @Override
      public boolean canScrollVertically() {
        return lastKnownSlideOffset != 0;
      }

    };
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    associatedItemsContainer.setLayoutManager(layoutManager);
  }

  /**
   * This method is used to optimize the associated items recycler view and its adapter.
   */
  private void configureRecyclerPerformance() {
    // Keeps up to 10 off-screen rows cached so rows scrolled back into view need not be rebound.
    associatedItemsContainer.setItemViewCacheSize(10);
    associatedItemsContainer.setHasFixedSize(true);
    associatedItemsAdapter.setHasStableIds(true);
  }

  /**
   * Hides the header and bottom buttons, recolours the header button text and resets the sheet
   * background from the view model.
   */
  private void resetBottomSheetViews() {
    associatedItemsHelpBtn.setVisibility(View.GONE);
    pausedClosedCardsBtn.setVisibility(View.GONE);
    pausedCardsBottomBtn.setVisibility(View.GONE);
    pausedClosedCardsBtn.setTextColor(bindingViewModel.getColorModel().getTextColorOnBackground());
    updateCardsBackground();
  }

  private void updateCardsBackground() {
    cardsBg.setBackground(bindingViewModel.getDrawableModel().getBackgroundDrawable());
  }

  /**
   * Picks the initial pager page, then loads that instrument's items into the sheet; with no
   * instrument it logs and leaves the sheet empty.
   */
  private void setupCloudCards() {
    setupInitialSuperCard();
    PaymentInstrumentWrapper paymentInstrument = getCurrentPaymentInstrument();
    if (paymentInstrument == null) {
      Timber.w(new IllegalStateException("Cannot setup cloud cards"), "Current payment instrument is null");
      return;
    }
    // Recorded so onSuperCardPageSelected can skip reloads while the product type stays the same.
    productTypeOfCurrentPaymentInstrument = paymentInstrument.getItemCode();

    // Collapse is requested only from the collapsed state; collapseBottomSheet itself ignores it
    // while the peek height is still 0.
    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
      collapseBottomSheet();
    }

    refreshBottomSheetItems(paymentInstrument);
  }

  /**
   * This method handles how various views are going to behave with bottom sheet slide offset.
   * The bottom sheet slide offset value is 0 to 1 when the bottom sheet slides up and from 0 to
   * -1 when the bottom sheet slides down.
   *
   * @param slideOffset
   */
  private void applySlideOffset(float slideOffset) {
    // Views update in a post so they change on the UI thread after the current pass; the
    // translation is applied separately below.
    associatedItemsContainer.post(() -> {
      int bottomBtnVisibility;
      // Positive offsets mean the sheet is above its peek position, so the header appears with the
      // cached paused/closed visibility; at or below peek the header is hidden.
      if (slideOffset > 0) {
        cardsHeader.setVisibility(View.VISIBLE);
        pausedClosedCardsBtn.setVisibility(pausedClosedCardsCachedVisibility);
        bottomBtnVisibility = shouldShowCloudCardsHelpIcon ? View.VISIBLE : View.GONE;
        associatedItemsHelpBtn.setVisibility(bottomBtnVisibility);
      } else {
        cardsHeader.setVisibility(View.GONE);
      }

      // Show cloud cards background
      ToastUtils.setAlpha(cardsBg, slideOffset);

      // The balance and benefits texts vanish quickly as the sheet rises: offset 0 gives alpha 1,
      // 0.025 gives 0.5 and 0.05 or more gives 0 or below; negative offsets give values above 1.
      float normalAlpha = 1 - 20 * slideOffset;
      ToastUtils.setAlpha(topCardBalanceTv, normalAlpha);
      ToastUtils.setAlpha(otherBenefitsTv, normalAlpha);

      // The header fades in twice as fast as the offset: 0.25 gives 0.5 and 0.5 reaches full
      // opacity.
      ToastUtils.setAlpha(cardsHeader, slideOffset * 2);

    });
    applySlideTranslation(slideOffset);
  }

  /**
   * This method translates views with bottom sheet slide offset.
   *
   * @param slideOffset
   */
  private void applySlideTranslation(float slideOffset) {
    // Shifts the balance text right and the benefits text left by half the screen width times the
    // adapter's inverse delta scale, then hands the offset to the adapter so rows can follow it.
    associatedItemsContainer.post(() -> {
      topCardBalanceTv.setTranslationX(ToastUtils.getScreenWidth(associatedItemsContainer.getContext()) * AssociatedItemsAdapter.INVERSE_DELTA_SCALE_VALUE / 2);
      otherBenefitsTv.setTranslationX(-ToastUtils.getScreenWidth(associatedItemsContainer.getContext()) * AssociatedItemsAdapter.INVERSE_DELTA_SCALE_VALUE / 2);
      associatedItemsAdapter.setSlideOffset(slideOffset);
    });
  }

  private void hideCardOverlay() {
    cardOverlay.setVisibility(View.GONE);
    cardOverlay.setClickable(false);
  }

  @OnClick
  protected void onCardsBackBtnClicked() {
    collapseExpandedCard();
  }

  /**
   * Counts the items known to the layout manager, 0 before it exists.
   */
  private int getAssociatedItemCount() {
    return layoutManager == null ? 0 : layoutManager.getItemCount();
  }

  /**
   * Reloads only when the sheet is at rest; otherwise the reload is queued and runs once it
   * settles. A reload drops any expanded row, restyles the paused-cards outline, hides the bottom
   * paused button, collapses the sheet and then hands the enabled items for the instrument's title
   * to the adapter.
   */
  private void refreshBottomSheetItems(PaymentInstrumentWrapper paymentInstrument) {
    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      if (expandedCardPos != RecyclerView.NO_POSITION) {
        // A lifted copy belongs to the old item list, so it is removed before the list changes.
        resetExpandedCard();
      }
      if (FragmentUtils.isAttached(this)) {
        // Styling needs a context, so it is skipped while detached; 72 dp corners give a pill
        // shape.
        pausedCardsBg.setCornerRadius(DimenUtil.dpToPx(getActivity(), 72));
        pausedCardsBg.setStroke((int) DimenUtil.dpToPx(getActivity(), 1), bindingViewModel.getColorModel().getPrimaryTop());
      }
      pausedCardsBottomBtn.setVisibility(View.GONE);
      setupSuperCardHelp();

      collapseBottomSheet();
      // Only ENABLED items fill the list; DISABLED and CLOSED items only drive the paused/closed
      // buttons. A missing key gives an empty list, and a copy is passed so later map changes do
      // not alter what the adapter holds.
      List<AssociatedItem> associatedItems = associatedItemsMap.get(new AssociatedItemsManager.AssociatedItemsKey(paymentInstrument.getTitle(), CardState.ENABLED));
      if (associatedItems == null) {
        associatedItems = new ArrayList<>();
      }
      associatedItemsAdapter.setItems(new ArrayList<>(associatedItems), associatedItemsRefreshCallback);
    } else {
      operationsToRunWhenBottomSheetIsStable.add(refreshAssociatedItemsRunnable);
    }
  }


  /**
   * Attached to the collapse animation: its start clears the benefits and balance texts, and its
   * end re-enables collapseBottomSheet through canHide.
   */
  Animator.AnimatorListener bottomSheetAnimatorListener = new AnimatorListenerAdapter() {
    @Override
    public void onAnimationStart(Animator animation) {
      // hide other benefits
      setOtherBenefitsVisible(true);
      hideTopCardBalanceView(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      canHide = true;
    }
  };


  private void animateBottomSheetPeekIn() {
    animateBottomSheetPeek(null);
  }

  private void applyPeekHeight() {
    bottomSheetBehavior.setPeekHeight((int) bottomSheetPeekHeightPx);
  }

  /**
   * Animates the peek height from 0 up to the full peek px: at fraction 0.5 with a 200 px peek the
   * sheet shows 100 px. The optional callback is posted to the list when the animation ends.
   */
  private void animateBottomSheetPeek(final Runnable animationFinishCallbackRunnable) {
    ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
    anim.setInterpolator(DECELERATE_INTERPOLATOR);
    anim.addUpdateListener((valueAnimator) ->
            bottomSheetBehavior.setPeekHeight((int) ((Float) valueAnimator.getAnimatedValue() * bottomSheetPeekHeightPx)));
    anim.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (animationFinishCallbackRunnable != null) {
          associatedItemsContainer.post(animationFinishCallbackRunnable);
        }
      }
    });
    anim.setEvaluator(floatTypeEvaluator);
    anim.setDuration(BOTTOM_SHEET_ANIM_DURATION_MS);
    anim.start();
    // Dragging is unlocked when the animation starts rather than when it ends.
    bottomSheetBehavior.setDraggable(true);
  }

  private void collapseBottomSheet() {
    // if the bottom sheet is collapsed or is currently being collapsed do nothing
    if (bottomSheetBehavior.getPeekHeight() != 0 && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED && canHide) {
      // Sets the collapsed state, then shrinks the peek height from full to 0 over 300 ms and
      // locks dragging, so a collapsed sheet ends fully hidden.
      canHide = false;
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

      ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 0.0f);
      anim.setInterpolator(DECELERATE_INTERPOLATOR);
      anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          bottomSheetBehavior.setPeekHeight((int) (((Float) animation.getAnimatedValue()) * bottomSheetPeekHeightPx));
        }
      });
      anim.setEvaluator(floatTypeEvaluator);
      anim.setDuration(BOTTOM_SHEET_ANIM_DURATION_MS);
      anim.addListener(bottomSheetAnimatorListener);
      anim.start();
      bottomSheetBehavior.setDraggable(false);
    }
  }

  /**
   * Posted so the change happens after pending layout; dragging is unlocked first because a
   * collapse locks it, then the full peek height is restored.
   */
  private void expandBottomSheet() {
    associatedItemsContainer.post(() -> {
      bottomSheetBehavior.setDraggable(true);
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      applyPeekHeight();
    });
  }

  /**
   * Loads the animators that will be used in specific situations.
   */
  private void loadCardAnimators() {
    // Resource animators inflated once and reused; each is retargeted before every start.
    slideUpAndFadeOut = AnimatorInflater.loadAnimator(getContext(), R.animator.slide_up_and_fade_out);
    focusCard = AnimatorInflater.loadAnimator(getContext(), R.animator.slide_up);
    slideDownAndFadeIn = AnimatorInflater.loadAnimator(getContext(), R.animator.slide_down_and_fade_in);
    unFocusCard = AnimatorInflater.loadAnimator(getContext(), R.animator.slide_down);
  }

  /**
   * Without a host activity the gesture detector cannot be built, so no touch listener is
   * installed.
   */
  private void setupQuickBalanceDoubleTap() {
    if (!FragmentUtils.isAttached(this)) {
      Timber.d("Couldn't show balance view as context is null");
      return;
    }

    homeContainer.setOnTouchListener(new View.OnTouchListener() {

      // A double tap on the home container marks the quick balance training flag and opens the
      // balance dialog, provided the fragment is still attached.
      private GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
          if (FragmentUtils.isAttached(HomeFragmentV4.this)) {
            appTourService.setFlag("isUserTrainedAboutQuickBalanceView", true);
            CardBalanceViewDialog.showDialog(getActivity().getSupportFragmentManager());
          }
          return super.onDoubleTap(e);
        }
      });

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
      }
    });
  }

  /**
   * The wallet and auth listeners added here are removed in onStop; the payment-instrument data
   * listener stays registered across onStop, and changes arriving while hidden are queued in
   * refreshViewRunnableMap.
   */
  @Override
  public void onStart() {
    super.onStart();
    walletService.addBalanceListener(this);
    walletAuthService.addListener(this);
    paymentInstrumentService.addPaymentInstrumentDataChangeListener(this);
    // The current page's view receives the host start here and the host stop in onStop.
    if (getPaymentInstrumentView() != null) {
      getPaymentInstrumentView().onHostStart();
    }
  }
  @Override
  public void onStop() {

    walletService.removeBalanceListener(this);
    walletAuthService.removeListener(this);
    if (getPaymentInstrumentView() != null) {
      getPaymentInstrumentView().onHostStop();
    }
    super.onStop();

  }

  @Override
  protected String getAnalyticsName() {
    return "HomePage";
  }

  /**
   * An add-money deep link takes precedence: it opens the cash instrument dialog and removes its
   * flag so the dialog does not reopen on the next resume. Otherwise the session is refreshed and,
   * with a user profile, deferred refreshes run, education may start and any stored sheet deep
   * link is handled.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (getArguments() != null && getArguments().getBoolean(ARG_IS_ADD_MONEY)) {
      SelectCashInstrumentDialogV3.showWithOptions(getChildFragmentManager(),
              getArguments().getString("ARG_AMOUNT_TO_ADD"),
              getArguments().getString("ARG_SOURCE_TYPE"),
              getArguments().getStringArrayList("ARG_CARD_INSTRUMENT_TYPES"),
              this, getArguments().getString("creditAddress"),
              getArguments().getBoolean("finishActivity"), false);
      getArguments().remove(ARG_IS_ADD_MONEY);
    } else {
      AppSessionHelper.updateSessionState(getActivity(), true);
      updatePaymentInstrumentView(getPaymentInstrumentView());
      // Without a profile the generic title is shown and none of the profile-dependent steps run,
      // including the pending refreshes.
      if (userProfileService.getUserProfile() == null) {
        Timber.w(new Exception("Null user profile"), "Couldn't update profile name");
        welcomeUserTv.setText(getResources().getString(R.string.on_boarding_home_title));
      } else {
        runPendingRefreshCallbacks();
        welcomeUserTv.setText(getResources()
                .getString(R.string.home_welcome_name, userProfileService.getUserProfile().getFirstName()));

        showEducationIfNeeded();
        updateTopCardBalance(false);
        updateOtherBenefitsText(false);
        updatePausedCardsOnResume();
        // At most one deep-link action runs per resume, in this priority: card settings, coming
        // soon, bill upload date, account details, then expand or education; each clears the
        // deep-link arguments afterwards.
        if (getArguments() != null && getArguments().getBoolean(ARG_OPEN_CLOUD_CARDS)) {
          // The sheet is expanded only if it has items.
          if (getAssociatedItemCount() != 0) {
            expandBottomSheet();
          }
          if (getArguments() != null && !StringUtils.isBlank(getArguments().getString("cardID"))
                  && getArguments().getBoolean(ARG_IS_CARD_SETTINGS)) {
            showUpdateCardStateDialog(getArguments().getString("cardID"));
            clearDeepLinkArguments();
          } else if (getArguments() != null && getArguments().getBoolean(ARG_IS_COMING_SOON)) {
            showComingSoonDialog();
            clearDeepLinkArguments();
          } else if (getArguments() != null && getArguments().getBoolean(ARG_IS_BILL_UPLOAD_DATE_PASSED)) {
            showBillUploadDatePassedDialog(getArguments().getString(ARG_DATE));
            clearDeepLinkArguments();
          } else if (getArguments() != null && !StringUtils.isBlank(getArguments().getString(ARG_CARD_PROGRAM_ID)) && !StringUtils.isBlank(getArguments().getString(ARG_BUSINESS_ID)) && getArguments().getBoolean(ARG_IS_RBL_DETAILS)) {
            showRblAccountDetails(getArguments().getString(ARG_CARD_PROGRAM_ID), getArguments().getString(ARG_BUSINESS_ID));
            clearDeepLinkArguments();
          } else {
            // The previous expanded row reference is forgotten before an expand link is replayed.
            expandedCard = null;
            if (getArguments() != null && !StringUtils.isBlank(getArguments().getString("cardID"))
                    && getArguments().getBoolean(ARG_IS_EXPAND_CARD)) {
              notifyAssociatedItemChanged(getArguments().getString("cardID"));
              clearDeepLinkArguments();
            }
            if (getArguments() != null && getArguments().getBoolean(PARAM_SHOW_EDUCATION) && !StringUtils.isBlank(getArguments().getString("itemID"))) {
              startEducation(getArguments().getString("itemID"));
              clearDeepLinkArguments();
            }
          }
        }
      }
    }
  }

  /**
   * Runs every deferred refresh on the UI thread and empties the map, but only while the fragment
   * is visible; otherwise they wait for a later resume.
   */
  private void runPendingRefreshCallbacks() {
    if (isVisible()) {
      for (Runnable runnable : refreshViewRunnableMap.values()) {
        getActivity().runOnUiThread(runnable);
      }
      refreshViewRunnableMap.clear();
    }
  }

  private void showRblAccountDetails(String cardProgramId, String businessId) {
    RBLAccountDetailsDialog dialog = RBLAccountDetailsDialog.newInstance(businessId, cardProgramId);
    FragmentUtils.showDialog(getChildFragmentManager(), dialog, RBLAccountDetailsDialog.class.getSimpleName());
  }

  /**
   * Posted so expansion happens after the list's next layout, when rows for the current items
   * exist.
   */
  private void notifyAssociatedItemChanged(String cardID) {
    associatedItemsContainer.post(() -> associatedItemsAdapter.expandItem(cardID));
  }


  /**
   * Shows a warning dialog with the given date inserted into its title, tinted with the current
   * primary colour.
   */
  private void showBillUploadDatePassedDialog(String date) {
    ConfigurableDialog newFragment = ConfigurableDialog.newInstance(getResources().getString(R.string.last_date_for_bill_was, date), getResources()
            .getString(R.string.can_spend_but_cant_upload_bill), getResources().getString(R.string.ok), R.drawable.yellow_warning_icon, null, false, bindingViewModel.getColorModel().getPrimaryTop());
    FragmentUtils.showDialog(getChildFragmentManager(), newFragment, ConfigurableDialog.class.getSimpleName());
  }

  /**
   * After the card's state changes, the expanded row is dropped and the back arrow rotated down;
   * the inactive-cards screen is launched and the sheet reloaded on a later handler message so the
   * dialog callback completes first.
   */
  private void showUpdateCardStateDialog(String cardId) {
    UpdateCardStateDialog.showCardStateDialog(getActivity(), cardId, items -> {
      if (FragmentUtils.isAttached(this)) {
        resetExpandedCard();
        rotateBackButtonDown();
        handler.post(() -> {
          InactiveCardsActivity.startWithProductType(getActivity(), productTypeOfCurrentPaymentInstrument);
          refreshCloudCardsSheet();
        });
      }
    });
  }

  /**
   * Reloads items for the pager's current instrument, or logs and does nothing when no page is
   * current.
   */
  private void refreshCloudCardsSheet() {
    PaymentInstrumentWrapper paymentInstrument = getCurrentPaymentInstrument();
    if (paymentInstrument == null) {
      Timber.w(new IllegalStateException("Current payment instrument is null. Unable to refresh bottom sheet items."));
      return;
    }
    refreshBottomSheetItems(paymentInstrument);
  }

  /**
   * Shows Coming Soon Dialog
   */
  private void showComingSoonDialog() {
    ConfigurableDialog newFragment = ConfigurableDialog.newInstance(getResources().getString(R.string.coming_soon), "", getResources().getString(R.string.ok),
            0, null, false, bindingViewModel.getColorModel().getPrimaryTop());
    FragmentUtils.showDialog(getChildFragmentManager(), newFragment, ConfigurableDialog.class.getSimpleName());
  }

  /**
   * Removes the saved arguments for navigation related deeplinks
   */
  private void clearDeepLinkArguments() {
    // The boolean flags are what gate each action in onResume, so resetting them stops a repeat on
    // the next resume.
    getArguments().putBoolean(ARG_IS_COMING_SOON, false);
    getArguments().putBoolean(ARG_IS_CARD_SETTINGS, false);
    getArguments().putBoolean(ARG_IS_RBL_DETAILS, false);
    getArguments().putBoolean(ARG_IS_EXPAND_CARD, false);
    getArguments().putBoolean(ARG_IS_BILL_UPLOAD_DATE_PASSED, false);
    getArguments().putBoolean(ARG_OPEN_CLOUD_CARDS, false);
    getArguments().putString("cardID", null);
    getArguments().putString(ARG_DATE, null);
    getArguments().putBoolean(PARAM_SHOW_EDUCATION, false);
    getArguments().putString("itemID", null);
  }

  /**
   * Shows education to use if required
   */
  private void showEducationIfNeeded() {
    // Nothing starts while another education runs, when the fragment is not user-visible or when
    // the host menu is blocking.
    if (educationService.isEducationInProgress() || !isEducationEligible()) {
      return;
    }

    String educationItemId = null;
    String analyticsContext;
    // A meal-only or supercard deep link that carried the show-education key picks its card type
    // and is consumed by removing its flag; otherwise the context is Home and no item is
    // preselected.
    if (getArguments() != null && getArguments().getBoolean(ARG_SHOW_MEAL_ONLY_SUPER_CARD_VIEW)
      && getArguments().containsKey(PARAM_SHOW_EDUCATION)) {
      analyticsContext = "HelpScreen";
      getArguments().remove(ARG_SHOW_MEAL_ONLY_SUPER_CARD_VIEW);
      educationItemId = resolveCardType("mealOnlySuperCard");
    } else if (getArguments() != null && getArguments().getBoolean(ARG_SHOW_SUPERCARD_VIEW)
      && getArguments().containsKey(PARAM_SHOW_EDUCATION)) {
      analyticsContext = "HelpScreen";
      getArguments().remove(ARG_SHOW_SUPERCARD_VIEW);
      educationItemId = resolveCardType("supercard");
    } else {
      analyticsContext = "Home";
    }

    // A blank or ineligible preselected item falls back to the first eligible item the education
    // manager lists for the context.
    if (StringUtils.isBlank(educationItemId) || (!canShowEducation(educationItemId, analyticsContext))) {
      showEducationForItems(analyticsContext);
    } else {
      showEducationForType(educationItemId, analyticsContext);
    }
  }

  /**
   * Dispatches by card type name: meal-only first scrolls the pager, supercard and IFI profile
   * launch directly, and any other name does nothing.
   */
  private void showEducationForType(String educationItemId, String analyticsContext) {
    if (CardType.MEAL_ONLY_SUPER_CARD.getName().equals(educationItemId)) {
      showMealOnlySupercardEducation(educationItemId, analyticsContext);
    } else if (CardType.SUPERCARD.getName().equals(educationItemId)) {
      showSupercardEducation(educationItemId, analyticsContext);
    } else if(CardType.IFIPROFILE.getName().equals(educationItemId)) {
      launchEducation(educationItemId, analyticsContext);
    }
  }

  private void showEducationForItems(String analyticsContext) {
    // Stops at the first item that passes canShowEducation; ineligible ones are only logged, so
    // none may start.
    for (String educationItemId : educationService.getEducationItemsForScreen(analyticsContext)) {
      if (StringUtils.isBlank(educationItemId) || (!canShowEducation(educationItemId, analyticsContext))) {
        Timber.w("Cannot show education for itemId %s", educationItemId);
      } else {
        showEducationForType(educationItemId, analyticsContext);
        break;
      }
    }
  }

  private void showSupercardEducation(String educationItemId, String analyticsContext) {
    launchEducation(educationItemId, analyticsContext);
  }

  private void showMealOnlySupercardEducation(String educationItemId, String analyticsContext) {
    PaymentInstrumentWrapper mealOnlyInstrument = findMealOnlyInstrument();
    // Meal-only education first brings the matching page into view; with no match the pager stays
    // where it is.
    scrollToSuperCard(mealOnlyInstrument);
    launchEducation(educationItemId, analyticsContext);
  }

  /**
   * Animates the pager to the instrument's index in the adapter; null does nothing.
   */
  private void scrollToSuperCard(final PaymentInstrumentWrapper instrument) {
    if (instrument != null) {
      superCardViewPager.setCurrentItem(superCardPagerAdapter.indexOfPaymentInstrument(instrument), true);
    }
  }

  /**
   * This method finds the nonsupercard instrument (mealcard) from the {@code paymentInstruments}
   *
   * @return mealcard instrument
   */
  private PaymentInstrumentWrapper findMealOnlyInstrument() {
    // Returns the first non-null instrument whose title the wallet reports as active through
    // isSuperCardActive, or null when none matches or the list is empty.
    if (paymentInstruments != null) {
      for (PaymentInstrumentWrapper paymentInstrumentWrapper : paymentInstruments) {
        // Since this is a nonsupercard, this card should be Meal Only type
        if (paymentInstrumentWrapper != null && walletService.isSuperCardActive(paymentInstrumentWrapper.getTitle())) {
          return paymentInstrumentWrapper;
        }
      }
    }

    return null;
  }

  /**
   * This method finds the super-card instrument from the {@code paymentInstruments}
   *
   * @return super-card instrument
   */
  private PaymentInstrumentWrapper findSupercardInstrument() {
    // Returns the first non-null instrument for which isSuperCardActive is false, or null when
    // none matches or the list is empty.
    if (paymentInstruments != null) {
      for (PaymentInstrumentWrapper paymentInstrumentWrapper : paymentInstruments) {
        // Since this is a supercard, this card should be supercard of regular type
        if (paymentInstrumentWrapper != null && !walletService.isSuperCardActive(paymentInstrumentWrapper.getTitle())) {
          return paymentInstrumentWrapper;
        }
      }
    }

    return null;
  }

  /**
   * Returns true only for supercard, IFI profile and meal-only item ids, compared ignoring case,
   * whose own checks pass. When the item has no cached assets and the door authenticator is not
   * authenticated it returns false, with a toast only in the help screen context.
   */
  private boolean canShowEducation(String educationItemId, String analyticsContext) {
    boolean canShowEducation = false;
    if (educationService.getCachedAssetCount(educationItemId) == 0 && !doorAuthenticator.isAuthenticated()) {
      Timber.i("Aborting %s education (invoked from %s) as internet is not connected", educationItemId, analyticsContext);
      // As it is a request from a Help Menu, Show a Toast regarding unavailability of internet.
      if ("HelpScreen".equalsIgnoreCase(analyticsContext) && getContext() != null) {
        ToastUtils.showToast(getContext(), R.string.internet_connectivity_issue);
      }
      // we can't show cards education without internet.
    } else if (CardType.SUPERCARD.getName().equalsIgnoreCase(educationItemId) && canShowSupercardEducation()) {
      return true;
    } else if (CardType.IFIPROFILE.getName().equalsIgnoreCase(educationItemId) && canShowIfiEducation()) {
      return true;
    } else if (CardType.MEAL_ONLY_SUPER_CARD.getName().equalsIgnoreCase(educationItemId) && canShowMealOnlySupercardEducation()) {
      return true;
    } else {
      canShowEducation = false;
    }

    return canShowEducation;
  }

  /**
   * The help button is shown even if nothing starts; education is skipped while the current card
   * is focused.
   */
  private void launchEducation(String educationItemId, String analyticsContext) {
    superCardHelpBtn.setVisibility(View.VISIBLE);

    PaymentInstrumentZetletView instrumentView = getPaymentInstrumentView();
    if (instrumentView != null && instrumentView.isCardFocused()) {
      return;
    }
    educationService.startEducation(educationItemId, this, analyticsContext, this, getActivity(), null);
  }


  /**
   * While education runs, the host's ripple animation starts and the wallet, auth and data
   * listeners are detached; resubscribeWalletListeners stops the ripple and re-adds them.
   */
  private void pauseEducationListeners() {
    if (getActivity() instanceof RippleAnimation) {
      ((RippleAnimation) getActivity()).start();
    }
    walletService.removeBalanceListener(this);
    walletAuthService.removeListener(this);
    paymentInstrumentService.removePaymentInstrumentDataChangeListener(this);
  }

  /**
   * Requires the user-visible hint and a host that is not blocking.
   */
  private boolean isEducationEligible() {
    return getUserVisibleHint() && (!isHostActivityBlocking());
  }

  /**
   * Needs the IFI flag for the supercard base name, then all of: gatekeeper on, a current page
   * view, a regular supercard in the list, auto auth done and help enabled. With only a meal-only
   * card present a second gatekeeper can veto it, and a sheet that is not collapsed vetoes it.
   * Failures log each input.
   */
  private boolean canShowSupercardEducation() {
    boolean shouldShowEducation = false;

    if (ifiService.getFlags() != null
            && Boolean.TRUE.equals(ifiService.getFlags().get(CardType.SUPERCARD.getBaseName()))) {


      shouldShowEducation =
              gatekeeperService.isEnabled("android_education_supercard_v3", false)
              && getPaymentInstrumentView() != null
              && findSupercardInstrument() != null
              && walletAuthService.isAutoAuthSetupDone()
              && corpConfigService.isHelpEnabled();

      boolean isPhysicalSuperCardPresent = walletService.isPhysicalSuperCardPresent();
      boolean isMealOnlyPresent = walletService.isMealOnlySuperCardPresent();

      // Do not show education if only the meal only card is present and
      // GK HIDE_VIRTUAL_CARD_IF_MEAL_CARD_EXISTS is on
      if (isMealOnlyPresent && !isPhysicalSuperCardPresent) {
        shouldShowEducation = shouldShowEducation && !gatekeeperService.isEnabled("android_hide_virtual_card_if_meal_card_exists", false);
      }

      if (bottomSheetBehavior != null) {
        shouldShowEducation = shouldShowEducation && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED;
      }

      if (!shouldShowEducation) {
        Timber.e(
                "Cannot show Super Card education.\nGatekeeper SHOW_SUPERCARD_EDUCATION is %s\n"
                        + "is currentSuperCardView null? %s\n"
                        + "is regular Super Card in superCardsList null? %s\n"
                        + "is wallet Auto Auth Setup done? %s\n"
                        + "is regular physical super card present? %s\n"
                        + "is meal only super card present? %s\n"
                        + "is HIDE_VIRTUAL_CARD_IF_MEAL_CARD_EXISTS GK on? %s\n"
                        + "is cloud cards bottom sheet collapsed? %s\n",
                gatekeeperService.isEnabled("android_education_supercard_v3", false),
                getPaymentInstrumentView() == null,
                findSupercardInstrument() == null,
                walletAuthService.isAutoAuthSetupDone(),
                isPhysicalSuperCardPresent,
                isMealOnlyPresent,
                gatekeeperService.isEnabled("android_hide_virtual_card_if_meal_card_exists", false),
                !(bottomSheetBehavior == null || bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED));
      }
    } else {
      Timber.e("Not showing supercard education since disabled by ifi config. Primary IFI is %s", paymentInstrumentService.getAmount());
    }

    return shouldShowEducation;
  }

  /**
   * Returns false at once without a primary IFI value or its display name; otherwise requires the
   * meal-only IFI flag, its gatekeeper, a page view, a meal-only instrument, auto auth done and a
   * collapsed sheet.
   */
  private boolean canShowMealOnlySupercardEducation() {
    boolean shouldShowEducation = false;

    if (paymentInstrumentService.getAmount() == null || StringUtils.isBlank(ifiService.getIfiDisplayName(paymentInstrumentService.getAmount()))) {
      Timber.e("Not showing meal card education since we don't have enough info to decide whether to show it.");
      if (paymentInstrumentService.getAmount() == null) {
        Timber.e("primary ifi is null");
      } else if (StringUtils.isBlank(ifiService.getIfiDisplayName(paymentInstrumentService.getAmount()))) {
        Timber.e("ifi display name for ifi %s is not present", paymentInstrumentService.getAmount());
      }

      return false;
    }

    if (ifiService.getFlags() != null
            && Boolean.TRUE.equals(ifiService.getFlags().get(CardType.MEAL_ONLY_SUPER_CARD.getBaseName()))) {

      shouldShowEducation = gatekeeperService.isEnabled("android_show_meal_only_card_education", false)
              && getPaymentInstrumentView() != null
              && findMealOnlyInstrument() != null
              && walletAuthService.isAutoAuthSetupDone();

      if (bottomSheetBehavior != null) {
        shouldShowEducation = shouldShowEducation && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED;
      }

      if (!shouldShowEducation) {
        Timber.e(
                "Cannot show Meal Only Super Card education.\nGatekeeper SHOW_MEAL_ONLY_CARD_EDUCATION is %s\n"
                        + "is currentSuperCardView null? %s\n"
                        + "is meal only Super Card in superCardsList null? %s\n"
                        + "is wallet auto auth setup is done? %s\n"
                        + "is cloud cards bottom sheet collapsed? %s\n",
                gatekeeperService.isEnabled("android_show_meal_only_card_education", false),
                getPaymentInstrumentView() == null,
                findMealOnlyInstrument() == null,
                walletAuthService.isAutoAuthSetupDone(),
                !(bottomSheetBehavior == null || bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED));
      }
    } else {
      Timber.e("Not showing meal only supercard education since disabled by ifi config. Primary IFI is %s", paymentInstrumentService.getAmount());
    }

    return shouldShowEducation;
  }


  /**
   * Three flags must all be on; no device or sheet state is checked.
   */
  private boolean canShowIfiEducation() {
    return gatekeeperService.isEnabled("android_show_ifi_education_v2", false)
            && gatekeeperService.isEnabled("android_show_ifi_profiles", false)
            && corpConfigService.isHelpEnabled();
  }

  /**
   * Hosts that are not menu hosts never block.
   */
  private boolean isHostActivityBlocking() {
    return getActivity() instanceof HamburgerMenuHost ? ((HamburgerMenuHost) getActivity()).isBlocking() : false;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @OnClick
  protected void toggleHamburgerMenu() {
    // enable toggle menu from the parent activity
    if (getActivity() instanceof HamburgerMenuHost) {
      ((HamburgerMenuHost) getActivity()).toggleMenu();
    }
  }


  /**
   * Only records the request in the arguments; nothing is shown here, and onResume or
   * showEducationIfNeeded act on the stored values later. Authorities other than home, addFunds,
   * supercard and mealOnlySuperCard are ignored.
   */
  @Override
  public void handleDeepLink(Uri uri) {
    if (uri != null && (uri.getAuthority().equals("home") || uri.getAuthority().equals("addFunds") ||
            uri.getAuthority().equals("supercard") || uri.getAuthority().equals("mealOnlySuperCard"))) {
      if (uri.getAuthority().equals("addFunds")) {
        getArguments().putBoolean(ARG_IS_ADD_MONEY, true);
        getArguments().putBoolean("finishActivity", uri.getBooleanQueryParameter("finishActivity", false));
        getArguments().putString("creditAddress", uri.getQueryParameter("creditAddress"));
        getArguments().putString("ARG_AMOUNT_TO_ADD", uri.getQueryParameter("ARG_AMOUNT_TO_ADD"));
        getArguments().putString("ARG_SOURCE_TYPE", uri.getQueryParameter("ARG_SOURCE_TYPE"));
        // A comma-separated list is split into an ArrayList; for example "A,B" stores [A, B].
        if (uri.getQueryParameter("ARG_CARD_INSTRUMENT_TYPES") != null) {
          try {
            getArguments().putStringArrayList("ARG_CARD_INSTRUMENT_TYPES", new ArrayList<>(
                    Arrays.asList(uri.getQueryParameter("ARG_CARD_INSTRUMENT_TYPES").split(","))));
          } catch (PatternSyntaxException e) {
            Timber.i(e, "Invalid CardInstrumentType argument received for add money");
          }
        }
      }
      if (uri.getAuthority().equals("supercard")) {
        // The show-education query is stored as a string here; showEducationIfNeeded only checks
        // that the key is present.
        getArguments().putBoolean(ARG_SHOW_SUPERCARD_VIEW, true);
        getArguments().putString(PARAM_SHOW_EDUCATION, uri.getQueryParameter(PARAM_SHOW_EDUCATION));
      }
      if (uri.getAuthority().equals("mealOnlySuperCard")) {
        getArguments().putBoolean(ARG_SHOW_MEAL_ONLY_SUPER_CARD_VIEW, true);
        getArguments().putString(PARAM_SHOW_EDUCATION, uri.getQueryParameter(PARAM_SHOW_EDUCATION));
      }
      if (uri.getAuthority().equals("home")) {
        // A home path not starting with "/accounts" turns the sheet flag off, cancelling an
        // earlier link's request.
        if (!uri.getPath().startsWith("/" + ASSOCIATED_ITEMS_DEEPLINKING_AUTHORITY)) {
          getArguments().putBoolean(ARG_OPEN_CLOUD_CARDS, false);
        } else {
          getArguments().putBoolean(ARG_OPEN_CLOUD_CARDS, true);
          // Example: path "/accounts/cardSettings" with cardID=42 sets the sheet flag, the card id
          // and the card settings flag, and onResume opens the card state dialog for 42. Paths
          // matching none of the named suffixes fall to the last branch, which reads the education
          // and itemID queries.
          if (uri.getPath().equals("/" + ASSOCIATED_ITEMS_DEEPLINKING_AUTHORITY + CARD_SETTINGS_PATH) &&
                  !StringUtils.isBlank(uri.getQueryParameter("cardID"))) {
            getArguments().putString("cardID", uri.getQueryParameter("cardID"));
            getArguments().putBoolean(ARG_IS_CARD_SETTINGS, true);
          } else if (uri.getPath().equals("/" + ASSOCIATED_ITEMS_DEEPLINKING_AUTHORITY + COMING_SOON_PATH)) {
            getArguments().putBoolean(ARG_IS_COMING_SOON, true);
          } else if (uri.getPath().equals("/" + ASSOCIATED_ITEMS_DEEPLINKING_AUTHORITY + RBL_DETAILS_PATH)
                  && !StringUtils.isBlank(uri.getQueryParameter(ARG_CARD_PROGRAM_ID)) && !StringUtils.isBlank(uri.getQueryParameter(ARG_BUSINESS_ID))) {
            getArguments().putString(ARG_CARD_PROGRAM_ID, uri.getQueryParameter(ARG_CARD_PROGRAM_ID));
            getArguments().putString(ARG_BUSINESS_ID, uri.getQueryParameter(ARG_BUSINESS_ID));
            getArguments().putBoolean(ARG_IS_RBL_DETAILS, true);
          } else if (uri.getPath().equals("/" + ASSOCIATED_ITEMS_DEEPLINKING_AUTHORITY + EXPAND_CARD_PATH)) {
            getArguments().putString("cardID", uri.getQueryParameter("cardID"));
            getArguments().putBoolean(ARG_IS_EXPAND_CARD, true);
          } else {
            // The bill date flag is set only with a non-blank date; education and item id are read
            // in this branch either way.
            if (uri.getPath().equals("/" + ASSOCIATED_ITEMS_DEEPLINKING_AUTHORITY + BILL_UPLOAD_DATE_PASSED_PATH)
                    && !StringUtils.isBlank(uri.getQueryParameter(ARG_DATE))) {
              getArguments().putString(ARG_DATE, uri.getQueryParameter(ARG_DATE));
              getArguments().putBoolean(ARG_IS_BILL_UPLOAD_DATE_PASSED, true);
            }

            getArguments().putBoolean(PARAM_SHOW_EDUCATION, Boolean.parseBoolean(
                    uri.getQueryParameter(PARAM_SHOW_EDUCATION)));
            getArguments().putString("itemID", uri.getQueryParameter("itemID"));
          }
        }
      }

    }
  }


  /**
   * Fades the neighbouring pages, found by their "paymentInstrument" plus index tags, to alpha 1
   * for VISIBLE and 0 for anything else over 300 ms; missing neighbours at either end are skipped.
   */
  private void animateAdjacentCards(int visibility) {
    int currentVisiblePosition = superCardViewPager.getCurrentItem();

    int previousCardPosition = currentVisiblePosition - 1;
    int nextCardPosition = currentVisiblePosition + 1;
    float alpha = 0f;
    if (visibility == View.VISIBLE) {
      alpha = 1f;
    }

    if (previousCardPosition > -1) {
      AnimationUtils2.animateAlpha(superCardViewPager.findViewWithTag(
              "paymentInstrument" + previousCardPosition), alpha, 0, 300, ACCELERATE_DECELERATE_INTERPOLATOR);
    }

    // The next neighbour is faded only when the adapter has a page at that index.
    if (superCardPagerAdapter != null && nextCardPosition < superCardPagerAdapter.getCount()) {
      AnimationUtils2.animateAlpha(superCardViewPager.findViewWithTag(
              "paymentInstrument" + nextCardPosition), alpha, 0, 300, ACCELERATE_DECELERATE_INTERPOLATOR);
    }
  }

  /**
   * Maps "mealOnlySuperCard" to the meal-only card type name and every other non-null value,
   * including "supercard", to the supercard name.
   */
  public String resolveCardType(String value) {
    String cardType;
    switch (value) {
      case "mealOnlySuperCard":
        cardType = CardType.MEAL_ONLY_SUPER_CARD.getName();
        break;
      case "supercard":
      default:
        cardType = CardType.SUPERCARD.getName();
    }
    return cardType;
  }

  /**
   * Listeners registered in onCreateView are removed and both template views destroyed before the
   * base class tears down the view.
   */
  @Override
  public void onDestroyView() {
    zetaSupercardFloaterManager.dismiss();
    doorAuthenticator.removeAuthenticationListener(doorAuthenticationListener);
    apolloDoorAuthenticator.removeAuthenticationListener(doorAuthenticationListener);
    paymentInstrumentService.removePaymentInstrumentDataChangeListener(this);
    viewRefresherService.removeViewRefreshListener(this);
    viewRefresherService.removeTemplateUpdateListener(homeButtonsTemplateId);
    viewRefresherService.removeTemplateUpdateListener(homeBannerTemplateId);
    if (homeScreenTopButtonsContainer != null) {
      homeScreenTopButtonsContainer.destroy();
    }
    if (homeBannerTemplateRootView != null) {
      homeBannerTemplateRootView.destroy();
    }
    super.onDestroyView();
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick
  protected void showPausedCards() {
    InactiveCardsActivity.startPausedWithProductType(getContext(), productTypeOfCurrentPaymentInstrument);
  }

  /**
   * Switches to the UI thread, refreshes the pager's list and reloads the sheet for the current
   * page; a fully peeked collapsed sheet is collapsed first so the reload animates it back in.
   */
  private void refreshCloudCardsOnUiThread() {
    getActivity().runOnUiThread(() -> {
      refreshPaymentInstruments();
      PaymentInstrumentWrapper paymentInstrument = getCurrentPaymentInstrument();
      if (paymentInstrument == null) {
        Timber.w(new IllegalStateException("Cannot refresh cloud cards"), "Payment instrument is null");
        return;
      }
      if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED && bottomSheetBehavior.getPeekHeight() == bottomSheetPeekHeightPx) {
        collapseBottomSheet();
      }
      refreshBottomSheetItems(paymentInstrument);
    });
  }

  /**
   * Acts only while visible and when the help button is showing; the fixed help link is resolved
   * into an intent and started only if resolution returns one.
   */
  @OnClick
  protected void onSuperCardHelpClicked() {
    if (isVisible()) {
      if (superCardHelpBtn.getVisibility() == View.VISIBLE) {
        zetaAnalyticsManager.logEvent("Home_HelpCenter_Opened", null);
        String deepLinkUri = "zeta://zetletScreen?type=jsonString&value=%7B%22androidTemplateID%22%3A%22contactUsScreen_EN_UIVIEW%22%2C%22config%22%3A%7B%22launchMode%22%3A%5B%22singleTop%22%5D%2C%22showNavigationBar%22%3A%22true%22%2C%22title%22%3A%22Help+Center%22%2C%22navigationBar%22%3A%7B%22backgroundColor%22%3A%22%232A295C%22%7D%2C%22presentationType%22%3A%22present%22%2C%22showBack%22%3A%22true%22%7D%7D";
        Intent intent = deepLinkingResolver.resolveIntent(getContext(), Uri.parse(deepLinkUri));
        if (intent != null) {
          getActivity().startActivity(intent);
        }
      }
    }
  }

  @Override
  public void onBalanceChanged(CardProgram cardProgram) {
    updateTopCardBalance(false);
  }

  /**
   * Prefers the current instrument's summary text. Without one, the first list item is used if its
   * type is "CloudCard": its card program balance is formatted with that currency's util and put
   * with the program name into card_balance_amount. A missing program or currency util, or any
   * other first item, clears the text.
   */
  public void updateTopCardBalance(boolean refreshVisibility) {
    if (FragmentUtils.isAttached(this)) {
      associatedItemsContainer.post(() -> {
        String topCardBalanceText = getTopCardBalanceText();
        if (!StringUtils.isBlank(topCardBalanceText)) {
          topCardBalanceTv.setText(topCardBalanceText);
          if (refreshVisibility) {
            refreshBalanceVisibility();
          }
          return;
        } else {
          // Only the first row's card program can supply a balance here.
          AssociatedItem topAssociatedItem = associatedItemsAdapter.getItem(0);
          if (topAssociatedItem != null && topAssociatedItem.getType().equals("CloudCard")) {
            CardProgram cardProgram = walletService.getCard(topAssociatedItem.getUniquingId());
            if (cardProgram == null) {
              clearTopCardBalance(refreshVisibility);
            } else {
              Money balance = cardProgram.value;
              CurrencyUtil currencyUtil = currencyService.getCurrencyUtil(balance.getCurrencyCode());
              if (currencyUtil == null) {
                clearTopCardBalance(refreshVisibility);
              } else {
                String balanceAmount = getResources().getString(R.string.card_balance_amount, cardProgram.name, currencyUtil.formatAmount(balance.getAmount()));
                topCardBalanceTv.setText(balanceAmount);
                if (refreshVisibility) {
                  refreshBalanceVisibility();
                }
              }
            }
          } else {
            clearTopCardBalance(refreshVisibility);
          }
        }
      });
    }
  }

  private void clearTopCardBalance(boolean refreshVisibility) {
    topCardBalanceTv.setText("");
    if (refreshVisibility) {
      hideTopCardBalanceView(false);
    }
  }

  /**
   * Hides the balance text when the sheet is not collapsed, no page view exists, the card is
   * focused or the list is empty.
   */
  public void refreshBalanceVisibility() {
    PaymentInstrumentZetletView paymentView = getPaymentInstrumentView();
    if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED
            || paymentView == null
            || getPaymentInstrumentView().isCardFocused()
            || getAssociatedItemCount() <= 0) {
      hideTopCardBalanceView(false);
    } else if (topCardBalanceTv.getAlpha() == 0) {
    }
  }

  public void hideTopCardBalanceView(boolean animate) {
    topCardBalanceTv.setVisibility(View.GONE);
  }

  /**
   * Returns the view for one of the three keys from the current page's view, or null for an
   * unknown key or when no page view is found.
   */
  @Override
  public View findPaymentInstrumentView(String key) {
    View view = null;
    PaymentInstrumentZetletView paymentInstrumentView = getPaymentInstrumentView();
    if (paymentInstrumentView != null) {
      switch (key) {
        case VIEW_PROVIDER_KEY_SUPERCARD:
          view = paymentInstrumentView.getPaymentInstrumentView();
          break;
        case VIEW_PROVIDER_KEY_SUPERPIN:
          view = paymentInstrumentView.getSuperPinLayoutView();
          break;
        case VIEW_PROVIDER_KEY_SUPERCARD_DETAILS:
          view = paymentInstrumentView.getPaymentInstrumentView();
          break;
      }
    }
    return view;
  }

  /**
   * Dismissal detaches the listeners; they are re-added when onEducationUpdated arrives.
   */
  @Override
  public void onEducationDismissed(String itemId) {
    Timber.i("education started for %s", itemId);
    pauseEducationListeners();
  }

  @Override
  public void onEducationUpdated(String itemId, boolean fullyCompleted, boolean shownCountIncremented) {
    Timber.i("education completed for %s, fullCompleted=%s" + ", incrementShownCount=%s",
            itemId, fullyCompleted, shownCountIncremented);
    resubscribeWalletListeners();
  }

  private void resubscribeWalletListeners() {
    if (getActivity() instanceof RippleAnimation) {
      ((RippleAnimation) getActivity()).stop();
    }
    walletService.addBalanceListener(this);
    walletAuthService.addListener(this);
    paymentInstrumentService.addPaymentInstrumentDataChangeListener(this);
  }

  /**
   * Re-checks education on the UI thread, once a current page view exists.
   */
  @Override
  public void showEducationAfterRefresh() {
    if (getActivity() != null) {
      getActivity().runOnUiThread(() -> {
        if (getPaymentInstrumentView() != null) {
          showEducationIfNeeded();
        }
      });
    }
  }

  @Override
  public void onResult(Intent intent) {

  }

  /**
   * Sets the margin, two offscreen pages each side and the scaling transformer, attaches the
   * adapter over the shared list, fills it, then listens to scrolls to blend colours and to
   * finished swipes to switch the current instrument.
   */
  private void setupSuperCardPager() {
    // Children are not clipped so the scaled neighbouring pages stay visible beside the current
    // one.
    superCardViewPager.setClipChildren(false);

    superCardViewPager.setPageMargin((int) DimenUtil.dpToPx(getContext(), MIN_PAGE_MARGIN));
    superCardViewPager.setOffscreenPageLimit(MAX_ADJACENT_SUPERCARDS);
    superCardViewPager.setPageTransformer(false, new SuperCardPageTransformer());

    superCardPagerAdapter = new PaymentInstrumentPagerAdapter(getContext(), paymentInstruments);
    superCardPagerAdapter.setPaymentInstrumentViewActionListener(this);
    superCardViewPager.setAdapter(superCardPagerAdapter);

    refreshPaymentInstruments();

    superCardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      int[] backgroundColors = new int[2];
      int[] toolbarColors = new int[2];
      boolean wasSwipeInitiated = false;

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Blends the colours of pages position and position + 1 by positionOffset: at position 1
        // and offset 0.25 each colour is 25% of the way from page 1's to page 2's. The last page
        // has no successor and is skipped.
        if (position < colorObjects.size() - 1) {
          ThemeColors currentColors = colorObjects.get(position);
          ThemeColors nextColors = colorObjects.get(position + 1);

          backgroundColors[0] = (Integer) argbEvaluator.evaluate(positionOffset, currentColors.getBackgroundStartColor(), nextColors.getBackgroundStartColor());
          backgroundColors[1] = (Integer) argbEvaluator.evaluate(positionOffset, currentColors.getBackgroundEndColor(), nextColors.getBackgroundEndColor());

          toolbarColors[0] = (Integer) argbEvaluator.evaluate(positionOffset, currentColors.getToolbarStartColor(), nextColors.getToolbarStartColor());
          toolbarColors[1] = (Integer) argbEvaluator.evaluate(positionOffset, currentColors.getToolbarEndColor(), nextColors.getToolbarEndColor());

          applyThemeColors(backgroundColors, toolbarColors);
        }
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // A drag start hides the sheet and bottom button and marks a swipe; when it settles, or
        // goes idle after a swipe, the page becomes current in the manager, the theme updates,
        // items reload after a post, and the banner and buttons refresh with the debounce, being
        // created if missing.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
          collapseBottomSheet();
          pausedCardsBottomBtn.setVisibility(View.GONE);
          wasSwipeInitiated = true;
        }
        if (state == ViewPager.SCROLL_STATE_SETTLING || (state == ViewPager.SCROLL_STATE_IDLE && wasSwipeInitiated)) {
          wasSwipeInitiated = false;
          PaymentInstrumentWrapper paymentInstrumentWrapper = getCurrentPaymentInstrument();

          Bundle analyticsParams = new Bundle();

          if (paymentInstrumentWrapper != null) {
            paymentInstrumentService.setCurrentPaymentInstrument(paymentInstrumentWrapper.getTitle());
            themeManager.updateTheme(false);

            superCardViewPager.post(refreshAssociatedItems);

            if (homeBannerTemplateRootView != null) {
              associatedItemsContainer.removeCallbacks(refreshHomeBanner);
              associatedItemsContainer.postDelayed(refreshHomeBanner, HOME_TOP_ITEMS_REFRESH_DEBOUNCE);
            } else {
              renderHomeBanner(true);
            }
            if (homeScreenTopButtonsContainer == null) {
              renderHomeButtons(true);
            } else {
              associatedItemsContainer.removeCallbacks(refreshHomeButtons);
              associatedItemsContainer.postDelayed(refreshHomeButtons, HOME_TOP_ITEMS_REFRESH_DEBOUNCE);
            }
            if (paymentInstrumentWrapper.getItemId() != null) {
              analyticsParams.putLong("ifi", paymentInstrumentWrapper.getItemId());
            }
          }
          zetaAnalyticsManager.logEvent("Home_SC_List_Swiped", analyticsParams);
        }

        if (state == ViewPager.SCROLL_STATE_IDLE) {
          themeManager.updateTheme(false);
        }
      }
    });
  }

  /**
   * Applies the toolbar colours to the window, the background pair as a gradient on the reused
   * drawable set on the first child of the activity content, and the top background colour to the
   * help button.
   */
  private void applyThemeColors(int[] backgroundChannels, int[] toolbarChannels) {
    ColorUtils.applyWindowColors(getActivity().getWindow(), toolbarChannels);
    ColorUtils.applyGradient(homeScreenBg, backgroundChannels, backgroundChannels[0]);

    if (getActivity() != null && getActivity().getWindow() != null) {
      ViewGroup contentWrapper = getActivity().findViewById(android.R.id.content);
      ViewGroup mainHomeContainer = (ViewGroup) contentWrapper.getChildAt(0);
      mainHomeContainer.setBackground(homeScreenBg);
    }

    applyHelpButtonColor(backgroundChannels[0]);
  }

  private void applyHelpButtonColor(int dominantColor) {
    ColorUtils.setupRoundedDrawable(getContext(), helpButtonBg, dominantColor, HELP_ICON_CORNER_RADIUS_IN_DP, HELP_ICON_CORNER_RADIUS_IN_DP, HELP_ICON_CORNER_RADIUS_IN_DP, HELP_ICON_CORNER_RADIUS_IN_DP);
    superCardHelpIcon.setBackground(helpButtonBg);
  }

  /**
   * Reloads items when the page's IFI id differs from the manager's getAmount value, when no
   * product type is recorded, or when the product type changed; for example recorded "A" and page
   * item code "B" reloads and records "B".
   */
  private void onSuperCardPageSelected(int position) {
    PaymentInstrumentWrapper paymentInstrument = getPaymentInstrumentAt(position);
    if (paymentInstrument == null) {
      Timber.w(new IllegalStateException("Payment instrument missing at the supercard position."));
      return;
    }

    boolean shouldAttemptToRefresh = (paymentInstrument.getItemId() != null) && !paymentInstrument.getItemId().equals(paymentInstrumentService.getAmount());
    shouldAttemptToRefresh = shouldAttemptToRefresh ||
            (productTypeOfCurrentPaymentInstrument == null) ||
            (productTypeOfCurrentPaymentInstrument != null && !productTypeOfCurrentPaymentInstrument.equals(paymentInstrument.getItemCode()));

    if (shouldAttemptToRefresh) {
      productTypeOfCurrentPaymentInstrument = paymentInstrument.getItemCode();
      refreshBottomSheetItems(paymentInstrument);
    }
  }

  /**
   * Select a supercard to be in focus from the list
   */
  private void setupInitialSuperCard() {
    // With no current instrument, picks the first page whose item id equals getAmount, scrolls to
    // it, records its type and makes it current; a failure there is logged and the search
    // continues. Otherwise scrolls to the stored current instrument.
    if (paymentInstrumentService.getCurrentPaymentInstrument() == null) {
      if (paymentInstrumentService.getAmount() == null) {
        Timber.w("No IFI information present on client. Going ahead with the default view");
      } else {
        for (int idx = 0; idx < paymentInstruments.size(); idx++) {
          PaymentInstrumentWrapper paymentInstrument = getPaymentInstrumentAt(idx);
          if (paymentInstrument != null && paymentInstrument.getItemId() != null
                  && paymentInstrument.getItemId().equals(paymentInstrumentService.getAmount())) {
            try {
              scrollToSuperCard(paymentInstrument);
              productTypeOfCurrentPaymentInstrument = paymentInstrument.getItemCode();
              paymentInstrumentService.setCurrentPaymentInstrument(paymentInstrument.getTitle());
              return;
            } catch (Exception e) {
              Timber.w(e, "Couldn't set up current item position in view pager");
            }
          }
        }
      }
    } else {
      PaymentInstrumentWrapper paymentInstrument = paymentInstrumentService.getCurrentPaymentInstrument();
      scrollToSuperCard(paymentInstrument);
      productTypeOfCurrentPaymentInstrument = paymentInstrument.getItemCode();
    }
  }

  /**
   * Set up the supercard list
   */
  private void refreshPaymentInstruments() {
    // Rebuilds the shared list only when its size or titles differ: with 3 cached and 3 available
    // whose titles each match once the count is 3 and nothing changes, while one new title makes
    // it 2 and triggers a rebuild. Colours are rebuilt and the pager scrolled to the current
    // instrument in both cases.
    boolean shouldRebuildPaymentInstruments = false;

    List<PaymentInstrumentWrapper> latestPaymentInstruments = new ArrayList<>();
    Collection<PaymentInstrumentWrapper> availablePaymentInstruments = paymentInstrumentService.getPaymentInstrumentWrappers();
    if (availablePaymentInstruments.size() != paymentInstruments.size()) {
      shouldRebuildPaymentInstruments = true;
    }

    if (shouldRebuildPaymentInstruments == false) {
      int matchingSupercardsCount = 0;
      for (PaymentInstrumentWrapper latestInstrument : availablePaymentInstruments) {
        for (PaymentInstrumentWrapper supercard : paymentInstruments) {
          if (supercard == null) {
            continue;
          }
          if (latestInstrument.getTitle().equals(supercard.getTitle())) {
            matchingSupercardsCount++;
          }
        }
      }
      if (matchingSupercardsCount != paymentInstruments.size()) {
        shouldRebuildPaymentInstruments = true;
      }
    }

    if (shouldRebuildPaymentInstruments) {
      paymentInstruments.clear();
      paymentInstruments.addAll(availablePaymentInstruments);

      // The adapter is notified only when the list was replaced, so unchanged lists keep their
      // page views.
      superCardPagerAdapter.notifyDataSetChanged();
    }

    buildColorObjects();
    scrollToSuperCard(paymentInstrumentService.getCurrentPaymentInstrument());
  }

  /**
   * Parses four theme colours per instrument through its IFI theme id; each must be a string
   * Color.parseColor accepts, or it throws.
   */
  private void buildColorObjects() {
    colorObjects.clear();
    for (PaymentInstrumentWrapper supercard : paymentInstruments) {
      Long ifiId = supercard.getItemId();
      String ifiProperty = themeManager.getThemeId(ifiId);

      colorObjects.add(new ThemeColors(
              Color.parseColor(themeManager.getBackgroundTopColor(ifiProperty)),
              Color.parseColor(themeManager.getBackgroundBottomColor(ifiProperty)),
              Color.parseColor(themeManager.getToolbarColor(ifiProperty)),
              Color.parseColor(themeManager.getBottomToolbarColor(ifiProperty))));
    }
  }

  /**
   * Relies on page views being tagged "paymentInstrument" plus their index; returns null when that
   * page is not instantiated.
   */
  private PaymentInstrumentZetletView getPaymentInstrumentView() {
    return (PaymentInstrumentZetletView) superCardViewPager.findViewWithTag("paymentInstrument" + superCardViewPager.getCurrentItem());
  }

  private PaymentInstrumentWrapper getCurrentPaymentInstrument() {
    return getPaymentInstrumentAt(superCardViewPager.getCurrentItem());
  }

  /**
   * Bounds-checked lookup: with 3 instruments, indexes 0 to 2 return items while -1 or 3 return
   * null.
   */
  private PaymentInstrumentWrapper getPaymentInstrumentAt(int index) {
    return (index >= 0 && index < paymentInstruments.size()) ? paymentInstruments.get(index) : null;
  }


  /**
   * Invoked when a card enters focused state, takes the card index for the card that entered focused state
   * change payment instrument state
   */
  @Override
  public void onCardUpdated(int position, ZetletView zetletCard) {
    // Toggles a per-view boolean tag, and a view with no tag counts as collapsed. On expansion any
    // other expanded view is handled first, then this one is recorded; on collapse the record is
    // cleared and, if an update was pending, the sync time refreshes.
    boolean cardUpdated;
    Object tag = zetletCard.getTag(R.integer.is_expanded_card_state_updated);
    if (tag == null) {
      cardUpdated = false;
      zetletCard.setTag(R.integer.is_expanded_card_state_updated, false);
    } else
      cardUpdated = (Boolean) tag;

    if (cardUpdated == false) {
      if (expandedCard != null) {
        // Triggers the previously expanded view's click listener before the new one is recorded.
        expandedCard.callOnClick();
      }
      expandedCard = zetletCard;
      zetletCard.setTag(R.integer.is_expanded_card_state_updated, true);
    } else {
      expandedCard = null;
      zetletCard.setTag(R.integer.is_expanded_card_state_updated, false);
      if(updatePending) {
        updatePending = false;
        removeExpandedState();
      }
    }
  }

  /**
   * Refreshes the sync time only when attached and nothing is expanded.
   */
  private void removeExpandedState() {
    if (FragmentUtils.isAttached(this) && expandedCard == null) {
      updateSyncedTime();
    }
  }

  /**
   * Updates the synced time text, preferring the text provided by the current supercard
   */
  private void updateSyncedTime() {
    // Uses the current instrument's summary text when non-blank, otherwise a formatted sync time
    // if one was ever recorded (non-zero), otherwise an empty string.
    long lastSyncedTime = walletService.getLastServerSyncTime();

    String syncedTimeStringToShow = "";

    if (getCurrentPaymentInstrument() != null && getCurrentPaymentInstrument().getSummary() != null
            && !StringUtils.isBlank(getCurrentPaymentInstrument().getSummary().getText())) {
      syncedTimeStringToShow = getCurrentPaymentInstrument().getSummary().getText();
    } else if (lastSyncedTime != 0L) {
      String synced = DateUtils.formatSyncTime(lastSyncedTime);
      syncedTimeStringToShow = String.format(getString(R.string.accounts_fragment_sync_time), synced);
    }

    syncedTimeTv.setText(syncedTimeStringToShow);
    // The selected state lets marquee scrolling run on long text.
    syncedTimeTv.setSelected(true);
    syncedTimeTv.setTextColor(bindingViewModel.getColorModel().getTextColorOnBackground());
  }

  @Override
  public boolean handle(List<ZetletAction> actions) {
    // Handles only "tap" actions whose url authority is "education": action=start begins education
    // for the item id's card type. Any education url counts as handled, even an item id that makes
    // CardType.fromItemId throw; every other action list returns false.
    boolean isActionHandled = false;

    ZetletAction tapAction = findActionByName(actions, "tap");
    if (tapAction != null && !StringUtils.isBlank(tapAction.getUrl())) {
      Uri uri = Uri.parse(tapAction.getUrl());
      if ("education".equalsIgnoreCase(uri.getAuthority())) {
        try {
          if ("start".equalsIgnoreCase(uri.getQueryParameter("action"))) {
            startEducation(CardType.fromItemId(uri.getQueryParameter("itemID")).getName());
          }
          isActionHandled = true;
        } catch (UnsupportedOperationException e) {
          Timber.w(e, "Invalid deeplink uri received %s", uri);
          isActionHandled = true;
        }
      }
    }
    return isActionHandled;
  }

  /**
   * Starts education in the "Cards" context without a view provider.
   */
  private void startEducation(String itemID) {
    educationService.startEducation(itemID, null, "Cards",
            this, getActivity(), null);
  }

  /**
   * Returns the first action with a non-blank type equal to matchingText and a non-blank url; an
   * empty list or no match gives null.
   */
  public static ZetletAction findActionByName(List<ZetletAction> actions, String matchingText) {
    for (ZetletAction action : actions) {
      if (!StringUtils.isBlank(action.getType()) && action.getType().equals(matchingText) && !StringUtils.isBlank(action.getUrl())) {
        return action;
      }
    }
    return null;
  }

  @Override
  public boolean onAssociatedItemTapped(int position, ZetletView view, RenderableCard item, List<ZetletAction> actions) {
    // A tap on a resting sheet with items expands the sheet and returns false; otherwise the item
    // itself is expanded, or for NO_POSITION the expanded item is collapsed, and true is returned.
    boolean shouldCollapseExpandedItem = true;
    // If the card is collapsed, expand the card first, else follow existing behaviour
    if (lastKnownSlideOffset == 0 && getAssociatedItemCount() != 0) {
      expandBottomSheet();
      shouldCollapseExpandedItem = false;
    } else {
      expandAssociatedItem(item, view, position, actions);
    }
    return shouldCollapseExpandedItem;
  }

  private void expandAssociatedItem(RenderableCard associatedItem, ZetletView collapsedView, int position, List<ZetletAction> actions) {
    // renderAssociatedItem's action listener passes NO_POSITION, so an action on the expanded copy
    // collapses it.
    if (position == RecyclerView.NO_POSITION) {
      collapseExpandedCard();
    } else if (expandableViewContainer.getChildCount() <= 0) {
      final ZetletView expandedView = zetletService.createZetlet(getContext(), associatedItem.getTemplate().getTemplate());
      // The copy is rendered in the collapsed row's current state.
      renderAssociatedItem(associatedItem, expandedView, 0, this, this,
              actions, collapsedView.getCurrentState());
      expandableViewContainer.addView(expandedView, new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      int[] locations = new int[2];
      collapsedView.getLocationOnScreen(locations);
      // Converts the row's screen Y into the container's coordinates: at Y 600 px, a 24 dp status
      // bar (48 px at density 2) and 16 px top padding, the copy starts at 536.
      oldYPositionOfExpandedAssociatedItem = locations[1] - DimenUtil.dpToPx(getContext(), STATUS_BAR_HEIGHT_DP) - expandableViewContainer.getPaddingTop();

      collapsedView.getLocationInWindow(new int[2]);
      expandedView.setTranslationY(oldYPositionOfExpandedAssociatedItem);
      // Kept invisible until measured so it never flashes at full size.
      expandableViewContainer.setVisibility(View.INVISIBLE);

      // After layout the copy is clipped to the row's size and the clip grown to the copy's full
      // height, rows above and below are pushed away, the original row is moved off screen and the
      // copy slides to Y 0.
      expandedView.post(() -> {
        int toHeight = expandedView.getHeight();
        int toWidth = collapsedView.getWidth();

        Rect clipRect = new Rect(0, 0, collapsedView.getWidth(), collapsedView.getHeight());

        // The original size is saved for collapseExpandedCard.
        oldWidthPositionOfExpandedAssociatedItem = collapsedView.getWidth();
        oldHeightPositionOfExpandedAssociatedItem = collapsedView.getHeight();

        expandedView.setClipBounds(clipRect);
        expandableViewContainer.setVisibility(View.VISIBLE);

        AnimationUtils2.animateClipBounds(clipRect, toWidth, toHeight, expandedView,
                ASSOCIATED_ITEM_EXPAND_COLLAPSE_DURATION, ACCELERATE_DECELERATE_INTERPOLATOR);

        // Distance that moves any row fully off screen: screen height plus the copy's height, for
        // example 1920 + 400 = 2320 px.
        float translationAmount = ToastUtils.getScreenHeight(getContext()) + expandedView.getHeight();

        // Rows are chosen relative to the tapped position by the custom layout manager.
        final List<View> viewsAboveExpandedView = layoutManager.getViewsAbove(position);
        final List<View> viewsBelowExpandedView = layoutManager.getViewsBelow(position);

        // animate through the top views and bring them to Y outside screen top
        for (final View view : viewsAboveExpandedView) {
          view.animate().translationY(-translationAmount).setDuration(ANIMATION_OF_VIEWS_OTHER_THAN_SELECTED_VIEW_DURATION).setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR)
                  .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                      // The final translation is set again on end, which also fires on
                      // cancellation, so the row stays off screen.
                      view.setTranslationY(-translationAmount);
                    }
                  }).start();
        }

        // animate through the bottom views and bring them to Y outside screen bottom
        for (final View view : viewsBelowExpandedView) {
          view.animate().translationY(translationAmount).setDuration(ANIMATION_OF_VIEWS_OTHER_THAN_SELECTED_VIEW_DURATION).setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR)
                  .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                      view.setTranslationY(translationAmount);
                    }
                  }).start();
        }

        // hide the reference card as well
        collapsedView.setTranslationY(translationAmount);
        // Stored so collapse and resetExpandedCard can find the rows again.
        expandedCardPos = position;

        rotateBackButtonUp();

        expandedView.animate().translationY(0).setDuration(ASSOCIATED_ITEM_EXPAND_COLLAPSE_DURATION).setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR).setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // At the end the copy is offset by the list's Y position.
            expandedView.setTranslationY(associatedItemsContainer.getY());
          }
        }).start();
      });

      // Later size changes of the copy, such as content growing, re-animate the clip to the new
      // bounds; the first layout (old size zero) and sizes already matching the clip are ignored.
      expandedView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> expandedView.postOnAnimation(() -> {
        Rect clipRect = expandedView.getClipBounds();
        if (clipRect == null) {
          return;
        }
        if (!(oldBottom - oldTop == 0 && oldRight - oldLeft == 0 ||
                (clipRect.bottom - clipRect.top == bottom - top && clipRect.right - clipRect.left == right - left))) {
          clipRect.top = top;
          clipRect.left = left;
          clipRect.right = right;
          clipRect.bottom = bottom;

          AnimationUtils2.animateClipBounds(expandedView.getClipBounds(), right - left, bottom - top, expandedView,
                  ASSOCIATED_ITEM_EXPAND_COLLAPSE_DURATION, ACCELERATE_DECELERATE_INTERPOLATOR);
        }
      }));
    }
  }

  private void rotateBackButtonUp() {
    // Rotation 0 is the expanded pose; rotateBackButtonDown turns it to -90.
    cardsBackBtn.animate().rotation(0.0f).setDuration(ASSOCIATED_ITEM_EXPAND_COLLAPSE_DURATION).setInterpolator(DECELERATE_INTERPOLATOR).start();
  }

  /**
   * Renders only when the card has a model and a current page exists: injects the item's uniquing
   * id, sets the model in a state resolved from the actions and previous state, and wires actions.
   * Element actions notify the render callback and then go through onAssociatedItemTapped with
   * NO_POSITION, while other actions go to actionHandler, false when it is null.
   */
  public void renderAssociatedItem(RenderableCard renderableCard, ZetletView zetletView, int position, RenderCallback renderDataId, ZetletView.ActionHandler actionHandler, List<ZetletAction> actions, String state) {
    if (renderableCard.getModel() != null) {
      try {
        if (zetletView == null) {
          Timber.e("Could not render zetlet");
          return;
        }
        PaymentInstrumentWrapper paymentInstrumentWrapper = getCurrentPaymentInstrument();
        if (paymentInstrumentWrapper != null) {
          JsonObject orderedData = new JsonObject();

          // The uniquing id is injected into the template data so bindings can refer to the item.
          orderedData.addProperty("uniquingID", renderableCard.getUniquingId());
          zetletView.injectData(orderedData);

          zetletView.setExceptionHandler(error -> templateErrorLogger.reportTemplatingError(renderableCard.getTemplateId(), error));
          zetletView.setDataWithState(renderableCard.getModel(), zetletView.resolveTransitionState(actions, state, null));
          zetletView.setElementActionListener((isCollapsing, actionList) -> {
            if (renderDataId != null) {
              renderDataId.onCardUpdated(position, zetletView);
            }
            onAssociatedItemTapped(RecyclerView.NO_POSITION, zetletView, renderableCard, actionList);
          });
          zetletView.setElementActionHandler(actionList -> (actionHandler != null) && actionHandler.handle(actionList));
        }
      } catch (TemplateRenderException exception) {
        Timber.w(exception, "Could not render zetlet for templateID " + renderableCard.getTemplateId() + " and itemID " + renderableCard.getUniquingId());
      }
    }
  }

  public void initAssociatedItemsView() {
    // Runs on the next animation frame after the adapter takes new items: shows the list and
    // scrolls to the top when it has items, otherwise hides it, clears the background and
    // collapses. It then schedules the paused-cards buttons and peeks the sheet in with the text
    // refresh, or refreshes the texts at full offset when the sheet is expanded.
    associatedItemsContainer.postOnAnimation(() -> {
      areAssociatedItemsInitialized = true;
      if (getAssociatedItemCount() != 0) {
        associatedItemsContainer.setVisibility(View.VISIBLE);
        layoutManager.scrollToPositionWithOffset(0, 0);
      } else {
        associatedItemsContainer.setVisibility(View.GONE);
        ToastUtils.setAlpha(cardsBg, 0f);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      }

      // Posted once more so the buttons see the layout produced by the new items.
      associatedItemsContainer.post(() -> updatePausedCardsButton());

      PaymentInstrumentZetletView paymentInstrumentView = getPaymentInstrumentView();
      if (paymentInstrumentView != null && !paymentInstrumentView.isCardFocused()
              && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
        applySlideTranslation(0f);
        animateBottomSheetPeek(associatedItemsRefreshAnimationCallback);
      } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
        applySlideTranslation(1f);
        associatedItemsRefreshAnimationCallback.run();
      }
      updateCardsBackground();
    });
  }

  private String getTopCardBalanceText() {
    PaymentInstrumentWrapper paymentInstrument = getCurrentPaymentInstrument();
    return (paymentInstrument == null || paymentInstrument.getSummary() == null) ? null
            : paymentInstrument.getSummary().getText();
  }

  /**
   * This method sets up the text for other benefits text view.
   *
   * @param isCollapsing whether the visibility of the other benefits text view is refreshed afterwards
   */
  private void updateOtherBenefitsText(boolean isCollapsing) {
    // A summary text on the instrument suppresses this text. Otherwise it counts items past the
    // last visible row: with 7 items and the last visible at index 2, diff is 4 and other_benefits
    // shows 4; with no laid-out rows diff stays 0 and the text is cleared.
    associatedItemsContainer.post(() -> {
      String topCardBalance = getTopCardBalanceText();
      if (!StringUtils.isBlank(topCardBalance)) {
        otherBenefitsTv.setText("");
        return;
      }

      int lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition();
      int diff = 0;
      if (associatedItemsAdapter != null && lastVisibleItemIndex >= 0) {
        int itemCount = associatedItemsAdapter.getTotalItemCount();
        diff = itemCount - (lastVisibleItemIndex + 1);
      }
      if (diff > 0) {
        otherBenefitsTv.setText(getResources().getString(R.string.other_benefits, String.valueOf(diff)));
      } else {
        otherBenefitsTv.setText("");
      }
      if (isCollapsing) {
        updateOtherBenefitsVisibility();
      }
    });
  }

  /**
   * This method updates the visibility of other benefits text view when the cloud cards have
   * been loaded.
   */
  private void updateOtherBenefitsVisibility() {
    // Hidden in the same cases as the balance text; otherwise fades in over 300 ms if currently
    // transparent.
    PaymentInstrumentZetletView paymentView = getPaymentInstrumentView();
    if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED || paymentView == null || paymentView.isCardFocused() || getAssociatedItemCount() <= 0) {
      setOtherBenefitsVisible(false);
    } else if (otherBenefitsTv.getAlpha() == 0) {
      AnimationUtils2.animateAlpha(otherBenefitsTv, 1f, 0, BOTTOM_SHEET_ANIM_DURATION_MS, AnimationUtils2.EASE_IN_OUT_INTERPOLATOR);
    }
  }

  private void setOtherBenefitsVisible(boolean visible) {
    long duration = visible ? 200L : 0L;
    otherBenefitsTv.animate().alpha(0).setDuration(duration).start();
  }

  /**
   * Decides paused/closed visibility from the DISABLED and CLOSED lists of the current instrument,
   * treating a missing list as empty. The header button changes at once only while the sheet is
   * not collapsed. The bottom button appears, and the sheet peeks in, only when such items exist
   * and the list itself is empty.
   */
  private void updatePausedCardsButton() {
    if (!areAssociatedItemsInitialized) {
      pausedCardsBottomBtn.setVisibility(View.GONE);
      pausedCardsBottomBtnVisibility = View.GONE;
      return;
    }
    PaymentInstrumentWrapper paymentInstrument = paymentInstrumentService.getCurrentPaymentInstrument();
    if (paymentInstrument == null) {
      return;
    }
    List<AssociatedItem> disabledItems = associatedItemsMap.get(new AssociatedItemsManager.AssociatedItemsKey(paymentInstrument.getTitle(), CardState.DISABLED));
    List<AssociatedItem> closedItems = associatedItemsMap.get(new AssociatedItemsManager.AssociatedItemsKey(paymentInstrument.getTitle(), CardState.CLOSED));
    boolean shouldShowClosedItemsBtn = (disabledItems != null && disabledItems.size() > 0) || (closedItems != null && closedItems.size() > 0);

    // The fill is the primary colour with alpha 20 inside an outline of the same colour.
    pausedCardsBg.setColor(ColorUtils.applyAlpha(bindingViewModel.getColorModel().getPrimaryTop(), 20));
    ColorUtils.applyOutlinedBackground(pausedCardsBottomBtn, pausedCardsBg, bindingViewModel.getColorModel().getPrimaryTop());
    pausedClosedCardsCachedVisibility = shouldShowClosedItemsBtn ? View.VISIBLE : View.GONE;
    if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
      pausedClosedCardsBtn.setVisibility(pausedClosedCardsCachedVisibility);
    }

    if (shouldShowClosedItemsBtn && associatedItemsAdapter != null && getAssociatedItemCount() == 0) {
      pausedCardsBottomBtn.setVisibility(View.VISIBLE);
      pausedCardsBottomBtnVisibility = View.VISIBLE;
      animateBottomSheetPeekIn();
    } else {
      pausedCardsBottomBtn.setVisibility(View.GONE);
      pausedCardsBottomBtnVisibility = View.GONE;
    }
  }

  /**
   * Returns true when something was collapsed, either an expanded item (animated back) or an
   * expanded sheet (set to collapsed), and false when neither.
   */
  public boolean collapseExpandedCard() {
    boolean itemBeforeExpansion = false;
    if (expandableViewContainer.getChildCount() > 0) {
      List<View> viewsAboveExpandedView = new ArrayList<>();
      List<View> viewsBelowExpandedView = new ArrayList<>();

      // Rows are found by the stored expanded position before resetExpandedCard clears it.
      viewsAboveExpandedView.addAll(layoutManager.getViewsAbove(expandedCardPos));
      viewsBelowExpandedView.addAll(layoutManager.getViewsBelow(expandedCardPos));

      // bring the views above back to their original position
      for (final View view : viewsAboveExpandedView) {
        view.animate().translationY(0).setDuration(ASSOCIATED_ITEM_EXPAND_COLLAPSE_DURATION).setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                    view.setTranslationY(0f);
                  }
                }).start();
      }

      // bring the views below back to their original position
      for (final View view : viewsBelowExpandedView) {
        view.animate().translationY(0).setDuration(ASSOCIATED_ITEM_EXPAND_COLLAPSE_DURATION).setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                    view.setTranslationY(0f);
                  }
                }).start();
      }

      // Posted so the row animations start first; the copy's clip shrinks back to the saved size
      // while it slides to the saved Y, after which the original row returns and the copy is
      // removed on a later message.
      expandableViewContainer.post(() -> {
        Rect clipRect = expandableViewContainer.getChildAt(0).getClipBounds();
        AnimationUtils2.animateClipBounds(clipRect, oldWidthPositionOfExpandedAssociatedItem, oldHeightPositionOfExpandedAssociatedItem, expandableViewContainer.getChildAt(0), ASSOCIATED_ITEM_EXPAND_COLLAPSE_DURATION, ACCELERATE_DECELERATE_INTERPOLATOR);
        rotateBackButtonDown();
        expandableViewContainer.getChildAt(0).animate().translationY(oldYPositionOfExpandedAssociatedItem).setDuration(ASSOCIATED_ITEM_EXPAND_COLLAPSE_DURATION).setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR).setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // The original row, if still laid out, moves back into place before the reset.
            View transformedItem = layoutManager.findViewByPosition(expandedCardPos);
            if (transformedItem != null) {
              transformedItem.setTranslationY(0.0f);
            }
            handler.post(() -> resetExpandedCard());
          }
        }).start();
      });

      itemBeforeExpansion = true;

    } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      itemBeforeExpansion = true;
    }
    return itemBeforeExpansion;
  }

  private void rotateBackButtonDown() {
    cardsBackBtn.animate().rotation(-90.0f).setDuration(ASSOCIATED_ITEM_EXPAND_COLLAPSE_DURATION).setInterpolator(DECELERATE_INTERPOLATOR).start();
  }

  /**
   * Clears the container, forgets the position, collapses all adapter rows, zeroes translations of
   * every laid-out row and flushes deferred sheet work, since the sheet can take reloads again.
   */
  private void resetExpandedCard() {
    expandableViewContainer.removeAllViews();
    expandableViewContainer.setVisibility(View.GONE);
    expandedCardPos = RecyclerView.NO_POSITION;
    associatedItemsAdapter.collapseAll();

    for (int i = 0; i < layoutManager.getChildCount(); i++) {
      AnimationUtils2.resetTranslation(layoutManager.getChildAt(i));
    }
    runStableOperations();
  }

  /**
   * Posts each queued runnable to the handler and clears the set; posting means they run after the
   * current callback returns.
   */
  private void runStableOperations() {
    for (Runnable runnable : operationsToRunWhenBottomSheetIsStable) {
      handler.post(runnable);
    }
    operationsToRunWhenBottomSheetIsStable.clear();
  }

  /**
   * Refreshes now when attached and visible; otherwise stores one pending refresh under a fixed
   * key, replacing any earlier one.
   */
  @Override
  public void onPaymentInstrumentDataChanged(Set<String> dataChanged) {
    if (FragmentUtils.isAttached(this) && isVisible()) {
      refreshCloudCardsOnUiThread();
    } else {
      refreshViewRunnableMap.put("PaymentInstrumentDataChange",() -> refreshCloudCardsOnUiThread());
    }
  }

  /**
   * Reloads the existing banner and buttons without recreating them; deferred under a fixed key
   * when not visible.
   */
  @Override
  public void onViewRefresh() {
    if (FragmentUtils.isAttached(this) && isVisible()) {
      renderHomeButtons(false);
      renderHomeBanner(false);
    } else {
      refreshViewRunnableMap.put("App Data Update", (Runnable) () -> {
        renderHomeButtons(false);
        renderHomeBanner(false);
      });
    }
  }

  public void updatePaymentInstrumentView(PaymentInstrumentZetletView cardView) {
    if (cardView != null) {
      cardView.refresh();
    }
  }

  @Override
  public void onPaymentInstrumentStateChanged(boolean expand) {
    // Focusing locks swiping, hides the sheet, bottom button, options and banner and slides the
    // card up; releasing reverses this and peeks the sheet in with the text refresh. Neighbours
    // fade out or in, and the new state is posted on the shared UI event.
    PaymentInstrumentZetletView paymentInstrumentZetletView = getPaymentInstrumentView();
    if (getContext() == null || paymentInstrumentZetletView == null) {
      Timber.d("No context found. Aborting the flow.");
      return;
    }

    if (expand) {
      superCardViewPager.setSwipingEnabled(false);
      collapseBottomSheet();
      pausedCardsBottomBtn.setVisibility(View.GONE);
      slideUpAndFadeOut.setTarget(getPageOptionsContainer());
      slideUpAndFadeOut.start();
      focusCard.setTarget(paymentInstrumentZetletView);
      focusCard.start();
      updateIdentityContainer.setVisibility(View.GONE);
    } else {
      superCardViewPager.setSwipingEnabled(true);
      animateBottomSheetPeek(associatedItemsRefreshAnimationCallback);
      pausedCardsBottomBtn.setVisibility(pausedCardsBottomBtnVisibility);
      slideDownAndFadeIn.setTarget(getPageOptionsContainer());
      slideDownAndFadeIn.start();
      unFocusCard.setTarget(paymentInstrumentZetletView);
      unFocusCard.start();
      updateIdentityContainer.setVisibility(View.VISIBLE);
    }

    if (expand) {
      animateAdjacentCards(View.GONE);
    } else {
      animateAdjacentCards(View.VISIBLE);
    }

    UiEvents.superCardStateUpdatedEvent.post(expand);
  }


  private void updatePausedCardsOnResume() {
    if(FragmentUtils.isAttached(this)) {
      associatedItemsContainer.post(() -> updatePausedCardsButton());
    }
  }

  private void refreshSuperCardTheme() {
    superCardPagerAdapter.refreshPaymentInstrumentViews();
  }

  @OnClick
  protected void onCardsHelpClicked() {
    if (isVisible()) {
      if (associatedItemsHelpBtn.getVisibility() == View.VISIBLE) {
        Uri uri = Uri.parse("sdp://help?context=ASSOCIATED_ITEMS_EDUCATION_CONTEXT");
        Intent intent = deepLinkingResolver.buildIntentForUrl(getContext(), uri.toString());
        if (intent != null) {
          getActivity().startActivity(intent);
        }
      }
    }
  }

  /**
   * Scales and shifts each page by its distance from the pager centre.
   */
  public class SuperCardPageTransformer implements ViewPager.PageTransformer {

    private static final float OFFSET_FACTOR = 0.2f;

    // The value below is for receiving part of next or previous view
    private static final float ADJACENT_CARD_VISIBILITY_FACTOR = 0.35f;

    private int maxTranslateOffsetX;

    @Override
    public void transformPage(View page, float position) {
      // Computed once from the first measured page as 35% of its width; while pages are unmeasured
      // it stays 0 and is retried.
      if (maxTranslateOffsetX == 0) {
        maxTranslateOffsetX = (int) (page.getMeasuredWidth() * ADJACENT_CARD_VISIBILITY_FACTOR);
      }
      // The page's left edge relative to the pager's scroll, so the result follows the swipe.
      int left = page.getLeft() - superCardViewPager.getScrollX();
      int centerXViewPager = superCardViewPager.getMeasuredWidth() / 2;
      int centerXView = page.getMeasuredWidth() / 2;
      // Example: pager 1000 px, page 800 px. A centred page gives 0 and scale 1. A page at left
      // 920 gives (920 + 400 - 500) * 0.2 / 1000 = 0.164, scale 0.836 and translation -0.164 *
      // 280, about -46 px, toward the centre.
      float adjustedPosition = (left + centerXView - centerXViewPager) * OFFSET_FACTOR;
      adjustedPosition /= superCardViewPager.getMeasuredWidth();

      float scale = 1.0f - Math.abs(adjustedPosition);

      // Pages so far off that the scale would be zero or negative keep their last transform.
      if (scale > 0) {
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(-adjustedPosition * maxTranslateOffsetX);
      }
    }
  }
}
