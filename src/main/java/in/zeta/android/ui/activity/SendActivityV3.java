/*
 * Builds a send-money screen whose tabs depend on feature flags, issuer settings, corporate
 * settings and whether the wallet has a cash card. In onCreate the setup runs in a fixed order.
 * Injection comes first, then view binding. setupViewPager decides which tabs are added and in
 * what order. The tab strip is then linked to the pager, styled and given custom views. Finally a
 * requested start tab is picked. Page changes go through onTabPositionSelected, which hides the
 * keyboard and logs analytics, and payment callbacks are received only between onStart and onStop.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sodexo.philippines.R;

import in.zeta.android.PaymentService;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.payment.PaymentNotification;
import in.zeta.android.payment.PaymentNotificationEvent;
import in.zeta.android.preferences.UserPreferenceService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.SendMoneyPresenter;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.ui.dialogs.InsufficientFundsDialog;
import in.zeta.android.ui.dialogs.SwipeAndPayDialog;
import in.zeta.android.ui.fragments.SendMoneyQrCodeFragment;
import in.zeta.android.ui.fragments.ZappWebViewFragment;
import in.zeta.android.user.CorpConfigService;
import in.zeta.apollo.config.GatekeeperManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

/**
 * This activity represents the Send money(V3) screens. It shows one tab per enabled send option:
 * QR code, phone number, bank account, pay by code, gift cards and retail gifting.
 */
