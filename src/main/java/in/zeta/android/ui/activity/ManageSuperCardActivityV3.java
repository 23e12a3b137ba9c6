/*
 * Runs the settings screen for one payment card. It finds the card from intent extras or the
 * current payment instrument, then lets the user block or unblock it, delete it, set a static PIN,
 * open add-on cards, and toggle per-card security flags that drive a shield progress bar. Startup
 * runs resolveSuperCard and then setUpFlow, after an optional wallet refresh. The block switch
 * ignores its own code-driven changes through isCustomCheck, and list switches do so through the
 * lastChangedSetting fields. Turning SUPER_OTP off, or setting a static PIN, goes through the PIN
 * screen and finishes in onActivityResult.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.sodexo.philippines.R;

import timber.log.Timber;

import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.ui.dialogs.ConfirmationDialog;
import in.zeta.android.CardUtils;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.CardSettingsBinding;
import in.zeta.android.supercard.SecurityFlag;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.supercard.SuperCardConfig;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.util.SecureShieldUtils;
import in.zeta.android.ui.widgets.settings.SettingsItem;
import in.zeta.android.ui.widgets.viewholders.SuperCardSettingsItemViewHolder;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.Wallet;
import in.zeta.android.cards.response.CardStateResponse;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.adapters.SettingsListAdapter;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.NestedListView;
import in.zeta.apollo.widgets.ui.widgets.holders.OfferWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import com.bumptech.glide.Glide;

/**
 * Listens both for confirmation dialogs (onConfirmed) and for settings row switches
 * (onSettingChanged), so both callback paths act on the same shared fields of this activity.
 */
