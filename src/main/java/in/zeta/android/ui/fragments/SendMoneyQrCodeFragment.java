/*
 * Lets the user pay a merchant either by scanning a QR code with the camera or by typing a
 * six-digit shop ID into a bottom sheet. The continuous decode callback sorts each scan in a fixed
 * order: a "ZSID:" prefix, then a "pay" host URI, then a "payV" host URI, and, when the gatekeeper
 * flag is on, a BharatQrCode parse. Each recognised scan launches an amount-entry activity. A
 * typed or suggested shop ID that has no credit address first needs location permission, a
 * location fix and an address resolution. Camera scanning always restarts through
 * startCameraScanning, which gates the permission request with two flags. The lifecycle methods
 * and setUserVisibleHint start and pause the camera and the location broadcast receiver.
 */
package in.zeta.android.ui.fragments;

import static in.zeta.android.commons.util.animation.AnimationUtils2.EASE_IN_OUT_INTERPOLATOR;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sodexo.philippines.R;

import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.ui.dialog.PermissionDialogs;
import in.zeta.android.ZetaApplication;
import in.zeta.android.address.AddressResolutionClient;
import in.zeta.android.address.BusinessDetails;
import in.zeta.android.bharatqr.BharatQrCode;
import in.zeta.android.bharatqr.BharatQrException;
import in.zeta.android.databinding.ShopSearchBinding;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.LocationUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.UriUtils;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.commons.util.search.SearchItem;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.payments.model.BankAccountPayee;
import in.zeta.android.payments.model.ListItem;
import in.zeta.android.payments.model.PaymentRequest;
import in.zeta.android.payments.model.ShopPayee;
import in.zeta.android.preferences.UserPreferenceService;
import in.zeta.android.ui.activity.PayUsingZetaIDEnterAmountActivity;
import in.zeta.android.ui.activity.SendActivityV3;
import in.zeta.android.ui.activity.SendMoneyEnterAmountActivity;
import in.zeta.android.ui.adapters.SearchItemAdapter;
import in.zeta.android.ui.c.QrCodeDetails;
import in.zeta.android.ui.widgets.BottomSheetListView;
import in.zeta.android.ui.widgets.LockableBottomSheetBehavior;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.door.DoorServiceException;
import in.zeta.apollo.door.model.ServerError;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * Acts as the suggestion list's click listener. The keypad's Next button and the sixth typed digit
 * also call onItemClick directly with position 0, which makes it the single entry point for
 * submitting a shop from the sheet.
 */