public class SendActivityV3 extends BaseActivity<SendMoneyPresenter>
    implements PaymentService.PaymentNotificationListener {

  /**
   * Turns the start-screen key from the intent extra into a tab; a key that is not in this map
   * makes selectStartScreen return false.
   */
  private static final Map<String, SendTab> keyToTabMapping;
  /**
   * With more tabs than this, the strip becomes scrollable and full width; with this many or
   * fewer, it stays fixed and centred.
   */
  private static final int MAX_CENTER_ALIGNED_TABS = 4;
  public static final String SHOW_ASKED_SCREEN_ON_START = "SHOW_ASKED_SCREEN_ON_START";


  static {
    Map<String, SendTab> map = new HashMap<>();
    map.put("qrCode", SendTab.QR_CODE);
    map.put("phoneNo", SendTab.PHONE_NO_WEB);
    map.put("bankAccount", SendTab.BANK_ACCOUNT_WEB);
    map.put("zetaCode", SendTab.ZETA_CODE);
    map.put("giftCards", SendTab.GIFT_CARDS);
    map.put("retailGift", SendTab.RETAIL_GIFTING);
    keyToTabMapping = Collections.unmodifiableMap(map);
  }

  public static final String DEEPLINKING_AUTHORITY_PAY_SCREEN = "payHome";
  /**
   * Query parameter that createIntent copies into the SHOW_ASKED_SCREEN_ON_START extra.
   */
  public static final String ARG_LAUNCH_SCREEN = "launchScreen";

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.send_money_tabs)
  TabLayout tabLayout;

  @BindView(R.id.send_money_view_pager)
  ViewPager viewPager;

  @BindView(R.id.tv_title)
  TextView titleTv;

  @Inject
  WalletManager walletService;

  @Inject
  @Named("bgpool")
  ThreadPoolService threadPoolService;

  @Inject
  IfiConfigManager ifiService;

  @Inject
  CorpConfigService corpConfigService;

  @Inject
  UiConfigStore uiConfigService;

  @Inject
  GatekeeperManager gatekeeperService;

  @Inject
  PaymentService paymentService;

  @Inject
  UserPreferenceService userPreferenceService;

  private TabPagerAdapter viewPagerAdapter;

  /**
   * Stays null unless the launching intent carries SHOW_ASKED_SCREEN_ON_START.
   */
  private String startScreenName ;

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection must come before the setup calls because setupViewPager reads the injected
    // services. ButterKnife.bind must come before setupToolbar, which uses the bound toolbar.
    super.onCreate(savedInstanceState);
    // Do injection.
    ZetaApplication.getComponent(this).inject(this);

    setContentLayout(R.layout.send_activity_v3);
    ButterKnife.bind(this);

    setupToolbar();
    setupViewPager();
    // Creates one TabLayout tab per adapter page in adapter order, so this must follow
    // setupViewPager and come before populateTabs, which indexes those tabs.
    tabLayout.setupWithViewPager(viewPager);
    configureTabLayout();
    populateTabs();
    boolean tabSelect = selectStartScreen();
    // The pager reports no page selection for its initial page 0, so the keyboard and analytics
    // handling for that tab is triggered by hand here.
    if (!tabSelect && viewPager.getCurrentItem() == 0) {
      onTabPositionSelected(0); //This is called only if onPageSelected callback does not fire.
    }
  }

  private boolean selectStartScreen(){
    // Without extras the field keeps any earlier value.
    if(getIntent() != null && getIntent().getExtras() != null)
      startScreenName  = getIntent().getExtras().getString(SHOW_ASKED_SCREEN_ON_START);
    if(startScreenName != null) {
      SendTab selectedTab = keyToTabMapping.get(startScreenName);
      // An unknown key, for example a typo in a deep link, falls back to the default tab.
      if(selectedTab == null) return false;
      // Returns -1 when the tab exists but was filtered out in setupViewPager. For example,
      // "retailGift" while retail gifting is disabled falls back to the default tab.
      int indexOfTab = viewPagerAdapter.indexOfTab(selectedTab);
      if(indexOfTab != -1) {
        // setCurrentItem on the page that is already current fires no onPageSelected, so the
        // handler is called directly for that case.
        if (indexOfTab == viewPager.getCurrentItem()) {
          onTabPositionSelected(indexOfTab);
        }
        viewPager.setCurrentItem(indexOfTab);
        return true;
      }
    }
    return false;
  }

  private void configureTabLayout() {
    // Example: QR, phone, bank, pay-by-code and gift cards make 5 tabs, which exceeds 4, so the
    // strip scrolls.
    if (viewPagerAdapter.getCount() > MAX_CENTER_ALIGNED_TABS) {
      tabLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    } else {
      tabLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      // The cast works because the new params set just above are RelativeLayout params.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabLayout
          .getLayoutParams();
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      tabLayout.setLayoutParams(params);

      tabLayout.setTabMode(TabLayout.MODE_FIXED);
      tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    // The selected tab is drawn fully opaque (255) and unselected tabs at 64 of 255. Both
    // callbacks rely on the custom view that populateTabs sets.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        setTabAlpha(tab, 255);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        setTabAlpha(tab, 64);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  private void setTabAlpha(TabLayout.Tab tab, int alpha) {
    // Reads the label and icon views from the custom tab layout set in populateTabs.
    TextView iconLabel = tab.getCustomView().findViewById(R.id.icon_label);
    ImageView icon = tab.getCustomView().findViewById(android.support.v4.R.id.icon);

    iconLabel.setTextColor(iconLabel.getTextColors().withAlpha(alpha));
    // Tints the icon with the label's new colour so both fade together. SRC_ATOP keeps the icon's
    // shape and replaces its colour.
    icon.setColorFilter(iconLabel.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
  }

  /*
   * This method populates the Tab Layout with the enabled Fragments.
   */
  private void populateTabs() {
    int tabPos = 0;
    // The tabs are visited in adapter order, which matches the TabLayout order that
    // setupWithViewPager created, so tabPos points at the matching tab.
    for (SendTab tab : viewPagerAdapter.getSendTabs()) {
      TabLayout.Tab tabView = tabLayout.getTabAt(tabPos++);

      //noinspection ConstantConditions
      tabView.setCustomView(R.layout.send_money_tab);

      TextView iconLabel = tabView.getCustomView().findViewById(R.id.icon_label);
      ImageView icon = tabView.getCustomView().findViewById(android.support.v4.R.id.icon);

      iconLabel.setText(tab.label);
      icon.setImageResource(tab.icon);

      tabView.getCustomView().setSelected(tabView.isSelected());
      // The tag lets code holding a TabLayout.Tab get back to its SendTab.
      tabView.setTag(tab);

      // Starting colour comes from the binding's colour model and is also applied to the icon,
      // matching what setTabAlpha does later.
      iconLabel.setTextColor(bindingViewModel.getColorModel().getTextColorOnBackground());
      icon.setColorFilter(iconLabel.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
    }
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    // When the source extra is "shortcut", for example from createIntent with source=shortcut, no
    // up arrow is shown.
    if (!"shortcut".equals(getIntent().getStringExtra("source"))) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // The screen title is shown in titleTv instead of the action bar title.
    actionBar.setDisplayShowTitleEnabled(false);
  }

  private void setupViewPager() {
    viewPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), userPreferenceService);

    // Tabs are considered in enum order; each check below can skip one, and applySortOrder later
    // reorders whatever was added.
    for (SendTab sendTab : SendTab.values()) {
      // Don't add Gift Cards if disabled. Subject to gatekeeper.
      if (sendTab == SendTab.GIFT_CARDS &&
          !(gatekeeperService.isEnabled("android_enable_send_gift_card_option", true) &&
          gatekeeperService.isEnabled("android_show_send_gift_card_in_send_options", true) &&
          ifiService.isP2PGiftEnabled(true) && corpConfigService.isGiftCardsEnabled())) {
        continue;
      }

      // Don't add Send to Bank if disabled. Subject to corp, gatekeeper.
      if (sendTab == SendTab.BANK_ACCOUNT_WEB &&
          !(gatekeeperService.isEnabled("android_enable_send_to_bank", false) &&
              ifiService.isP2BEnabled(false) && corpConfigService.isBankTransferEnabled())) {
        continue;
      }

      // Don't add Phone No if disabled. Subject to IFI, corp.
      if (sendTab == SendTab.PHONE_NO_WEB && !(
          ifiService.isP2PEnabled(false) && corpConfigService.isPhoneTransferEnabled())) {
        continue;
      }

      // Don't add the pay-by-code tab if disabled. Subject to gatekeeper.
      if (sendTab == SendTab.ZETA_CODE &&
          !(gatekeeperService.isEnabled("android_show_pay_via_zeta_id_page", true) &&
      gatekeeperService.isEnabled("android_home_v4", true))) {
        continue;
      }

      // The QR tab needs this flag on, which defaults to false, and also the issuer and corporate
      // checks further down.
      if (sendTab == SendTab.QR_CODE && !gatekeeperService.isEnabled("android_show_scan_from_qr_code_v2", false)) {
        continue;
      }

      // Send to Phone No, Send to Bank and Gift Cards are enabled only if the wallet corresponding
      // to the user has Cash Cards.
      if ((sendTab == SendTab.GIFT_CARDS
          || sendTab == SendTab.PHONE_NO_WEB
          || sendTab == SendTab.BANK_ACCOUNT_WEB) && !walletService.hasCashCard()) {
        continue;
      }

      if (!gatekeeperService.isEnabled("android_enable_p2p_transactions", true) &&
          sendTab == SendTab.PHONE_NO_WEB) {
        continue;
      }

      // Configure Send to Phone No Fragment.
      if (sendTab == SendTab.PHONE_NO_WEB) {
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("zappID", "ppi_p2p");
        // Arguments are stored on the shared enum constant, not on a fragment. getItem later reads
        // them from the constant when it builds the fragment.
        sendTab.setArgs(fragmentBundle);
      }

      // Configure Send to Bank Account Fragment.
      if (sendTab == SendTab.BANK_ACCOUNT_WEB) {
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("zappID", "ppi_p2b");
        sendTab.setArgs(fragmentBundle);
      }

      // Don't add Scan QR tab if disabled. Subject to IFI, corp.
      if (sendTab == SendTab.QR_CODE && !(ifiService.isShopPaymentsEnabled(true) && corpConfigService.isQrPaymentEnabled())) {
        continue;
      }

      // Gift cards or retail gifting Fragment
      boolean retailGiftingFeatureEnabled = ifiService.isRetailGiftingEnabled(false) && gatekeeperService
          .isEnabled("app.enable_retail_gifting", false);

      // display e-voucher card tab only if retail gifting is not enabled
      if (sendTab == SendTab.GIFT_CARDS && retailGiftingFeatureEnabled) {
        continue;
      }
      // skip retail gifting tab if not enabled
      if (sendTab == SendTab.RETAIL_GIFTING && !retailGiftingFeatureEnabled) {
        continue;
      }
      // Send to Gift Cards/Retail gifting Fragment.
      if (sendTab == SendTab.RETAIL_GIFTING) {
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("zappID", "retailGifting");
        fragmentBundle.putString("source", "PaySendMoney");
        sendTab.setArgs(fragmentBundle);
      }

      if (sendTab == SendTab.GIFT_CARDS) {
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("zappID", "p2pGifting");
        fragmentBundle.putString("source", "PaySendMoney");
        sendTab.setArgs(fragmentBundle);
      }

      viewPagerAdapter.addTab(sendTab);

    }
    // With a cash card the title uses the pay-and-send string; without one, the pay-only string.
    titleTv.setText(getString(walletService.hasCashCard() ? R.string.send_money_v3_title_pay_send :
            R.string.send_money_v3_title_pay));

    // Sorting must happen before setAdapter. The pager keys its cached fragments by position, so
    // reordering afterwards would pair pages with the wrong fragments.
    viewPagerAdapter
        .applySortOrder(uiConfigService.getJsonElement("send_money_tab_order"));

    viewPager.setAdapter(viewPagerAdapter);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing to do here.
      }

      @Override
      public void onPageSelected(int position) {
        onTabPositionSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // Nothing to do here.
      }
    });
  }

  private void onTabPositionSelected(int pos) {
    // Shared by the page listener and by the direct calls from onCreate and selectStartScreen.
    SendTab sendTab = viewPagerAdapter.getTab(pos);

    // For these four tabs the keyboard is hidden; the phone and bank tabs leave it as it is.
    if (sendTab == SendTab.ZETA_CODE || sendTab == SendTab.GIFT_CARDS
        || sendTab == SendTab.RETAIL_GIFTING || sendTab == SendTab.QR_CODE) {
      hideKeyboard();
    }

    // Analytics Events.
    zetaAnalyticsManager.logEvent("PayScreen_" + sendTab.analyticsName + "_Tapped", (Bundle) null);
  }

  private void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
        INPUT_METHOD_SERVICE);
    // Uses the pager's window token, so this works whichever child view held focus.
    inputMethodManager.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
  }

  public static boolean isPayHomeUri(Uri uri) {
    Timber.d("Pay home screen can be launched from URI");
    // Only the authority is compared. For example, a URI with authority "payHome" matches whatever
    // its query holds.
    return DEEPLINKING_AUTHORITY_PAY_SCREEN.equals(uri.getAuthority());
  }

  /**
   * Example: a query of launchScreen=qrCode&source=shortcut opens on the QR tab, if present, with
   * no up arrow. Blank or absent parameters add no extra.
   */
  public static Intent createIntent(Context context, Uri uri) {
    Intent intent = new Intent(context, SendActivityV3.class);
    if (!StringUtils.isBlank(uri.getQueryParameter(ARG_LAUNCH_SCREEN))) {
        intent.putExtra(
            SHOW_ASKED_SCREEN_ON_START, uri.getQueryParameter(ARG_LAUNCH_SCREEN));
    }

    if (!StringUtils.isBlank(uri.getQueryParameter("source"))) {
      intent.putExtra("source", uri.getQueryParameter("source"));
    }

    return intent;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Payment callbacks are received only while the activity is visible.
    paymentService.addPaymentNotificationListener(this);
  }

  @Override
  protected void onStop() {
    // Unregistered before super.onStop, mirroring the registration after super.onStart.
    paymentService.removePaymentNotificationListener(this);
    super.onStop();
  }

  /**
   * A payment request addressed to the user (a merchant collecting for a scanned code) is shown
   * for the user to swipe and pay or to deny.
   */
  @Override
  public void onPaymentNotification(PaymentNotification paymentNotification) {
    // Posted to the UI thread so the dialog works whichever thread the payment service calls from.
    runOnUiThread(() -> SwipeAndPayDialog.show(this, paymentNotification));
  }

  /**
   * A payment that failed for lack of balance is shown with the merchant and a way to add funds.
   */
  @Override
  public void onInsufficientBalance(PaymentNotificationEvent event) {
    runOnUiThread(() -> InsufficientFundsDialog.showInsufficientFundsDialog(this, event));
  }

  public boolean isQrCodeSelected() {
    boolean isQrCodeVisible = false;
    // Both can be null before onCreate finishes binding and building the adapter; the result is
    // then false.
    if (viewPager != null && viewPagerAdapter != null) {
      final SendTab currentTab = viewPagerAdapter.getTab(viewPager.getCurrentItem());
      isQrCodeVisible = (currentTab == SendTab.QR_CODE);
    }

    return isQrCodeVisible;
  }

  // The various tabs switched to.
  private enum SendTab {
    // TODO: DO NOT CHANGE ICONS WITHOUT CHANGING COLOR FILTERS.
    // Refer to setTabAlpha and populateTabs.
    QR_CODE(SendMoneyQrCodeFragment.class, R.string.send_money_qr_code_title,
        R.drawable.send_qr_code_selector, "qr_code", "QRCode"),
    /**
     * Phone, bank, gift cards and retail gifting share one fragment class and differ only in the
     * "zappID" argument set in setupViewPager.
     */
    PHONE_NO_WEB(ZappWebViewFragment.class, R.string.send_money_v3_ph_no_title,
        R.drawable.send_ph_no_selector, "phone_number", "Phone"),
    BANK_ACCOUNT_WEB(ZappWebViewFragment.class, R.string.send_money_v3_bank_account_title,
        R.drawable.send_bank_selector, "bank_account", "BankTransfer"),
    ZETA_CODE(SendMoneyFragmentPayPageV4.class, R.string.send_money_v3_zeta_code_title,
        R.drawable.zeta_code_selector, "zeta_code", "ZetaCode"),
    GIFT_CARDS(ZappWebViewFragment.class, R.string.send_money_v3_gift_cards_title,
        R.drawable.send_gift_selector, "gift_cards", "GiftCards"),
    /**
     * Reuses the gift cards label, icon and analytics name, so the two look and log the same.
     */
    RETAIL_GIFTING(ZappWebViewFragment.class, R.string.send_money_v3_gift_cards_title,
        R.drawable.send_gift_selector, "retail_gift", "GiftCards");

    /**
     * Instantiated by reflection in getItem, so it must have an accessible no-argument
     * constructor.
     */
    private final Class<? extends Fragment> clazz;
    private final int label;
    private final int icon;
    /**
     * The key that applySortOrder matches against the configured tab order.
     */
    private final String tabId;
    private final String analyticsName;
    /**
     * Mutable and held by the enum constant, so it is shared by every activity instance and keeps
     * the last value set.
     */
    private Bundle args;

    SendTab(Class<? extends Fragment> clazz, int label, int icon, String tabId,
        String analyticsName) {
      this.clazz = clazz;
      this.label = label;
      this.icon = icon;
      this.tabId = tabId;
      this.analyticsName = analyticsName;
    }

    public void setArgs(Bundle args) {
      this.args = args;
    }
  }

  static class TabPagerAdapter extends FragmentPagerAdapter {

    private static final Type TYPE_TOKEN = new TypeToken<List<String>>() {}.getType();
    /**
     * The pages shown, in display order; getSendTabs hands out this same list.
     */
    private final List<SendTab> sendTabs = new ArrayList<>();
    private final Gson gson = new Gson();
    private final UserPreferenceService userPreferenceService;

    TabPagerAdapter(
        FragmentManager fragmentManager, UserPreferenceService userPreferenceService) {
      super(fragmentManager);
      this.userPreferenceService = userPreferenceService;
    }

    public List<SendTab> getSendTabs() {
      return sendTabs;
    }

    @Override
    public Fragment getItem(int position) {
      try {
        // A new instance is made per call; the pager asks for it only when its manager has no
        // fragment cached for that position.
        Fragment fragment = sendTabs.get(position).clazz.newInstance();
        Bundle args = sendTabs.get(position).args;

        if (args != null) {
          fragment.setArguments(args);
        }

        return fragment;
      } catch (InstantiationException e) {
        Timber.w(e, "Could not instantiate send money fragment - " +
            sendTabs.get(position).clazz.getSimpleName());
      } catch (IllegalAccessException e) {
        Timber.w(e, "Illegal access in send money fragment - " +
            sendTabs.get(position).clazz.getSimpleName());
      }

      // Reached only after a reflection failure was logged. It throws without a message because a
      // page cannot be left empty.
      throw new RuntimeException();
    }

    public int indexOfTab(SendTab tab) {
      return sendTabs.indexOf(tab);
    }

    @Override
    public int getCount() {
      return sendTabs.size();
    }

    void addTab(SendTab tab) {
      sendTabs.add(tab);
    }

    public SendTab getTab(int position) {
      return sendTabs.get(position);
    }

    void applySortOrder(JsonElement sortOrderElement) {
      // Expects a JSON array of tabId strings. A null element gives a null list, in which case
      // neither the sort nor the QR preference below is applied.
      final List<String> sortOrder = gson.fromJson(sortOrderElement, TYPE_TOKEN);
      if (sortOrder != null) {
        // Tabs not named in the list sort after all named ones. The sort is stable, so unnamed
        // tabs keep their enum order. Example: ["zeta_code","qr_code"] with QR, PHONE and ZETA
        // present gives ZETA, QR, PHONE.
        Collections.sort(sendTabs, Ordering.natural().onResultOf(new Function<SendTab, Integer>() {
          @Override
          public Integer apply(SendTab tab) {
            final int indexOf = sortOrder.indexOf(tab.tabId);
            return indexOf == -1 ? Integer.MAX_VALUE : indexOf;
          }
        }));

        // This user preference overrides the configured order. Continuing the example, ZETA, QR,
        // PHONE becomes QR, ZETA, PHONE.
        if (sendTabs.contains(SendTab.QR_CODE) &&
            userPreferenceService.getBoolean("send_money.prefer_qr")) {
          sendTabs.remove(SendTab.QR_CODE);
          sendTabs.add(0, SendTab.QR_CODE);
        }
      }
    }
  }
}