public class ManageSuperCardActivityV3 extends BaseActivity<CardSettingsBinding>
    implements ConfirmationDialog.ConfirmationDialogListener,
    SuperCardSettingsItemViewHolder.SuperCardSettingsItemListener {

  /**
   * Codes 1 and 3 go to ConfirmationDialog and come back through onConfirmed. Codes 2 and 4
   * go to the PIN screen and come back through onActivityResult.
   */
  private static final int DIALOG_REQUEST_SUPER_CARD_DELETION_CODE = 1;
  private static final int DIALOG_REQUEST_SUPER_CARD_PIN_CHANGE = 3;
  private static final int AUTO_DISABLE_SUPER_OTP_SETTING_REQUEST_CODE = 2;
  private static final int SET_PIN_REQUEST_CODE = 4;
  /**
   * Extra key for a whole SuperCard object; start writes it and resolveSuperCard reads it before
   * any card id.
   */
  private static final String ARG_SUPER_CARD = "ARG_SUPER_CARD";

  /**
   * Compared, ignoring case, with a URI authority in isManageSuperCardDeepLink.
   */
  private static final String MANAGE_SUPER_CARD_DEEPLINK_AUTHORITY = "manageSuperCard";
  /**
   * Sent as the source query parameter when the add-on cards screen is opened.
   */
  private static final String MANAGE_SUPER_CARD_SCREEN = "ManageSuperCard";
  /**
   * Demo video attached to the SUPER_OTP row; the next two go to the swipe and location rows.
   */
  private static final String SUPER_PIN_VIDEO_URL =
      "https://www.youtube.com/watch?v=sr7h8UcfJa0#t=00m26s";
  private static final String SWIPE2PAY_VIDEO_URL =
      "https://www.youtube.com/watch?v=sr7h8UcfJa0#t=00m39s";
  private static final String LOCATION_SHIELD_VIDEO_URL =
      "https://www.youtube.com/watch?v=sr7h8UcfJa0#t=00m50s";

  /**
   * True while the code itself calls setChecked on the block switch, so onSwitchStateChanged skips
   * that event instead of sending an enable or disable request.
   */
  private boolean isCustomCheck;
  private SuperCard superCard;
  private String superCardName;
  /**
   * Loaded in initUi. applySettingChange edits it in place before each request, sends the whole
   * map, and restores the old value on failure.
   */
  private Map<SecurityFlag, Boolean> settingsMap;
  /**
   * Null when the config service has none for this card; every visibility check below then treats
   * the feature as off.
   */
  private SuperCardConfig superCardConfig;

  private SettingsListAdapter<SettingsItem> adapter;
  /**
   * Shared by several flows: the block switch, deletion, settings updates and the PIN runnables
   * each replace or show this one field, and callbacks dismiss whatever it points to at that
   * moment.
   */
  private ProgressDialog progressDialog;
  //mapping from settings item types to indices in the adapter.
  private Map<Integer, Integer> settingsToListItemMapping = new HashMap<>();
  //Last toggled setting (list index and value). Index -1 means no setting.
  private boolean lastChangedSettingValue;
  private int lastChangedSettingIndex;
  /**
   * Value waiting to be applied to the SUPER_OTP switch when its row is not yet a child of the
   * list; the layout listener in setUpSettingsList applies it.
   */
  private boolean superPinStateToBeSet;
  /**
   * Set when such a pending value exists; the layout listener clears it once the switch has been
   * updated.
   */
  private boolean shouldChangeSuperPinSetting;
  /**
   * Built in createPinSetRunnables and run from onActivityResult when the PIN screen returns OK;
   * it turns SUPER_OTP off.
   */
  private Runnable postSuperCardPinSetRunnable;
  /**
   * Run when the screen opened with code 2 does not return OK; it puts the SUPER_OTP switch back
   * on.
   */
  private Runnable postSuperCardPinSetFailureRunnable;
  @Inject
  WalletManager walletService;

  @Inject
  DeepLinkRouter deepLinkingResolver;

  @Inject
  SuperCardConfigService superCardConfigService;

  @Inject
  CorpConfigService corpConfigService;

  @Inject
  IfiConfigManager ifiService;

  @Inject
  GatekeeperManager gatekeeperService;
  /**
   * Feature gate, one of four conditions initUi needs before it shows the add-on cards section.
   */
  @Inject
  @Named("android_show_manage_add_on_cards")
  boolean isAddonCardsGkEnabled;
  /**
   * Name of both the intent extra and the URI query parameter that choose which card to select.
   */
  private static final String ARG_SUPER_CARD_ID = "superCardID";
  /**
   * When true, onCreate fetches the wallet before it resolves the card.
   */
  private static final String ARG_SHOULD_REFRESH_WALLET = "shouldRefreshWallet";

  @BindView(R.id.delete_card_btn)
  TextView deleteCardBtn;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.subtitle_view)
  TextView shieldMsgView;

  @BindView(R.id.super_card_number_tv)
  TextView superCardNumberTv;

  @BindView(R.id.block_temporarily_switch)
  SwitchCompat blockTemporarilySwitch;

  @BindView(R.id.shimmer_view_container)
  ShimmerFrameLayout shimmerContainerView;

  @BindView(R.id.super_card_settings_lv)
  NestedListView superCardSettingsView;

  @BindView(R.id.configure_settings_tv)
  TextView configureSettingsBtn;

  @BindView(R.id.hide_settings_btn)
  TextView hideSettingsBtn;

  @BindView(R.id.progress_percentage_view)
  TextView progressPercentageView;

  @BindView(R.id.super_shield_progress_bar)
  ProgressBar superShieldProgressBar;

  @BindView(android.support.v4.R.id.title)
  TextView addOnCardsTitle;

  @BindView(R.id.icon_view)
  ImageView iconView;

  @BindView(R.id.card_provider_logo_iv)
  ImageView cardProviderLogoIv;

  @BindView(R.id.settings_header)
  View settingsHeader;

  @BindView(R.id.set_pin_btn)
  TextView setPinBtn;

  @BindView(R.id.manage_add_on_cards_btn)
  TextView manageAddOnCardsBtn;

  @BindView(R.id.manage_title)
  TextView manageTitle;

  @BindView(R.id.block_temporarily_container)
  ViewGroup blockTemporarilyContainer;

  @BindView(R.id.manage_add_on_cards_layout)
  RelativeLayout manageAddOnCardsLayout;

  /**
   * Background pool on which every future callback in this class is registered.
   */
  @Inject
  @Named("bgpool")
  ThreadPoolService threadPoolService;

  @Inject
  SuperCardManager superCardService;

  @Inject
  PaymentInstrumentManager paymentInstrumentService;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_manage_super_card_v3);
    // resolveSuperCard and setUpFlow use both the injected services and the bound views, so
    // injection and binding come first.
    ZetaApplication.getComponent(this).inject(this);
    ButterKnife.bind(this);

    Bundle arguments = getIntent().getExtras();
    // Without extras, or without the refresh flag, the card is resolved at once; with the flag, as
    // buildRefreshIntent can set it, setup waits for a wallet fetch.
    if (arguments == null || !arguments.getBoolean(ARG_SHOULD_REFRESH_WALLET)) {
      resolveSuperCard(arguments);
      setUpFlow();
    } else {
      refreshWalletThenSetUp(arguments);
    }
  }

  /**
   * Whatever the fetch returns, setup goes on: success and failure both call
   * dismissProgressAndSetUp, and failure only logs a warning.
   */
  private void refreshWalletThenSetUp(Bundle arguments) {
    showProgressDialog();
    threadPoolService.execute(() -> {
          FutureUtils.addCallback(walletService.fetchWallet(), new FutureCallback<Wallet>() {
            @Override
            public void onSuccess(Wallet wallet) {
              dismissProgressAndSetUp(progressDialog, arguments);
            }

            @Override
            public void onFailure(Throwable ex) {
              Timber.w(ex, "Proceeding with the cached wallet");
              dismissProgressAndSetUp(progressDialog, arguments);
            }
          });
        }
    );
  }

  /**
   * Called last in setUpFlow. It prepares the dialog used by settings updates, resets the echo
   * marker to -1, and builds the PIN runnables, which need settingsToListItemMapping already
   * filled by setUpSettingsList.
   */
  private void resetProgressDialog() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(getString(R.string.please_wait));
    progressDialog.setMessage(getString(R.string.super_card_updating_settings));
    progressDialog.setCancelable(false);
    lastChangedSettingIndex = -1;
    createPinSetRunnables();
  }

  /**
   * Simple wait dialog, shown only while refreshWalletThenSetUp fetches the wallet.
   */
  private void showProgressDialog() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.please_wait));
    progressDialog.setCancelable(false);
    FragmentUtils.showSafely(this, progressDialog);
  }

  /**
   * Takes the dialog as a parameter so it closes the one that refreshWalletThenSetUp showed.
   */
  private void dismissProgressAndSetUp(ProgressDialog progressDialog, Bundle arguments) {
    DialogUtils.dismissSafely(this, progressDialog);
    resolveSuperCard(arguments);
    setUpFlow();
  }

  /**
   * Order matters. superCardName must be set before initUi uses it in titles. initUi loads
   * settingsMap before the rows are built. setUpSettingsList fills the row mapping before
   * resetProgressDialog captures the SUPER_OTP index.
   */
  private void setUpFlow() {
    if (superCard == null) {
      Timber.d("Super card is null, aborting superCardSettings flow");
      ToastUtils.showToast(this, getString(R.string.super_card_not_found));
      finish();
    } else {
      // Stored as superCardName and used in the titles, progress messages, toasts and dialogs
      // below.
      superCardName = ifiService.getCurrentIfiId();
      initUi();
      setUpToolbar();
      setUpSettingsList();
      updateShieldProgress();
      resetProgressDialog();
    }
  }

  /**
   * With no bundle, takes the current payment instrument's card. Otherwise it tries the
   * ARG_SUPER_CARD object. If that is absent, a blank card id falls back to the current
   * instrument, and a non-blank id is selected first and then read back from the instrument. A
   * null card finishes the activity; a found card gets its config from its number and wallet card
   * name.
   */
  private void resolveSuperCard(Bundle bundle) {
    if (paymentInstrumentService.getCurrentPaymentInstrument().getItemLabel() != "SuperCard") {
      Timber.d("Current payment instrument is not super card, aborting superCardSettings flow");
      ToastUtils.showToast(this, getString(R.string.super_card_not_found));
      finish();
    } else {
      if (bundle == null) {
        superCard = paymentInstrumentService.getCurrentPaymentInstrument().getSuperCard();
      } else {
        superCard = (SuperCard) bundle.get(ARG_SUPER_CARD);
        if (superCard == null) {
          if (StringUtils.isBlank(bundle.getString(ARG_SUPER_CARD_ID))) {
            superCard = paymentInstrumentService.getCurrentPaymentInstrument().getSuperCard();
          } else {
            String superCardId = bundle.getString(ARG_SUPER_CARD_ID);
            // A null from selectSuperCard leaves superCard null, so the check below finishes the
            // activity.
            superCard = paymentInstrumentService.selectSuperCard(superCardId) == null ? null :
                paymentInstrumentService.getCurrentPaymentInstrument().getSuperCard();
          }
        }
      }
      if (superCard == null) {
        Timber.d("Super card is null, aborting superCardSettings flow");
        ToastUtils.showToast(this, getString(R.string.super_card_not_found));
        finish();
      } else {
        superCardConfig = superCardConfigService
            .getConfig(superCard.getCardNumber(), walletService.getSuperCardName(superCard.getCardId()));
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The shimmer runs only while the activity is in the foreground; onPause stops what this
    // starts.
    shimmerContainerView.startShimmerAnimation();
  }

  @Override
  protected void onPause() {
    super.onPause();
    shimmerContainerView.stopShimmerAnimation();
  }

  private void initUi() {
    if (superCard == null) {
      Timber.d("Super card is null, aborting initUI()");
      ToastUtils.showToast(this, getString(R.string.super_card_not_found));
      finish();
    } else {
      setUpToolbar();
      configureShimmer();
      manageTitle.setText(getString(R.string.manage_super_card, superCardName));
      shieldMsgView.setText(getString(R.string.super_card_manage_shield_msg, superCardName));
      addOnCardsTitle.setText(getString(R.string.add_on_card_title, superCardName));

      // The settings rows and applySettingChange share this same map, so it must be loaded before
      // setUpSettingsList runs.
      settingsMap = superCardService.getSecurityFlags(superCard.getCardId());

      // Guard so setting the initial state does not fire a disable or enable request.
      isCustomCheck = true;
      blockTemporarilySwitch.setChecked(walletService.isSuperCardDisabled(superCard.getCardId()));
      superCardNumberTv.setText(CardUtils.maskCardNumber(superCard.getCardNumber()));
      isCustomCheck = false;


      // Shown only when the feature gate, the IFI config, the wallet's cash card check and the
      // corporate config all allow add-on cards; any one false hides it.
      manageAddOnCardsLayout.setVisibility(
          !isAddonCardsGkEnabled || !ifiService.isAddOnCardsEnabled(true) || !walletService
              .hasCashCard() || !corpConfigService.isAddOnCardsEnabled() ? View.GONE : View.VISIBLE);

      // The settings list starts collapsed; the configure and hide buttons toggle it.
      hideSettingsBtn.setVisibility(View.GONE);
      superCardSettingsView.setVisibility(View.GONE);
      updateButtonVisibility();
      loadCardProviderLogo();
      tintBlockSwitch();
    }
  }

  private void tintBlockSwitch() {
    ToastUtils.tintView(blockTemporarilySwitch, bindingViewModel.getColorModel().getAccentColor());
  }

  /**
   * Delete appears only for an unrestricted card that is not enabled, not PIN-blocked and marked
   * deletable. That is why observeDisableRequest can show the button and observeEnableRequest
   * hides it.
   */
  private void updateButtonVisibility() {
    if (!superCard.isRestricted()
        && !walletService.isSuperCardEnabled(superCard.getCardId())
        && !walletService.isSuperCardPinBlocked(superCard.getCardId())
        && superCardConfig != null && superCardConfig.isDeletable()) {
      deleteCardBtn.setVisibility(View.VISIBLE);
    } else {
      deleteCardBtn.setVisibility(View.GONE);
    }

    if (!superCard.isRestricted() && superCardConfig != null && superCardConfig.isPinSettable()) {
      setPinBtn.setVisibility(View.VISIBLE);
    } else {
      setPinBtn.setVisibility(View.GONE);
    }

    if (superCardConfig != null && superCardConfig.isBlockable()) {
      blockTemporarilyContainer.setVisibility(View.VISIBLE);
    } else {
      blockTemporarilyContainer.setVisibility(View.GONE);
    }
  }

  /**
   * A missing config or a blank logo URL hides the logo view; otherwise Glide loads the logo with
   * a cross-fade, fitted to the view.
   */
  private void loadCardProviderLogo() {
    if (superCardConfig == null || StringUtils.isBlank(superCardConfig.getLogoUrl())) {
      cardProviderLogoIv.setVisibility(View.GONE);
    } else {
      Glide.with(this)
          .load(superCardConfig.getLogoUrl())
          .crossFade()
          .fitCenter()
          .into(cardProviderLogoIv);
    }
  }

  /**
   * Reads the flags fresh from superCardService, not from settingsMap. The percentage sets the
   * text and the bar, and the level derived from it chooses the icon level and the bar's tint
   * colour.
   */
  private void updateShieldProgress() {
    int securityLevelPercentage = SecureShieldUtils.calculateSecureShieldPercentage(
        superCardService.getSecurityFlags(superCard.getCardId()),
        superCardConfig == null ? null : superCardConfig.getOptions());
    progressPercentageView.setText(securityLevelPercentage + "%");
    superShieldProgressBar.setProgress(securityLevelPercentage);

    int shieldLevel = SecureShieldUtils.getSecureShieldLevel(securityLevelPercentage);
    iconView.setImageLevel(shieldLevel);
    superShieldProgressBar.getProgressDrawable()
        .setColorFilter(ContextCompat.getColor(this, SecureShieldUtils.getProgressColor(shieldLevel)),
            PorterDuff.Mode.SRC_IN);
  }

  private void configureShimmer() {
    shimmerContainerView.setBaseAlpha(0.68f);
    shimmerContainerView.setDuration(1500);
  }

  private void setUpToolbar() {
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    // The back arrow shown here is handled in onOptionsItemSelected.
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    // The home arrow acts like the back key.
    if (android.R.id.home == item.getItemId()) {
      onBackPressed();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @OnClick
  protected void onMoreSettingsLayoutClicked() {
    // onHideSettingsClicked reverses exactly these three visibility changes.
    superCardSettingsView.setVisibility(View.VISIBLE);
    configureSettingsBtn.setVisibility(View.GONE);
    hideSettingsBtn.setVisibility(View.VISIBLE);
  }

  @OnClick
  protected void onHideSettingsClicked() {
    hideSettingsBtn.setVisibility(View.GONE);
    configureSettingsBtn.setVisibility(View.VISIBLE);
    superCardSettingsView.setVisibility(View.GONE);
  }

  /**
   * With SUPER_OTP on, the user must confirm first (code 3, back through onConfirmed). Both paths
   * end at the PIN screen with code 4, and a successful PIN set then turns SUPER_OTP off through
   * postSuperCardPinSetRunnable.
   */
  @OnClick
  protected void onSetPinClicked() {
    zetaAnalyticsManager.logEvent("SuperCard_StaticPin_Set_Click", (Bundle) null);
    if (settingsMap.get(SecurityFlag.SUPER_OTP)) {
      ConfirmationDialog dialog = ConfirmationDialog
          .newInstance(getString(R.string.super_card_pin_change), DIALOG_REQUEST_SUPER_CARD_PIN_CHANGE);
      FragmentUtils.showDialog(getSupportFragmentManager(), dialog,
          ManageSuperCardActivityV3.class.getSimpleName());
    } else {
      openPinSetScreen(SET_PIN_REQUEST_CODE);
    }
  }

  @OnClick
  protected void onManageAddOnCardsClicked() {

    // Builds the addOnCard deep link with paramsType and source query parameters, then lets the
    // router turn it into an intent.
    Uri uri = Uri.parse("sdp://zapp?zappID=addOnCard")
        .buildUpon()
        .appendQueryParameter("paramsType", "query")
        .appendQueryParameter("source", MANAGE_SUPER_CARD_SCREEN)
        .build();
    startActivity(deepLinkingResolver.buildIntentForUrl(this, uri.toString()));
  }

  @OnClick
  protected void onDeleteCardClicked() {
    // Nothing is deleted here; deletion starts in onConfirmed when this dialog returns code 1.
    ConfirmationDialog
        dialog = ConfirmationDialog.newInstance(getString(R.string.super_card_super_shield_delete_card_msg),
        DIALOG_REQUEST_SUPER_CARD_DELETION_CODE);
    FragmentUtils.showDialog(getSupportFragmentManager(), dialog,
        ManageSuperCardActivityV3.class.getSimpleName());
  }

  /**
   * Finishes this screen before opening home; it is used after a successful deletion, when the
   * card is gone.
   */
  private void navigateHome() {
    finish();
    startActivity(HomeActivity.createHomeIntentWithFlags(this));
  }

  @OnCheckedChanged
  protected void onSwitchStateChanged() {
    // Checked means the user is blocking the card and unchecked means unblocking. Each path shows
    // a progress dialog and passes the request future to its observer.
    if (!isCustomCheck) {
      if (superCard != null) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        if (blockTemporarilySwitch.isChecked()) {
          progressDialog.setMessage(getString(R.string.super_card_disable_in_progress, superCardName));
          progressDialog.show();
          observeDisableRequest(walletService.disableSuperCard(superCard.getCardId()));
        } else {
          progressDialog.setMessage(getString(R.string.super_card_enable_in_progress, superCardName));
          progressDialog.show();
          observeEnableRequest(walletService.enableSuperCard(superCard.getCardId()));
        }
      } else {
        ToastUtils.showToast(this, R.string.oops_something_went_wrong);
        // With no card nothing is sent, and the switch is flipped back under the guard so the flip
        // is not taken as a new request.
        isCustomCheck = true;
        blockTemporarilySwitch.setChecked(!blockTemporarilySwitch.isChecked());
        isCustomCheck = false;
      }
    }
  }

  /**
   * The callback may run off the main thread, so all view and dialog work goes through
   * runOnUiThread. fetchWallet is started and its result is not awaited.
   */
  private void observeEnableRequest(ListenableFuture<CardStateResponse> future) {
    threadPoolService.execute(() -> {
      Futures.addCallback(FutureUtils.wrapFuture(future), new FutureCallback<CardStateResponse>() {
        @Override
        public void onSuccess(CardStateResponse cardStateResponse) {
          walletService.fetchWallet();
          zetaAnalyticsManager.logEvent("SuperCard_Unblocked", (Bundle) null);
          runOnUiThread(() -> {
            DialogUtils.dismissSafely(ManageSuperCardActivityV3.this, progressDialog);
            // Delete needs a card that is not enabled, so it is hidden once unblocking succeeds.
            deleteCardBtn.setVisibility(View.GONE);
            ConfirmDialogs
                .show(ManageSuperCardActivityV3.this, getString(R.string.super_card_enable_success, superCardName),
                    R.drawable.tick_icon, null,
                    getString(R.string.okay), null,
                    bindingViewModel.getColorModel().getAccentColor());
          });
        }

        @Override
        public void onFailure(Throwable ex) {
          runOnUiThread(() -> {
            DialogUtils.dismissSafely(ManageSuperCardActivityV3.this, progressDialog);
            // Puts the switch back where it was before the tap, under the guard so no new request
            // starts.
            isCustomCheck = true;
            blockTemporarilySwitch.setChecked(!blockTemporarilySwitch.isChecked());
            isCustomCheck = false;
            Timber.w(ex, "Couldn't enable super card with id  %s", superCard.getCardId());
            ToastUtils.showToast(ManageSuperCardActivityV3.this, getResources()
                .getString(R.string.super_card_enable_failed, superCardName));
          });
        }
      });
    });
  }

  /**
   * Same threading as observeEnableRequest, but for blocking; on failure it also flips the switch
   * back.
   */
  private void observeDisableRequest(ListenableFuture<CardStateResponse> future) {
    threadPoolService.execute(() -> {
      Futures.addCallback(FutureUtils.wrapFuture(future), new FutureCallback<CardStateResponse>() {
        @Override
        public void onSuccess(CardStateResponse cardStateResponse) {
          // sync Wallet
          walletService.fetchWallet();
          zetaAnalyticsManager.logEvent("SuperCard_Blocked", (Bundle) null);
          runOnUiThread(() -> {
            DialogUtils.dismissSafely(ManageSuperCardActivityV3.this, progressDialog);
            // A blocked card can be deleted, so the delete button is shown when the card is
            // unrestricted and its config allows deletion.
            if (!superCard.isRestricted()) {
              if (superCardConfig != null && superCardConfig.isDeletable()) {
                deleteCardBtn.setVisibility(View.VISIBLE);
              }
            }

            ConfirmDialogs.show(ManageSuperCardActivityV3.this, getString(R.string.super_card_disable_success, superCardName),
                R.drawable.tick_icon, null,
                getString(R.string.okay), null,
                bindingViewModel.getColorModel().getAccentColor());
          });
        }

        @Override
        public void onFailure(Throwable ex) {
          runOnUiThread(() -> {
            DialogUtils.dismissSafely(ManageSuperCardActivityV3.this, progressDialog);
            isCustomCheck = true;
            blockTemporarilySwitch.setChecked(!blockTemporarilySwitch.isChecked());
            isCustomCheck = false;
            Timber.w(ex, "Couldn't disable super card with id  %s", superCard.getCardId());
            ToastUtils.showToast(ManageSuperCardActivityV3.this, getResources()
                .getString(R.string.super_card_disable_failed, superCardName));
          });
        }
      });
    });
  }

  /**
   * Passes the whole card object, which resolveSuperCard reads before any card id.
   */
  public static void start(Context context, SuperCard superCard) {
    Intent intent = new Intent(context, ManageSuperCardActivityV3.class);
    intent.putExtra(ARG_SUPER_CARD, superCard);
    context.startActivity(intent);
  }

  /**
   * Called when the positive action of the user on a dialog was registered
   *
   * @param dialogRequestCode Code that identifies this dialog.
   */
  @Override
  public void onConfirmed(int dialogRequestCode) {
    // Code 1 deletes the card; the progress dialog cannot be cancelled while the request runs.
    if (dialogRequestCode == DIALOG_REQUEST_SUPER_CARD_DELETION_CODE) {
      progressDialog = ProgressDialog.show(this, getResources().getString(R.string.please_wait),
          getString(R.string.super_card_delete_in_progress, superCardName));
      progressDialog.setCancelable(false);
      threadPoolService.execute(() -> {
        Futures.addCallback(FutureUtils.wrapFuture(walletService.deleteSuperCard(superCard.getCardId())),
            new FutureCallback<CardStateResponse>() {
              @Override
              public void onSuccess(CardStateResponse cardStateResponse) {
                zetaAnalyticsManager.logEvent("SuperCard_Deleted", (Bundle) null);
                walletService.fetchWallet();
                ManageSuperCardActivityV3.this.runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        DialogUtils.dismissSafely(ManageSuperCardActivityV3.this, progressDialog);
                        // After deletion the card's physical card request record is cleared, and
                        // the OK button on the success dialog leads home through navigateHome.
                        superCardService.clearPhysicalRequest(superCard.getCardId());
                        // Display success dialog
                        ConfirmDialogs.show(ManageSuperCardActivityV3.this,
                            getString(R.string.super_card_delete_success, superCardName),
                            R.drawable.tick_icon, null, getString(R.string.okay),
                            () -> navigateHome(), bindingViewModel.getColorModel().getAccentColor());
                      }
                    });
              }

              @Override
              public void onFailure(Throwable ex) {
                ManageSuperCardActivityV3.this.runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        DialogUtils.dismissSafely(ManageSuperCardActivityV3.this, progressDialog);
                        Timber.w(ex, "Couldn't delete super card with id  %s", superCard.getCardId());
                        ToastUtils.showToast(ManageSuperCardActivityV3.this,
                            getResources().getString(
                                R.string.super_card_delete_failed, superCardName));
                      }
                    });
              }
            });
      });
    } else if (dialogRequestCode == DIALOG_REQUEST_SUPER_CARD_PIN_CHANGE) {
      // Code 3 means the user agreed to change the PIN while SUPER_OTP is on; it uses the same
      // screen and request code as the direct path.
      openPinSetScreen(SET_PIN_REQUEST_CODE);
    }
  }

  /**
   * Called when the dialog is being dismissed.
   *
   * @param requestCode Code that identifies this dialog.
   */
  @Override
  public void onCancelled(int requestCode) {

  }

  private void setUpSettingsList() {
    // Each row view gets the accent colour on its switch and demo text, and reports switch changes
    // to onSettingChanged with this activity as listener.
    adapter = new SettingsListAdapter<SettingsItem>(
        this, R.layout.layout_super_card_manage_settings_item, Lists.newArrayList()) {
      @Override
      protected OfferWidget<SettingsItem> createViewHolder(int layout, View view) {
        int color = bindingViewModel.getColorModel().getAccentColor();
        ToastUtils
            .tintView((SwitchCompat) view.findViewById(R.id.settings_switch), color);
        TextView watchDemoView = view.findViewById(R.id.watch_demo);
        watchDemoView.setTextColor(color);
        ToastUtils.tintView(watchDemoView, color);
        SuperCardSettingsItemViewHolder holder = new SuperCardSettingsItemViewHolder(view);
        holder.setListener(ManageSuperCardActivityV3.this);
        return holder;
      }
    };
    populateSettingsItems();
    superCardSettingsView.setAdapter(adapter);
    superCardSettingsView
        .getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {

              @Override
              public void onGlobalLayout() {
                // Runs on every layout pass but acts only while a change is pending and the
                // SUPER_OTP row is a child. It sets the echo marker before setChecked, so
                // onSettingChanged ignores the switch event that follows.
                if (shouldChangeSuperPinSetting) {
                  lastChangedSettingIndex = getSettingListIndex(SettingsItem.SettingsItemType.SUPER_OTP.ordinal());
                  lastChangedSettingValue = superPinStateToBeSet;
                  if (superCardSettingsView != null && superCardSettingsView.getChildCount() > lastChangedSettingIndex) {
                    ((SwitchCompat)(superCardSettingsView.getChildAt(lastChangedSettingIndex)).findViewById(R.id.settings_switch)).setChecked(lastChangedSettingValue);
                    shouldChangeSuperPinSetting = false;
                  }
                }

              }
            }
        );

  }

  /**
   * Rows are added only for options the config supports, and SUPER_OTP also needs an unrestricted
   * card; each row's position is recorded by item type. Example: with only swipe and location
   * supported, SWIPE_2_PAY maps to 0, LOCATION_SHIELD to 1, and a SUPER_OTP lookup returns -1.
   */
  private void populateSettingsItems() {
    // With no config or options, the list and the mapping stay empty, so every index lookup
    // returns -1.
    if (superCardConfig == null || superCardConfig.getOptions() == null) {
      return;
    }
    SuperCardConfig.SecureShieldOptions options = superCardConfig.getOptions();
    List<SettingsItem> listItems = Lists.newArrayList();
    if (!superCard.isRestricted() && options.supportsSuperOtp()) {
      listItems.add(new SettingsItem(SettingsItem.SettingsItemType.SUPER_OTP.ordinal(),
          getString(R.string.super_card_settings_super_otp_option),
          getString(R.string.super_card_settings_super_otp_msg, superCardName),
          settingsMap.get(SecurityFlag.SUPER_OTP), SUPER_PIN_VIDEO_URL));
      settingsToListItemMapping.put(SettingsItem.SettingsItemType.SUPER_OTP.ordinal(), listItems.size() - 1);
    }
    if (options.supportsSwipeToPay()) {
      listItems.add(new SettingsItem(
          SettingsItem.SettingsItemType.SWIPE_2_PAY.ordinal(),
          getString(R.string.super_card_settings_swipe_2_pay_option),
          getString(R.string.super_card_settings_swipe_2_pay_msg, superCardName),
          settingsMap.get(SecurityFlag.SWIPE), SWIPE2PAY_VIDEO_URL));
      settingsToListItemMapping.put(SettingsItem.SettingsItemType.SWIPE_2_PAY.ordinal(), listItems.size() - 1);
    }
    if (options.supportsLocationShield()) {
      listItems.add(new SettingsItem(
          SettingsItem.SettingsItemType.LOCATION_SHIELD.ordinal(),
          getString(R.string.super_card_settings_location_shield_title),
          getString(R.string.super_card_settings_location_shield_msg, superCardName),
          settingsMap.get(SecurityFlag.LOCATION), LOCATION_SHIELD_VIDEO_URL));
      settingsToListItemMapping.put(SettingsItem.SettingsItemType.LOCATION_SHIELD.ordinal(), listItems.size() - 1);
    }
    adapter.addAll(listItems);
  }

  /**
   * Logs the whole mapping, then returns the row index for an item type, or -1 when that type has
   * no row.
   */
  private int getSettingListIndex(int value) {
    for (Integer key: settingsToListItemMapping.keySet()) {
      Timber.d("Key: %s, Value : %s", key, settingsToListItemMapping.get(key));
    }
    return settingsToListItemMapping.containsKey(value) ? settingsToListItemMapping.get(value) : -1;
  }

  /**
   * Maps an item type back to its security flag; any other value gives null, which
   * onSettingChanged treats as a failed update.
   */
  private SecurityFlag getSettingForItem(int value) {
    return value == SettingsItem.SettingsItemType.SWIPE_2_PAY.ordinal() ? SecurityFlag.SWIPE
        : value == SettingsItem.SettingsItemType.SUPER_OTP.ordinal() ? SecurityFlag.SUPER_OTP
        : value == SettingsItem.SettingsItemType.LOCATION_SHIELD.ordinal() ? SecurityFlag.LOCATION : null;
  }

  /**
   * Ignores the echo of a switch the code set itself, matched by index and value, and rejects
   * types that have no row. Otherwise it shows the progress dialog and applies the change. Turning
   * SUPER_OTP off is not applied here: it opens the PIN screen with code 2, and the flag changes
   * only when that screen returns.
   */
  @Override
  public void onSettingChanged(int settingsItemValue, boolean newState) {
    int settingsListIndex = getSettingListIndex(settingsItemValue);
    if (settingsListIndex == lastChangedSettingIndex && newState == lastChangedSettingValue) {
      // State change was triggered by UI() . hence we do not need to take action for that.
      Timber.d("Custom triggered switch state change");
    } else if (settingsListIndex == -1) {
      Timber.w("Invalid settings index found. Couldn't change the setting.");
    } else {
      // Clears the echo marker, so a later event with the same value counts as a real user change.
      lastChangedSettingIndex = -1;
      progressDialog.setMessage(getString(R.string.super_card_updating_settings));
      progressDialog.show();
      SecurityFlag setting = getSettingForItem(settingsItemValue);
      boolean oldSettingVal = settingsMap.get(setting);
      if (setting == null) {
        DialogUtils.dismissSafely(this, progressDialog);
        ToastUtils.showToast(this, R.string.super_card_settings_update_failed);
        // Marks the echo before reverting the switch, so the event that follows is ignored.
        lastChangedSettingIndex = settingsListIndex;
        lastChangedSettingValue = oldSettingVal;
        ((SwitchCompat)(superCardSettingsView.getChildAt(settingsListIndex)).findViewById(R.id.settings_switch)).setChecked(oldSettingVal);
      } else if (setting == SecurityFlag.SUPER_OTP && !newState) {
        DialogUtils.dismissSafely(this, progressDialog);
        openPinSetScreen(AUTO_DISABLE_SUPER_OTP_SETTING_REQUEST_CODE);
      } else {
        applySettingChange(settingsListIndex, newState, setting, oldSettingVal);
      }
    }
  }

  private void createPinSetRunnables() {
    // The SUPER_OTP row index is read once here and captured by both runnables. Each runnable
    // changes the switch directly when its row is a child of the list, or leaves a pending value
    // for the layout listener.
    int settingsListIndex = getSettingListIndex(SettingsItem.SettingsItemType.SUPER_OTP.ordinal());
    postSuperCardPinSetRunnable = () -> {
      if (settingsListIndex != -1) {
        progressDialog.show();
        if (superCardSettingsView != null && superCardSettingsView.getChildCount() > settingsListIndex) {
          SwitchCompat settingSwitch = (superCardSettingsView.getChildAt(settingsListIndex)).findViewById(R.id.settings_switch);
          settingSwitch.clearAnimation();
          // The echo is marked before setChecked(false), so onSettingChanged does not open the PIN
          // screen again.
          if (settingSwitch.isChecked()) {
            lastChangedSettingIndex = settingsListIndex;
            lastChangedSettingValue = false;
            settingSwitch.setChecked(false);
          }
        } else {
          shouldChangeSuperPinSetting = true;
          superPinStateToBeSet = false;
        }
        // Passes true as the old value, so a failed update turns SUPER_OTP back on.
        applySettingChange(settingsListIndex, false, SecurityFlag.SUPER_OTP, true);
      }
    };

    // The PIN screen did not return OK, so SUPER_OTP stays on and the switch the user turned off
    // is set back to on.
    postSuperCardPinSetFailureRunnable = () -> {
      if (settingsListIndex != -1) {
        if (superCardSettingsView != null && superCardSettingsView.getChildCount() > settingsListIndex) {
          SwitchCompat settingSwitch = (superCardSettingsView.getChildAt(settingsListIndex)).findViewById(R.id.settings_switch);
          settingSwitch.clearAnimation();
          lastChangedSettingIndex = settingsListIndex;
          lastChangedSettingValue = true;
          settingSwitch.setChecked(true);
        } else {
          shouldChangeSuperPinSetting = true;
          superPinStateToBeSet = true;
        }
      }
    };
  }

  /**
   * Updates settingsMap first and sends the whole map with the wallet id. On success it closes the
   * dialog, shows a toast, logs an event (for newState true the name ends in _Enabled) and redraws
   * the shield. On failure it restores the old flag and the switch, or leaves the value pending
   * when the row is not a child. With no card or no wallet, nothing is sent.
   */
  private void applySettingChange(int listIdx, boolean newState, SecurityFlag setting, boolean oldSettingVal) {
    if (superCard != null && walletService.getWallet() != null) {
      settingsMap.put(setting, newState);
      final String cardId = superCard.getCardId();
      threadPoolService.execute(() -> {
        FutureUtils.addCallback(walletService.updateSuperCardSettings(cardId, walletService.getWalletId().longValue(), settingsMap),
            new FutureCallback<Object>() {
              @Override
              public void onSuccess(Object object) {
                DialogUtils.dismissSafely(ManageSuperCardActivityV3.this, progressDialog);
                ToastUtils.showToast(ManageSuperCardActivityV3.this, R.string.super_card_settings_updated);
                zetaAnalyticsManager.logEvent(
                    "SuperCard_SS_" + SecurityFlag.analyticsName(setting) + "_" + (newState ? "Enabled" : "Disabled"), (Bundle) null);
                updateShieldProgress();
              }

              @Override
              public void onFailure(Throwable ex) {
                Timber.w(ex, "Updating superCardSetting %s to %b failed", setting.name(), newState);
                ToastUtils.showToast(ManageSuperCardActivityV3.this, R.string.super_card_settings_update_failed);
                settingsMap.put(setting, oldSettingVal);
                // The echo marker is set before the revert, so the revert is not treated as a user
                // change.
                lastChangedSettingIndex = listIdx;
                lastChangedSettingValue = oldSettingVal;
                if (listIdx != -1) {
                  if (superCardSettingsView != null && superCardSettingsView.getChildCount() > listIdx) {
                    ((SwitchCompat) (superCardSettingsView.getChildAt(listIdx)).findViewById(R.id.settings_switch)).setChecked(oldSettingVal);
                  } else {
                    shouldChangeSuperPinSetting = true;
                    superPinStateToBeSet = oldSettingVal;
                  }
                }
                DialogUtils.dismissSafely(ManageSuperCardActivityV3.this, progressDialog);
              }
            });
      });
    }
  }

  private void openPinSetScreen(int requestCode) {
    // The result returns through onActivityResult with the given request code.
    SuperCardPinSetActivity.startEnterPin(this, superCard.getCardId(), requestCode);
  }

  public static boolean isManageSuperCardDeepLink(Uri uri) {
    // For example, an authority of MANAGESUPERCARD also matches, because the comparison ignores
    // case.
    return uri.getAuthority().equalsIgnoreCase(MANAGE_SUPER_CARD_DEEPLINK_AUTHORITY);
  }

  public static Intent buildIntentFromUri(Context context, Uri uri) {
    Intent manageSuperCardIntent = new Intent(context, ManageSuperCardActivityV3.class);
    // The card id is copied only when non-blank; otherwise the intent has no extras, and
    // resolveSuperCard falls back to the current payment instrument.
    if (!StringUtils.isBlank(uri.getQueryParameter(ARG_SUPER_CARD_ID))) {
      manageSuperCardIntent.putExtra(ARG_SUPER_CARD_ID, uri.getQueryParameter(ARG_SUPER_CARD_ID));
    }
    return manageSuperCardIntent;
  }

  public static Intent buildRefreshIntent(Context context, String cardId,
      boolean shouldRefresh) {
    // With shouldRefresh true, onCreate fetches the wallet before it resolves the card by this id.
    Intent manageSuperCardWrapperIntent = new Intent(context, ManageSuperCardActivityV3.class);
    manageSuperCardWrapperIntent.putExtra(ARG_SUPER_CARD_ID, cardId);
    manageSuperCardWrapperIntent.putExtra(ARG_SHOULD_REFRESH_WALLET, shouldRefresh);
    return manageSuperCardWrapperIntent;
  }

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Timber.d("Activity result of superCardPinSetFlow: RequestCode : %s, ResultCode: %s",
        requestCode, resultCode);
    super.onActivityResult(requestCode, resultCode, data);
    // Code 2 comes from turning SUPER_OTP off: OK applies the change, and any other result puts
    // the switch back on. Code 4 comes from setting a static PIN: OK also turns SUPER_OTP off, and
    // failure only logs.
    if (requestCode == AUTO_DISABLE_SUPER_OTP_SETTING_REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        postSuperCardPinSetRunnable.run();
      } else {
        postSuperCardPinSetFailureRunnable.run();
      }
    } else if (requestCode == SET_PIN_REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        postSuperCardPinSetRunnable.run();
        zetaAnalyticsManager.logEvent("SuperCard_StaticPin_Set_Success", (Bundle) null);
      } else {
        zetaAnalyticsManager.logEvent("SuperCard_StaticPin_Set_Fail", (Bundle) null);
      }
    }
  }
}