public class SendMoneyQrCodeFragment extends BaseBindingFragment<ShopSearchBinding>
  implements AdapterView.OnItemClickListener {

  /**
   * Compared with ServerError.type in resolveShopAddress's failure path to choose the
   * invalid-address title and message over the generic ones.
   */
  private static final String ADDRESS_NOT_FOUND_EXCEPTION = "AddressNotFoundException";
  /**
   * Converted to pixels both at setup and again on every collapse, so the collapsed sheet always
   * shows this much of the list.
   */
  private static final int BOTTOM_SHEET_PEEK_HEIGHT_DP = 80;
  /**
   * isScanQrUri compares a deep link's authority against this value.
   */
  private static final String DEEPLINKING_AUTHORITY_QR_CODE_SCREEN = "scanQRCode";
  /**
   * Set to true just before an amount-entry launch from a BharatQrCode scan, a valid pay or payV
   * link, or a resolved shop ID.
   */
  public static final String QR_PREFERENCE_KEY = "send_money.prefer_qr";
  /**
   * Caps how many recent transactions are fetched to build the default suggestions shown while the
   * shop ID field is empty.
   */
  private static final int RECENT_TXN_LIMIT = 5;
  private static final String SHOP_ID_PREFIX = "ZSID:";
  private static final String analyticsEventPrefix = "sendMoney.sendToShopId";
  /**
   * Cross icon rotation in the closed state. resetShopIdViews starts the icon here, opening
   * animates it to 0 and closing animates it back.
   */
  private static final float VIEW_ROTATION_ANGLE = 45f;
  /**
   * ArgbEvaluator blends each colour channel separately. Interpolating the packed int directly
   * would pass through unrelated colours between accent and white.
   */
  private static final TypeEvaluator ARGB_EVALUATOR = new ArgbEvaluator();
  /**
   * Main-looper handler shared by all instances. It only schedules enableShopIdRunnable after each
   * toggle.
   */
  private static final Handler UI_THREAD_HANDLER = new Handler(Looper.getMainLooper());
  /**
   * Used by every toggle animation and by the toggle lockout delay, so toggles are accepted again
   * only once the animation has finished.
   */
  private static final long ANIMATION_DURATION_MS = 300;
  /**
   * The receiver registered with this action in onResume is unregistered in onPause.
   */
  private static final String LOCATION_SETTING_ACTION = "android.location.PROVIDERS_CHANGED";
  private static final int YELLOW_COLOUR = Color.parseColor("#FFBC00");
  /**
   * Marks an amount that failed to parse. The pay handlers build Money only when the amount
   * differs from it, so a URI carrying an amount of exactly -1 is treated like one with no amount.
   */
  public static final int INVALID_QR_CODE_AMOUNT = -1;
  /**
   * Gson type for a HashMap of strings. The anonymous TypeToken subclass keeps the generic
   * arguments that erasure would otherwise drop.
   */
  private static final Type MAP_STRING_STRING_TYPE = new TypeToken<HashMap<String, String>>() {
  }.getType();

  /**
   * The injected services are filled by the component call in onCreateView. Nothing that uses them
   * may run before that call.
   */
  @Inject
  AnalyticsManager zetaAnalyticsManager;
  @Inject
  UserPreferenceService userPreferenceService;
  @Inject
  GatekeeperManager gatekeeperService;
  @Inject
  AddressResolutionClient addressResolutionClient;
  @Inject
  Gson gson;
  @Inject
  IfiConfigManager ifiService;
  @Inject
  RecentTxnService recentTxnService;
  @Inject
  LocationServiceManager locationServiceManager;
  @Inject
  PermissionManager permissionManager;
  @Inject
  UserProfileService userProfileService;

  // View stuff
  @BindView(R.id.shop_id_tv)
  TextView shopIdTv;
  @BindView(R.id.shop_id_iv)
  AppCompatImageView shopIdIcon;
  @BindView(R.id.arrow_view)
  ImageView arrowIcon;
  @BindView(R.id.suggestions_list)
  BottomSheetListView suggestionsList;
  @BindView(R.id.suggestions_list_container)
  LinearLayout suggestionsListContainer;
  @BindView(R.id.zeta_keyboard)
  ZetaWhiteKeyPad keypad;
  @BindView(R.id.expanded_list_bg)
  ImageView expandedListBg;
  @BindView(R.id.flash_btn)
  ImageView flashBtn;
  @BindView(R.id.bottom_sheet_container)
  CoordinatorLayout bottomSheetContainer;
  @BindView(R.id.shop_id_container)
  RelativeLayout shopIdContainer;
  @BindView(R.id.shop_id_et)
  EditText shopIdEditText;
  @BindView(R.id.cross_iv)
  ImageView crossIcon;
  @BindView(R.id.camera_container)
  ViewGroup cameraContainer;
  /**
   * decodeContinuous is installed on this view once, in onCreateView. Each recognised scan pauses
   * the view so the same code is not handled again while the next screen opens.
   */
  @BindView(R.id.qr_code_scanner)
  DecoratedBarcodeView barcodeView;

  //Other objects
  private SearchItemAdapter sendMoneyAdapter;
  /**
   * Rebuilt from recent transactions on every resume. It is shown only while the shop ID field is
   * empty.
   */
  private List<ListItem> defaultSuggestions = new ArrayList<>();
  /**
   * Created in onViewCreated, so it exists only after the view is built. It is shown during the
   * shop-ID location and address lookups.
   */
  private ProgressDialog progressDialog;
  private LockableBottomSheetBehavior bottomSheetBehavior;
  /**
   * Records a visibility hint that arrived before the fragment was attached. onResume consumes it
   * once and then clears it.
   */
  private boolean shouldShowBarcodeView = false;
  /**
   * Mirrors the torch state for onFlashBtnClicked.
   */
  private boolean isFlashOn = false;
  /**
   * Read once from the gatekeeper in onCreateView. The scan callback and the status text both use
   * this cached value, so a later flag change takes effect only when the view is recreated.
   */
  private boolean isBharatQrFlowEnabled;
  /**
   * True while the shop ID field is open. toggleShopIdField chooses between opening and closing by
   * this flag and flips it each time.
   */
  private boolean canEnterShopId = false;
  /**
   * Both backgrounds are cast to GradientDrawable in resetShopIdViews and recoloured by the colour
   * animator. The layout backgrounds must be that type or the cast throws.
   */
  private GradientDrawable shopIdEtBg;
  private GradientDrawable shopIdIconBg;
  /**
   * Cleared for ANIMATION_DURATION_MS after each toggle, so taps during the animation are ignored.
   */
  private boolean enableShopIdActions = true;
  /**
   * True only when the last recent-shops load found at least one shop. It controls whether sliding
   * the sheet fades the arrow.
   */
  private boolean showArrowIcon = false;
  /**
   * Latest non-null location fix from either fetch path. resolveShopAddress receives its fix as a
   * parameter instead of reading this field.
   */
  private Location location;
  /**
   * Once set, startCameraScanning stops asking for camera permission. Only a grant, or accepting
   * the rationale, clears it.
   */
  private boolean isCameraPermissionDeniedOnce = false;
  /**
   * Blocks a second camera permission request while one is still pending.
   */
  private boolean isRequestingCameraPermission = false;

  @Override
  protected int getBindingVariable() { return 1; }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = bindView(inflater, R.layout.fragment_send_money_qr_code, container, false);
    // Injection must come before the gatekeeper read below and before any callback that uses
    // injected services. The view is already inflated, so ButterKnife can bind right after.
    ZetaApplication.getComponent(getActivity()).inject(this);
    ButterKnife.bind(this, view);

    // Read before updateScanStatusText and the decode callback, because both rely on it.
    isBharatQrFlowEnabled = gatekeeperService.isEnabled("android_scan_bharat_qr", false);

    initViews();
    promptLocationServices();
    updateScanStatusText();
    try {
      // The branches are tried in order, so a "ZSID:" text never reaches the URI checks.
      // Unrecognised text restarts scanning through startCameraScanning, which resumes the camera
      // only once permission is confirmed.
      barcodeView.decodeContinuous(new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
          if (result.getText().startsWith("ZSID:")) {
            barcodeView.pause();
            // Builds a payee from the scan, with the shop ID taken after the prefix. For example,
            // "ZSID:123456" gives shop ID "123456", and the raw scanned text is kept as well.
            handleShopSelected(new ShopPayee(getString(R.string.send_to_shop_id),
              result.getText().substring("ZSID:".length()), null, null, null, result.getText(), true, false));
            logScanResult(true);
          } else if (isPayUri(result.getText())) {
            barcodeView.pause();
            handlePayLink(result.getText());
            logScanResult(true);
          } else if (isPayVUri(result.getText())) {
            barcodeView.pause();
            handlePayVLink(result.getText());
            logScanResult(true);
          } else if (isBharatQrFlowEnabled) {
            barcodeView.pause();
            try {
              // The BharatQrCode constructor throws BharatQrException for text it cannot parse.
              // The catch below then restarts scanning and logs a failure.
              BharatQrCode qrCode = new BharatQrCode(result.getText());
              BankAccountPayee bankAccountPayee =
                new BankAccountPayee(0, null, null, qrCode.getMerchantBankAccountNumber(),
                  qrCode.getMerchantBankIfsc(), null, qrCode.getMerchantName());
              userPreferenceService.putBoolean(QR_PREFERENCE_KEY, true);
              SendMoneyEnterAmountActivity.launchForBank(getContext(), bankAccountPayee, true, true);
              logScanResult(true);
            } catch (BharatQrException exception) {
              Timber.w(exception, "Failed to recognize BharatQR");
              // The view was paused above, so scanning must be explicitly restarted after a failed
              // parse.
              startCameraScanning();
              logScanResult(false);
            }
          } else {
            // Reached when no format matched and the BharatQrCode flow is off. The view was not
            // paused in this branch, but restarting still goes through the permission guard.
            Timber.w(new IllegalStateException("Unidentified QR Code"), "Failed to recognize QR Code");
            startCameraScanning();
            logScanResult(false);
          }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
          // Do nothing
        }
      });
    } catch (IllegalStateException e) {
      Timber.w(e, "Unable to read QR code");
    }
    // Hides the flash button when the gatekeeper flag is off. setFlashVisibility applies the same
    // flag later, so toggling the field never reveals the button.
    if (!gatekeeperService.isEnabled("android_show_flash_in_qr_code", false)) {
      flashBtn.setVisibility(View.GONE);
    }
    // Runs last so the field's drawn state matches canEnterShopId being false: closed, transparent
    // cross and accent backgrounds.
    resetShopIdViews();
    return view;
  }

  /**
   * Matches deep links by authority alone. For example, any scheme with authority "scanQRCode"
   * matches. A URI with no authority returns false.
   */
  public static boolean isScanQrUri(Uri uri) {
    return DEEPLINKING_AUTHORITY_QR_CODE_SCREEN.equals(uri.getAuthority());
  }

  /**
   * Sends "QRCode_Code_Scanned_Success" or "QRCode_Code_Scanned_Failure" with no parameters.
   */
  private void logScanResult(final boolean scanSuccess) {
    zetaAnalyticsManager.trackEvent("QRCode_Code_Scanned_" + (scanSuccess ? "Success" : "Failure"), null);
  }

  private void initViews() {
    setUpSuggestionsList();
    setUpBottomSheet();
    setUpShopIdField();
    setUpKeypad();
  }

  /**
   * The six-character limit and numeric input type match isShopIdValid and the auto-submit at six
   * characters in getSuggestions.
   */
  private void setUpShopIdField() {
    shopIdEditText.setHint(R.string.send_money_v3_search_shop_id_hint);
    shopIdEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
    shopIdEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  /**
   * The adapter starts empty. It is filled either by showDefaultSuggestions or, while the user
   * types, by getSuggestions.
   */
  private void setUpSuggestionsList() {
    suggestionsList.setOnItemClickListener(this);
    sendMoneyAdapter = new SearchItemAdapter(getActivity(), new ArrayList<>());
    suggestionsList.setAdapter(sendMoneyAdapter);
  }

  /**
   * The system soft keyboard is suppressed so only the custom keypad edits the field. API 21 and
   * later can disable it directly, while older versions fall back to making the text selectable.
   * The keypad stays hidden until setShopIdInputActive(true).
   */
  @SuppressLint("NewApi")
  private void setUpKeypad() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      shopIdEditText.setShowSoftInputOnFocus(false);
    } else {
      shopIdEditText.setTextIsSelectable(true);
    }
    keypad.setInputField(shopIdEditText);
    keypad.setKeypadEnabled(true);
    keypad.setVisibility(View.GONE);
    keypad.setNextButtonClickListener(new ZetaWhiteKeyPad.NextButtonClickListener() {
      @Override
      public void onNextClicked() {
        super.onNextClicked();
        // Submits position 0, which getSuggestions fills with the typed shop ID whenever the field
        // is not empty. Passing a null view and id 0 is fine because onItemClick reads only the
        // adapter view and the position.
        onItemClick(suggestionsList, null, 0, 0);
      }
    });
  }

  private void setUpBottomSheet() {
    bottomSheetBehavior = LockableBottomSheetBehavior.fromView(suggestionsListContainer);
    bottomSheetBehavior.setPeekHeight((int) DimenUtil.dpToPx(getContext(), BOTTOM_SHEET_PEEK_HEIGHT_DP));
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

      // Last computed arrow alpha, kept across slide callbacks.
      private float alpha = 1.0f;

      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        // Only the settled collapsed and expanded states send analytics. Dragging and settling are
        // ignored so each open or close is counted once.
        switch (newState) {
        case BottomSheetBehavior.STATE_COLLAPSED:
          zetaAnalyticsManager.trackEvent("Qrcode_Shopid_Bar_Close");
          break;
        case BottomSheetBehavior.STATE_EXPANDED:
          zetaAnalyticsManager.trackEvent("Qrcode_Shopid_Bar_Open");
          break;
        case BottomSheetBehavior.STATE_DRAGGING:
          //Do nothing
          break;
        case BottomSheetBehavior.STATE_SETTLING:
          //Do nothing
          break;
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {

        if (showArrowIcon) {
          // Fades the arrow twice as fast as the sheet moves and clamps the value at zero. Offset
          // 0 gives 1, 0.25 gives 0.5, and any offset of 0.5 or more gives 0.
          alpha = 1 - (2 * slideOffset);
          ToastUtils.setAlpha(arrowIcon, alpha < 0 ? 0 : alpha);
        }
      }
    });
  }

  /**
   * Closing the field restores this text, and opening it clears the text to an empty string.
   */
  private void updateScanStatusText() {
    if (isBharatQrFlowEnabled) {
      barcodeView.setStatusText(getString(R.string.scan_a_zeta_or_bharat_qr_code));
    } else {
      barcodeView.setStatusText(getString(R.string.scan_a_zeta_qr_code));
    }

  }

  /**
   * Resets the shop ID field and its icons to their initial, collapsed state.
   */
  @SuppressLint("NewApi")
  private void resetShopIdViews() {
    expandedListBg.setImageDrawable(new ColorDrawable(bindingViewModel.getColorModel().getPrimaryTop()));
    // On API 21 and later the field is hidden with INVISIBLE so the circular reveal can show it
    // later. Older versions hide it with scaleX 0, which is what the scale fallback animates.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      shopIdEditText.setVisibility(View.INVISIBLE);
    } else {
      shopIdEditText.setScaleX(0);
    }
    shopIdEditText.setClickable(false);
    shopIdEditText.setCursorVisible(false);
    // The cross starts transparent and rotated, matching the values the close animation ends on.
    crossIcon.setAlpha(0.0f);
    crossIcon.setRotation(VIEW_ROTATION_ANGLE);
    expandedListBg.setAlpha(0.0f);
    // The drawable references are taken here, and the colour animator updates them in place.
    shopIdEtBg = (GradientDrawable) shopIdEditText.getBackground();
    shopIdIconBg = (GradientDrawable) shopIdIcon.getBackground();
    shopIdEtBg.setColor(bindingViewModel.getColorModel().getAccentColor());
    shopIdIconBg.setColor(bindingViewModel.getColorModel().getAccentColor());
  }

  private boolean isPayUri(String qrUri) {
    boolean isPayUri = false;
    try {
      Uri uri = Uri.parse(qrUri);
      isPayUri = "pay".equals(uri.getHost());
    } catch (Throwable ignore) {
      // nothing to handle here for now.
    }
    return isPayUri;
  }


  /**
   * Each field takes the first query parameter present among its alternative names. For example,
   * "?nm=Cafe&am=250&cu=INR" gives store name "Cafe", amount 250 and currency "INR". A missing
   * amount makes parseLong(null) throw NumberFormatException, which leaves -1. A version that
   * fails StringUtils.isInt also stays at -1.
   */
  private QrCodeDetails parseQrUri(String qrUri) {
    Uri uri = Uri.parse(qrUri);

    String counterAddress = UriUtils.getFirstQueryParam(uri, "to", "counterAddress");
    String storeName = UriUtils.getFirstQueryParam(uri, "name", "storeName", "nm", "na");
    String profilePicUrl = UriUtils.getFirstQueryParam(uri, "pp", "profilePic");
    String attributes = UriUtils.getFirstQueryParam(uri, "attributes", "at");
    String type = UriUtils.getFirstQueryParam(uri, "type", "ty");
    String currency = UriUtils.getFirstQueryParam(uri, "currency", "cu");
    String amountAsString = UriUtils.getFirstQueryParam(uri, "amount", "am");

    long amount = INVALID_QR_CODE_AMOUNT;
    try {
      amount = Long.parseLong(amountAsString);
    } catch (NumberFormatException | com.google.gson.JsonSyntaxException e) {
      Timber.d("Invalid param type : amount");
    }

    int version = -1;
    String zetaIDPayContext = UriUtils.getFirstQueryParam(uri, "version", "v");
    if (StringUtils.isInt(zetaIDPayContext)) {
      version = Integer.parseInt(zetaIDPayContext);
    }
    String requestID = UriUtils.getFirstQueryParam(uri, "requestID", "id");
    return new QrCodeDetails(
      counterAddress, storeName, profilePicUrl, attributes, type, amount, currency, requestID, version);
  }

  private void handlePayLink(String qrUri) {
    QrCodeDetails codeDetails = parseQrUri(qrUri);
    // Stored in fields so that paySelectedShop and resolveShopAddress forward the same request ID.
    // Money is rebuilt here from this link only.
    paymentRequestId = codeDetails.getRequestId();
    moneyReadFromQrCode = null;
    // Money is created only when both a currency and a parsed amount exist. For example, "am=250"
    // without "cu" leaves it null.
    if (codeDetails.getCurrency() != null && codeDetails.getAmount() != INVALID_QR_CODE_AMOUNT) {
      moneyReadFromQrCode = new Money(codeDetails.getCurrency(), codeDetails.getAmount());
    }
    // A blank counter address or store name shows an error dialog. Its OK action,
    // resumeBarcodeView, restarts the scanning that the callback paused.
    if (StringUtils.isBlank(codeDetails.getCounterAddress()) || StringUtils.isBlank(codeDetails.getStoreName())) {
      Timber.e("Invalid qr code details read from QR Code");
      ConfirmDialogs.show(getActivity(), getString(R.string.unable_to_find_merchant), R.drawable.error_icon,
        getString(R.string.invalid_qr_code), getString(R.string.okay), resumeBarcodeView,
        bindingViewModel.getColorModel().getPrimaryTop());
    } else {
      userPreferenceService.putBoolean(QR_PREFERENCE_KEY, true);
      PayUsingZetaIDEnterAmountActivity.startWithValues(
        getActivity(), codeDetails.getCounterAddress(), codeDetails.getStoreName(), codeDetails.getProfilePicUrl(),
        codeDetails.getAttributes(), true, false, false,
        paymentRequestId, moneyReadFromQrCode);
    }
  }

  private boolean isPayVUri(String qrUri) {
    boolean isPayVUri = false;
    try {
      Uri uri = Uri.parse(qrUri);
      isPayVUri = "payV".equals(uri.getHost()) && uri.getQueryParameterNames().contains("v");
    } catch (Throwable ignore) {
      // nothing to handle here for now.
    }
    return isPayVUri;
  }

  private void handlePayVLink(String qrUri) {
    QrCodeDetails codeDetails = parseQrUri(qrUri);
    paymentRequestId = codeDetails.getRequestId();
    moneyReadFromQrCode = null;
    if (codeDetails.getCurrency() != null && codeDetails.getAmount() != INVALID_QR_CODE_AMOUNT) {
      moneyReadFromQrCode = new Money(codeDetails.getCurrency(), codeDetails.getAmount());
    }
    // Only version 2 is accepted. A missing version (-1), version 1 and version 3 all show the
    // error dialog.
    if (StringUtils.isBlank(codeDetails.getCounterAddress()) || StringUtils.isBlank(codeDetails.getStoreName())
      || codeDetails.getVersion() < 2 || codeDetails.getVersion() > 2) {
      Timber.e("Invalid qr code details read from QR Code");
      ConfirmDialogs.show(getActivity(), getString(R.string.unable_to_find_merchant), R.drawable.error_icon,
        getString(R.string.invalid_qr_code), getString(R.string.okay), resumeBarcodeView,
        bindingViewModel.getColorModel().getPrimaryTop());
    } else {
      userPreferenceService.putBoolean(QR_PREFERENCE_KEY, true);

      // Reaching this branch already means the version is 2.
      if (codeDetails.getVersion() == 2) {
        PayUsingZetaIDEnterAmountActivity.startWithValues(
          getActivity(), codeDetails.getCounterAddress(), codeDetails.getStoreName(), codeDetails.getProfilePicUrl(),
          codeDetails.getAttributes(), true, false,
          !StringUtils.isBlank(codeDetails.getType()) && "INDR".equalsIgnoreCase(codeDetails.getType()),
          paymentRequestId, moneyReadFromQrCode);
      }
    }
  }

  /**
   * Prompts only when location is off, so turning it on later is what fires
   * locationSettingsReceiver.
   */
  private void promptLocationServices() {
    if (!LocationUtils.isLocationEnabled(getContext())) {
      locationServiceManager.promptToEnableLocation(getActivity());
    }
  }

  @Override
  protected String getAnalyticsName() {
    return SendMoneyQrCodeFragment.class.getSimpleName();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Starts the camera either when a visibility hint arrived while detached or when the pay
    // screen is enabled. The pending hint is consumed either way.
    if (shouldShowBarcodeView || isPayScreenEnabled()) {
      startCameraScanning();
      shouldShowBarcodeView = false;
    }
    // Recent shops are reloaded on every resume so the default suggestions stay current.
    loadRecentShops();
    // Registration here is paired with the guarded unregister in onPause.
    getActivity().registerReceiver(locationSettingsReceiver, new IntentFilter(LOCATION_SETTING_ACTION));
  }

  private boolean isPayScreenEnabled() {
    // && binds tighter than ||, so the result is true only with a non-null activity and either a
    // SendActivityV3 reporting the QR tab as selected or the gatekeeper flag on.
    return getActivity() != null &&
      (getActivity() instanceof SendActivityV3 && ((SendActivityV3) getActivity()).isQrCodeSelected() ||
      gatekeeperService.isEnabled("app.enable_pay_screen_on_zetlets", false));
  }

  private void loadRecentShops() {
    FutureUtils.addCallback(
      recentTxnService.getRecentTransactions(RECENT_TXN_LIMIT), new FutureCallback<List<PaymentRequest>>() {
        @Override
        public void onSuccess(List<PaymentRequest> result) {
          Timber.d("Result -> %s", result);
          // The list is cleared on each success. When no shops come back, the adapter is left as
          // it was and only the arrow is hidden.
          defaultSuggestions.clear();
          List<ShopPayee> recentShops = RecentTxnService.toShopPayees(result);
          Timber.d("Shops size: %s", recentShops.size());
          if (recentShops.size() > 0) {
            for (final ShopPayee shopPayee : recentShops) {
              defaultSuggestions.add(new ListItem(shopPayee, ListItem.ItemType.SEARCH_ITEM));
            }
            showDefaultSuggestions();
          }
          showArrowIcon = recentShops.size() > 0;
          arrowIcon.setVisibility(showArrowIcon ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFailure(Throwable t) {
          Timber.w(t, "Unable to find recent Shop ID transactions");
        }
      });
  }

  private void showDefaultSuggestions() {
    // Acts only when the field is empty, so a late recent-shops result never replaces the entry
    // for a typed shop ID.
    if (ToastUtils.getText(shopIdEditText).length() == 0) {
      // Turning off automatic notification makes clear and addAll trigger a single refresh.
      sendMoneyAdapter.setNotifyOnChange(false);
      sendMoneyAdapter.clear();
      sendMoneyAdapter.addAll(defaultSuggestions);
      sendMoneyAdapter.notifyDataSetChanged();
      // With no suggestions the list background is tinted transparent, so the collapsed sheet
      // shows no empty white strip.
      if (defaultSuggestions.size() == 0) {
        suggestionsList.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
      } else {
        suggestionsList.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
      }
    }
  }

  @Override
  public void onPause() {
    // The torch is switched off before the camera is paused.
    barcodeView.setTorchOff();
    // Reset so that the next flash tap takes the setTorchOn() branch in onFlashBtnClicked.
    isFlashOn = false;
    barcodeView.pause();
    // Unregistering a receiver that was never registered throws IllegalArgumentException, which is
    // caught and logged here.
    try {
      getActivity().unregisterReceiver(locationSettingsReceiver);
    } catch (IllegalArgumentException e) {
      Timber.d("The register was never registered.");
    }
    super.onPause();
  }

  private final BroadcastReceiver locationSettingsReceiver = new BroadcastReceiver() {
    @SuppressLint("CheckResult")
    @Override public void onReceive(Context context, Intent intent) {
      // On any location provider change, location permission is requested again under the
      // "LOCATION_SHOPID" scenario. On a grant, a fix is cached through fetchLastLocation.
      if (intent.getAction().matches(LOCATION_SETTING_ACTION)) {
        permissionManager.requestPermission("LOCATION_SHOPID").subscribe(permission -> {
          final PermissionScenario scenario = permission.getFirst();
          final PermissionStatus status = permission.getSecond();
          switch (status) {
          case GRANTED:
            fetchLastLocation();
            break;
          // Denial closes any lookup progress dialog that is still showing.
          case DENIED:
            dismissProgressDialog();
            Timber.d("Location permission not granted.");
            break;
          case REQUIRES_EXPLANATION:
            PermissionDialogs.showExplanation(getActivity(), scenario);
            break;
          case REQUIRES_RATIONALE:
            PermissionDialogs.showRationale(getActivity(), scenario, () -> fetchLastLocation(), () -> {
              dismissProgressDialog();
              Timber.d("Location permission not granted.");
            });
            break;
          }
        }, Timber::w);
      }
    }
  };

  private void fetchLastLocation() {
    Futures.addCallback(locationServiceManager.getCurrentLocation(), new FutureCallback<Location>() {
      @Override
      public void onSuccess(Location result) {
        // A null fix is ignored, so the previous location stays in place.
        if (result != null) {
          location = result;
        }
      }

      @Override
      public void onFailure(Throwable t) {
        Timber.w(t, "Location fetch failed");
      }
    });
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Created here rather than in onCreateView, so the progress dialog exists only from this
    // point.
    setUpProgressDialog();
  }

  private void setUpProgressDialog() {
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setTitle(R.string.please_wait);
    progressDialog.setMessage(getString(R.string.finding_merchant));
  }

  private boolean isShopIdUsable(ShopPayee shopPayee) {
    // The shop is usable when it has a credit address, whatever its shop ID, or a non-blank
    // six-character shop ID. For example, (null, "123456") and ("addr", null) pass, while (null,
    // "12345") fails. "12a456" also passes here and is rejected later by the isInt check in
    // paySelectedShop.
    return !StringUtils.isBlank(shopPayee.getCreditAddress()) || isShopIdValid(shopPayee.getShopId());
  }

  private boolean isShopIdValid(String shopId) {
    return !StringUtils.isBlank(shopId) && shopId.length() == 6;
  }

  /**
   * Call this whenever the user selects a shop from the list of shops that we recommend him
   *
   * @param selectedShop - the shop that the user selected to make payment to
   *                     either by entering the shop ID, or by selecting it from the suggestion list
   */
  private void handleShopSelected(ShopPayee selectedShop) {
    // Reached only from a "ZSID:" scan. An unusable payee shows an error whose OK action restarts
    // scanning.
    if (isShopIdUsable(selectedShop)) {
      paySelectedShop(selectedShop, false);
    } else {
      ConfirmDialogs.show(getActivity(), getString(R.string.unable_to_find_merchant), R.drawable.error_icon,
        getString(R.string.invalid_qr_code), getString(R.string.okay), resumeBarcodeView,
        bindingViewModel.getColorModel().getPrimaryTop());
    }
  }

  /**
   * Logs the event with proper params
   */
  private void logShopTypeSelected(String selectedShopType) {
    Bundle bundle = new Bundle();
    // "user" maps to 0 and every other value to 1. The only callers pass "vending_machine" and
    // "merchant", so both log 1.
    bundle.putInt("shopType", selectedShopType.equals("user") ? 0 : 1);
    zetaAnalyticsManager.trackEvent("ShopID_Selected", bundle);
  }

  private boolean hasShopDetails(ShopPayee trackingShop) {
    // True when both the shop ID and the credit address are non-blank.
    return trackingShop != null &&
      !StringUtils.isBlank(trackingShop.getShopId()) && !StringUtils.isBlank(trackingShop.getCreditAddress());
  }

  private boolean hasNameAndId(ShopPayee trackingShop) {
    // Checks exactly the same condition as hasShopDetails: non-null payee with non-blank shop ID
    // and credit address.
    return trackingShop != null &&
      !StringUtils.isBlank(trackingShop.getShopId()) && !StringUtils.isBlank(trackingShop.getCreditAddress());
  }

  private boolean isVendingMachine(ShopPayee trackingShop) {
    // Needs a credit address as well as the payee's vending-machine flag.
    return hasZetaId(trackingShop) &&
      trackingShop.isVendingMachinePayment();
  }

  private boolean hasZetaId(ShopPayee trackingShop) {
    return trackingShop != null &&
      !StringUtils.isBlank(trackingShop.getCreditAddress());
  }

  /**
   * Starts the activity to enter the amount that the user wants to pay the selected shop.
   * Does not verify if the shop is actually valid, that is a job for {@link #resolveShopAddress(String, Location, boolean)}
   *
   * @param shopPayee - the shop to pay; it may/may not come from the recommendation list
   */
  @SuppressLint("CheckResult")
  private void paySelectedShop(ShopPayee shopPayee, boolean searchShopFlow) {
    // Clears any amount from an earlier pay link so it cannot be prefilled for this shop.
    moneyReadFromQrCode = null;
    // Branch order matters. Vending machine first, then shop ID plus credit address, then credit
    // address alone, then shop ID only. A payee with both a credit address and the vending flag
    // therefore always takes the first branch.
    if (isVendingMachine(shopPayee)) {
      PayUsingZetaIDEnterAmountActivity.startWithValues(getActivity(), shopPayee.getCreditAddress(), shopPayee.getName(),
        shopPayee.getImageUrl(), null, true, searchShopFlow, true, paymentRequestId, moneyReadFromQrCode);
      logShopTypeSelected("vending_machine");
    } else if (hasNameAndId(shopPayee)) {
      PayUsingZetaIDEnterAmountActivity.startFromShopPayee(getActivity(), shopPayee, false, searchShopFlow, paymentRequestId, moneyReadFromQrCode);
      logShopTypeSelected("merchant");
    } else if (hasZetaId(shopPayee)) {
      zetaAnalyticsManager.trackEvent("QRCode_Cached_Send_Amount", null);
      PayUsingZetaIDEnterAmountActivity.startFromShopPayee(getActivity(), shopPayee, true, searchShopFlow, paymentRequestId, moneyReadFromQrCode);
    } else if (!hasShopDetails(shopPayee)) {
      String shopId = shopPayee.getShopId();
      // Non-numeric IDs such as "12a456" stop here with a toast, and any showing progress dialog
      // is dismissed.
      if (!StringUtils.isInt(shopId)) {
        zetaAnalyticsManager.trackEvent("InvalidShopId:" + shopId, null);
        ToastUtils.showToast(getActivity(), getString(R.string.invalid_zeta_id));

        DialogUtils.dismissSafely(getActivity(), progressDialog);
      } else if (getContext() != null) {
        permissionManager.requestPermission("LOCATION_SHOPID").subscribe(permission -> {
          final PermissionScenario scenario = permission.getFirst();
          final PermissionStatus status = permission.getSecond();
          switch (status) {
          case GRANTED:
            fetchLocationForShop(shopId, searchShopFlow);
            break;
          case DENIED:
            Timber.d("Location permission not granted.");
            showLocationFailure();
            break;
          // The explanation dialog gets no continuation, so the payment does not proceed from this
          // path.
          case REQUIRES_EXPLANATION:
            PermissionDialogs.showExplanation(getActivity(), scenario);
            break;
          case REQUIRES_RATIONALE:
            PermissionDialogs.showRationale(getActivity(), scenario, () -> {
              fetchLocationForShop(shopId, searchShopFlow);
            }, () -> {
              Timber.d("Location permission not granted.");
              showLocationFailure();
            });
            break;
          }
        }, e -> {
          Timber.w(e);
          showLocationFailure();
        });
      } else {
        DialogUtils.dismissSafely(getActivity(), progressDialog);
        ConfirmDialogs.show(getActivity(), getString(R.string.unable_to_find_merchant), R.drawable.error_icon,
          getString(R.string.please_turn_on_location_services), getString(R.string.okay), resumeBarcodeView,
          bindingViewModel.getColorModel().getPrimaryTop());
      }
    }
  }

  private void fetchLocationForShop(final String shopId, final boolean searchShopFlow) {
    // Made non-cancelable so the user cannot act while the location and address lookups run. Every
    // outcome of the location fetch and the address lookup dismisses it.
    progressDialog.setCancelable(false);
    progressDialog.show();
    // A non-null fix is cached on the field and passed straight to resolveShopAddress. A null fix
    // or a failure goes to showLocationFailure.
    FutureUtils.addCallback(
      locationServiceManager.getCurrentLocation(), new FutureCallback<Location>() {
        @Override
        public void onSuccess(Location location) {
          if (location != null) {
            SendMoneyQrCodeFragment.this.location = location;
            resolveShopAddress(shopId, location, searchShopFlow);
          } else {
            showLocationFailure();
          }
        }

        @Override
        public void onFailure(Throwable t) {
          showLocationFailure();
        }
      });
  }

  private void dismissProgressDialog() {
    DialogUtils.dismissSafely(getActivity(), progressDialog);
  }

  /**
   * Dismisses the progress dialog before showing the error. The error's OK action restarts
   * scanning.
   */
  private void showLocationFailure() {
    dismissProgressDialog();
    ConfirmDialogs.show(getActivity(), getString(R.string.unable_to_get_location),
      R.drawable.error_icon, getString(R.string.home_fragment_location_high_accuracy),
      getString(R.string.okay), resumeBarcodeView, bindingViewModel.getColorModel().getPrimaryTop());
  }

  /**
   * Set by the pay and payV handlers and forwarded to every amount-entry launch.
   */
  private String paymentRequestId;
  /**
   * Set by the pay and payV handlers. paySelectedShop clears it.
   */
  private Money moneyReadFromQrCode;


  private void resolveShopAddress(final String shopId, final Location location, final boolean searchShopFlow) {
    FutureUtils.addCallback(
      addressResolutionClient.resolve(shopId, location.getLatitude(), location.getLongitude()), new FutureCallback<BusinessDetails>() {
        @Override
        public void onSuccess(BusinessDetails businessDetails) {
          // A blank resolved address shows an error whose action is null, so this dialog does not
          // restart scanning.
          if (StringUtils.isBlank(businessDetails.getAddress())) {
            DialogUtils.dismissSafely(getActivity(), progressDialog);
            ConfirmDialogs.show(getActivity(), getString(R.string.address_resolution_error), R.drawable.error_icon,
              getString(R.string.invalid_zeta_address_msg), getString(R.string.okay), null,
              bindingViewModel.getColorModel().getPrimaryTop());
          } else {
            DialogUtils.dismissSafely(getActivity(), progressDialog);
            // A disabled business only dismisses the progress dialog. Nothing is launched and no
            // error is shown.
            if (!businessDetails.isDisabled()) {
              userPreferenceService.putBoolean(QR_PREFERENCE_KEY, true);
              PayUsingZetaIDEnterAmountActivity.startFromBusinessDetails(getActivity(), businessDetails, shopId, true, searchShopFlow,
                paymentRequestId, moneyReadFromQrCode);
            }
          }
        }

        @Override
        public void onFailure(Throwable t) {
          DialogUtils.dismissSafely(getActivity(), progressDialog);
          String errorTitle = getString(R.string.something_went_wrong);
          String errorMessage = getString(R.string.something_wrong_try_again);
          // The title and message start generic, are switched to network text for a timeout or
          // cancellation, and to invalid-address text when the server error type is
          // AddressNotFoundException. A DoorServiceException of any other type keeps the generic
          // text.
          if (t instanceof TimeoutException || t instanceof CancellationException) {
            errorTitle = getString(R.string.network_error);
            errorMessage = getString(R.string.network_error_msg);
          }
          if (t instanceof DoorServiceException) {
            ServerError error = ((DoorServiceException) t).getErrorResponse().error;
            if (error != null && error.type.equals(ADDRESS_NOT_FOUND_EXCEPTION)) {
              errorTitle = getString(R.string.invalid_zeta_address);
              errorMessage = getString(R.string.invalid_zeta_address_msg);
            }
          }
          ConfirmDialogs.show(getActivity(), errorTitle, R.drawable.error_icon, errorMessage,
            getString(R.string.okay), resumeBarcodeView, bindingViewModel.getColorModel().getPrimaryTop());
        }
      });
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Before the fragment is attached the views are not bound, so the hint is only recorded for
    // onResume. After attachment it starts or pauses scanning directly.
    if (!FragmentUtils.isAttached(this)) {
      shouldShowBarcodeView = isVisibleToUser;
    } else {
      if (isVisibleToUser) {
        startCameraScanning();
      } else {
        barcodeView.pause();
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Only SEARCH_ITEM entries are handled, and their object is cast to ShopPayee. Submissions
    // from here pass searchShopFlow true. The analytics event fires even when the shop ID is
    // rejected.
    Object item = adapterView.getAdapter().getItem(i);
    if (item instanceof ListItem) {
      ListItem listItem = (ListItem) item;
      if (listItem.getType() == ListItem.ItemType.SEARCH_ITEM) {
        ShopPayee shopPayee = (ShopPayee) listItem.getObject();
        if (isShopIdUsable(shopPayee)) {
          paySelectedShop(shopPayee, true);
        } else {
          ToastUtils.showToast(getActivity(), getString(R.string.invalid_zeta_id));
        }
        zetaAnalyticsManager.trackEvent("Qrcode_Shopid_Bar_Shopid_Selected");
      }
    }
  }

  @OnTextChanged
  void getSuggestions(CharSequence s) {
    // Next is enabled only at exactly six trimmed characters.
    keypad.setNextEnabled(s.toString().trim().length() == 6);
    if (s.toString().trim().length() > 0) {
      List<SearchItem> filterList = new ArrayList<>();
      final String shopId = s.toString();
      // Any non-empty text replaces the list with one "send to shop ID" entry built from the
      // untrimmed text. For example, typing "12345" shows that entry with Next disabled.
      filterList.add(
        new ShopPayee(
          getString(R.string.send_to_shop_id), shopId, null, null, null, null, false, false));
      sendMoneyAdapter.setNotifyOnChange(false);
      sendMoneyAdapter.clear();
      sendMoneyAdapter.addSearchItems(filterList);
      sendMoneyAdapter.notifyDataSetChanged();
      suggestionsList.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
      // The sixth character submits automatically. "123456" goes to onItemClick at position 0
      // without pressing Next.
      if (s.toString().trim().length() == 6) {
        onItemClick(suggestionsList, null, 0, 0);
      }
    } else {
      showDefaultSuggestions();
    }
  }

  @OnClick
  protected void onFlashBtnClicked() {
    // isFlashOn is flipped after the torch call so it always records the state that was just
    // requested.
    if (isFlashOn) {
      barcodeView.setTorchOff();
    } else {
      barcodeView.setTorchOn();
    }
    isFlashOn = !isFlashOn;
    flashBtn.setSelected(isFlashOn);
  }

  @OnClick
  protected void toggleShopIdField() {
    // Taps during the lockout are ignored, so opening and closing animations never overlap.
    if (!enableShopIdActions) {
      return;
    }
    if (canEnterShopId) {
      // Clearing the text fires getSuggestions, which already restores the default suggestions
      // before the explicit call below.
      shopIdEditText.setText("");
      showDefaultSuggestions();
      collapseBottomSheet();
      setShopIdInputActive(false);
      shopIdEditText.setHint("");
      updateScanStatusText();
      setFlashVisibility(View.VISIBLE);
      // Closing fades the icon and label back in, hides the field, and turns the backgrounds from
      // white to accent while the cross rotates back.
      animateShopIdField(1f, 0f, Color.WHITE, bindingViewModel.getColorModel().getAccentColor(), VIEW_ROTATION_ANGLE);
      canEnterShopId = false;
    } else {
      expandBottomSheet();
      setShopIdInputActive(true);
      shopIdEditText.setHint(R.string.send_money_v3_search_shop_id_hint);
      barcodeView.setStatusText("");
      setFlashVisibility(View.GONE);
      // Opening fades the icon and label out, reveals the field, turns the backgrounds from accent
      // to white, and rotates the cross upright.
      animateShopIdField(0f, 1f, bindingViewModel.getColorModel().getAccentColor(), Color.WHITE, 0.0f);
      canEnterShopId = true;
    }
    enableShopIdActions = false;
    // enableShopIdRunnable re-enables toggling once the animation duration has passed.
    UI_THREAD_HANDLER.postDelayed(enableShopIdRunnable, ANIMATION_DURATION_MS);
    zetaAnalyticsManager.trackEvent("Qrcode_Shopid_Icon_Tapped");
  }

  private final Runnable enableShopIdRunnable = new Runnable() {
    @Override
    public void run() {
      enableShopIdActions = true;
    }
  };

  @SuppressLint("NewApi")
  private void animateShopIdField(final float shopIdIconAlpha, final float shopIdEdittextAlpha,
                                  final int startColor, final int endColor, final float rotateBy) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The reveal is centred at the right edge, halfway down. The radius of hypot(width, height)
      // reaches the far-left corners. For example, width 300 and height 40 give centre (300, 20)
      // and radius 302.
      int cx = shopIdEditText.getWidth();
      int cy = shopIdEditText.getHeight() / 2;

      int finalRadius = (int) Math.hypot(cx, shopIdEditText.getHeight());
      if (shopIdEdittextAlpha == 0f) {
        // Collapsing shrinks the circle to 0. The view has to stay visible while the animation
        // runs and becomes INVISIBLE only at the end, matching resetShopIdViews.
        Animator anim = ViewAnimationUtils.createCircularReveal(shopIdEditText, cx, cy, finalRadius, 0);
        shopIdEditText.setVisibility(View.VISIBLE);
        anim.setDuration(ANIMATION_DURATION_MS);
        anim.setInterpolator(EASE_IN_OUT_INTERPOLATOR);
        anim.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(final Animator animation) {
            super.onAnimationEnd(animation);
            shopIdEditText.setVisibility(View.INVISIBLE);
          }
        });
        anim.start();
      } else {
        Animator anim = ViewAnimationUtils.createCircularReveal(shopIdEditText, cx, cy, 0, finalRadius);
        shopIdEditText.setVisibility(View.VISIBLE);
        anim.setDuration(ANIMATION_DURATION_MS);
        anim.setInterpolator(EASE_IN_OUT_INTERPOLATOR);
        anim.start();
      }
    } else {
      // Before API 21, the field scales horizontally from its right edge to 0 or 1.
      shopIdEditText.setPivotX(shopIdEditText.getWidth());
      shopIdEditText.animate().scaleX(shopIdEdittextAlpha).setInterpolator(EASE_IN_OUT_INTERPOLATOR)
        .setDuration(ANIMATION_DURATION_MS).start();
    }

    ValueAnimator colourAnimator = new ValueAnimator();
    colourAnimator.setInterpolator(EASE_IN_OUT_INTERPOLATOR);
    colourAnimator.setIntValues(startColor, endColor);
    colourAnimator.setEvaluator(ARGB_EVALUATOR);
    // Each frame writes the same blended colour to both backgrounds, so the field and the icon
    // change colour together.
    colourAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
        shopIdEtBg.setColor(
          (Integer) animator.getAnimatedValue());
        shopIdIconBg.setColor(
          (Integer) animator.getAnimatedValue());
      }
    });
    colourAnimator.setDuration(ANIMATION_DURATION_MS);
    colourAnimator.start();
    shopIdIcon.animate().alpha(shopIdIconAlpha).setInterpolator(EASE_IN_OUT_INTERPOLATOR)
      .setDuration(ANIMATION_DURATION_MS).start();
    crossIcon.animate().alpha(shopIdEdittextAlpha).rotation(rotateBy)
      .setInterpolator(EASE_IN_OUT_INTERPOLATOR).setDuration(ANIMATION_DURATION_MS).start();
    expandedListBg.animate().alpha(shopIdEdittextAlpha).setInterpolator(EASE_IN_OUT_INTERPOLATOR)
      .setDuration(ANIMATION_DURATION_MS).start();
    shopIdTv.animate().alpha(shopIdIconAlpha).setInterpolator(EASE_IN_OUT_INTERPOLATOR)
      .setDuration(ANIMATION_DURATION_MS).start();
  }


  private void expandBottomSheet() {
    // The list is anchored to the top, and the expanded sheet is made non-draggable so only the
    // cross button can close it.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) suggestionsList.getLayoutParams();
    lp.gravity = Gravity.TOP;
    suggestionsList.setLayoutParams(lp);
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    bottomSheetBehavior.setDraggable(false);
  }

  private void setFlashVisibility(final int visibility) {
    // The gatekeeper flag wins over the requested visibility, so a hidden flash button stays
    // hidden.
    flashBtn.setVisibility(
      gatekeeperService.isEnabled("android_show_flash_in_qr_code", false) ? visibility : View.GONE);
  }


  private void collapseBottomSheet() {
    // The list is anchored to the bottom, the peek height is reapplied and dragging is allowed
    // again, undoing expandBottomSheet.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) suggestionsList.getLayoutParams();
    lp.gravity = Gravity.BOTTOM;
    suggestionsList.setLayoutParams(lp);
    bottomSheetBehavior.setPeekHeight((int) DimenUtil.dpToPx(getContext(), BOTTOM_SHEET_PEEK_HEIGHT_DP));
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    bottomSheetBehavior.setDraggable(true);
  }

  public void setShopIdInputActive(final boolean active) {
    shopIdEditText.setCursorVisible(active);
    shopIdEditText.setClickable(active);
    // Focusability is toggled too, so the closed field cannot take focus. Activating it focuses
    // the field and shows the custom keypad.
    shopIdEditText.setFocusable(active);
    shopIdEditText.setFocusableInTouchMode(active);
    if (active) {
      shopIdEditText.requestFocus();
      showKeypad();
    } else {
      hideKeypad();
    }
  }


  public void hideKeypad() {
    keypad.setVisibility(View.GONE);
  }

  private void showKeypad() {
    keypad.setVisibility(View.VISIBLE);
  }

  /**
   * Passed as the OK action of the error dialogs, so closing an error restarts scanning.
   */
  private final Runnable resumeBarcodeView = new Runnable() {
    @Override public void run() {
      startCameraScanning();
    }
  };

  @SuppressLint("CheckResult")
  private void startCameraScanning() {
    // The pending-request flag keeps onResume and setUserVisibleHint from starting two requests at
    // once. After a denial, an explanation, a rationale or an error sets the denied flag, later
    // calls do nothing unless the same request ends in a grant or an accepted rationale.
    if (!isRequestingCameraPermission && !isCameraPermissionDeniedOnce) {
      isRequestingCameraPermission = true;
      permissionManager.requestPermission("QR_CODE").subscribe(permission -> {
        isRequestingCameraPermission = false;
        final PermissionScenario scenario = permission.getFirst();
        final PermissionStatus status = permission.getSecond();
        switch (status) {
        case GRANTED:
          isCameraPermissionDeniedOnce = false;
          barcodeView.resume();
          break;
        case DENIED:
          isCameraPermissionDeniedOnce = true;
          Timber.w("Unable to start camera source.");
          break;
        case REQUIRES_EXPLANATION:
          isCameraPermissionDeniedOnce = true;
          PermissionDialogs.showExplanation(getActivity(), scenario);
          break;
        case REQUIRES_RATIONALE:
          isCameraPermissionDeniedOnce = true;
          PermissionDialogs.showRationale(getActivity(), scenario, () -> {
            isCameraPermissionDeniedOnce = false;
            barcodeView.resume();
          }, () -> Timber.w("Unable to start camera source"));
          break;
        }
      }, e -> {
        isRequestingCameraPermission = false;
        isCameraPermissionDeniedOnce = true;
        Timber.w(e);
      });
    }
  }

  /**
   * The deep link builds a new fragment each time, and the URI is not read.
   */
  public static DeeplinkWidget createFragmentFactory(Uri uri) {
    return new DeeplinkWidget() {
      @Override
      public Fragment createFragment() {
        return new SendMoneyQrCodeFragment();
      }
    };
  }

}
