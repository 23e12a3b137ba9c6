/*
 * Shows an incoming app-to-app payment request as a swipe-to-pay sheet and returns either a signed
 * authorization or an error result to the calling app. onCreate parses the JSON request from the
 * intent extra and checks it against a gatekeeper flag, the certificate's expiry and environment,
 * and the currency. If it passes, the screen shows the details, arms the slide button and starts a
 * two-minute timeout. Completing the slide fetches the wallet secret on a background pool, builds
 * a wallet signature, has the signing authority sign the response and posts RESULT_OK. Every
 * failure path goes through finishWithResult with RESULT_CANCELED, and both outcomes end in
 * showResult and then finish.
 */
package in.zeta.android.ui.activity;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.AuthPayloadBuilder;
import in.zeta.android.ZetaApplication;
import in.zeta.android.attributes.PaymentAttributesProvider;
import in.zeta.android.collection.CollectionItem;
import in.zeta.android.commons.crypto.cipher.AesCipher;
import in.zeta.android.commons.crypto.random.RandomBytes;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.Base64Encoder;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.SwipeToPayBinding;
import in.zeta.android.payment.AppToAppPaymentRequest;
import in.zeta.android.payment.AppToAppPaymentSuccessResponse;
import in.zeta.android.payment.PaymentResult;
import in.zeta.android.payment.PaymentResult.ErrorCode;
import in.zeta.android.payment.ResourceDescriptor;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.signatory.model.Certificate;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;
import in.zeta.apollo.widgets.ui.widgets.SlideButtonHelper;

import logging.core.Logger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;
import javax.inject.Named;
import in.apollo.android.ApolloApplication;

public class AppToAppPaymentActivity extends BaseActivity<SwipeToPayBinding> {
  private static final int ANIMATION_DURATION_MS = 300;
  private static final int SWIPE2PAY_VIEW_TRANSLATION_Y_DP = 300;
  private static final int CANCEL_BTN_TRANSLATION_Y_DP = 48;
  private static final int AUTH_SUCCESS_FAILURE_TV_START_DELAY_MS = 300;
  private static final int ACTIVITY_FINISH_DELAY_MS = 1500;
  private static final int AUTH_SUCCESS_FAILURE_IV_START_DELAY_MS = 200;
  private static final float MIN_ALPHA_VALUE = 0.0f;
  private static final float MAX_ALPHA_VALUE = 1.0f;
  private static final float MIN_TRANSLATION_VALUE = 0.0f;
  private static final int AUTH_SUCCESS_FAILURE_VIEW_TRANSLATION_DP = 12;
  private static final float AUTH_SUCCESS_FAILURE_IMG_SCALE_FACTOR = 0.8f;
  private static final float MAX_SCALE_VALUE = 1.0f;
  /**
   * Authority that isPaymentDeeplink requires in an incoming URI.
   */
  private static final String DEEPLINKING_AUTHORITY = "payAuth";
  /**
   * Prefix of the collection id used in finish; the user id, or "0" when logged out, is appended.
   */
  public static final String COLLECTION_ID_PREFIX = "apptoapp_payments_";

  @BindView(R.id.title)
  TextView titleTv;
  @BindView(R.id.sub_title)
  TextView subTitleTv;
  @BindView(R.id.amount)
  TextView amountTv;
  @BindView(R.id.slide_btn)
  SlideButton slideButton;
  @BindView(R.id.cancel_btn)
  ImageView cancelBtn;
  @BindView(R.id.swipe2pay_layout)
  View swipe2payLayout;
  @BindView(R.id.auth_status_layout)
  LinearLayout authStatusLayout;
  @BindView(R.id.auth_status_tv)
  TextView authStatusTv;
  @BindView(R.id.auth_status_iv)
  ImageView authStatusIv;
  @BindView(R.id.slide_btn_tv)
  TextView slideBtnTv;
  @BindView(R.id.slide_btn_zeta_logo)
  ImageView slideBtnZetaLogo;
  @Inject
  @Named("collectionsService")
  CollectionSyncManager collectionsService;
  @Inject
  CurrencyRepository currencyService;
  @Inject
  @Named("userAuthManager")
  UserAuthManager userAuthManager;
  @Inject
  @Named("appVersion")
  String appVersion;
  @Inject
  @Named("serverStateManager")
  ServerStateManager serverStateManager;
  @Inject
  @Named("signingAuthority")
  SigningAuthority signingAuthority;
  @Inject
  WalletAuthService walletAuthService;
  @Inject
  @Named("bgpool")
  ThreadPoolService threadPoolService;
  @Inject
  GatekeeperManager gatekeeperService;
  @Inject
  AuthenticationPreferenceManager authenticationPreferenceManager;
  @Inject
  PaymentInstrumentManager paymentInstrumentService;
  @Inject
  PaymentAttributesProvider paymentAttributesProvider;
  @Inject
  ZetaAnalyticsManager zetaAnalyticsManager;
  @Inject
  IfiConfigManager ifiService;

  /**
   * The same interpolator instance is shared by every entry, exit and result animation so they all
   * ease alike.
   */
  private final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
  /**
   * Blends the slide button's colour from the model's top colour to its bottom colour as the slide
   * progresses.
   */
  private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
  /**
   * Created during construction, which happens on the main thread, so the timeout, the delayed
   * finish and the real finish all run on the UI thread.
   */
  private final Handler uiThreadHandler = new Handler();
  /**
   * Bit length of the random value in the response; 128 / 8 gives 16 random bytes before Base64
   * encoding.
   */
  private static final int KEY_SIZE = 128;
  /**
   * The signed authorization expires 300000 ms (five minutes) after the server time read when
   * signing starts.
   */
  private static final long PAYMENT_VALIDITY_TIME_MS = 300000L;
  /**
   * 1000 * 120 = 120000 ms: if the user neither slides nor cancels within two minutes, the request
   * fails with TIMEOUT.
   */
  private static final long SWIPE2PAY_TIMEOUT_MILLIS = 1000 * 120;
  /**
   * Kept in a field so the same instance can be both posted and removed from uiThreadHandler.
   */
  private final Runnable cancelTransactionRunnable = () -> finishWithResult(ErrorCode.TIMEOUT);
  /**
   * HTML escaping is off so characters such as '<', '>' and '=' are written literally in the JSON
   * returned to the caller.
   */
  private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private AppToAppPaymentRequest paymentRequest;
  public static final String KEY_INTENT_EXTRA = "data";
  /**
   * Stays "Unknown" unless the certificate carries a merchant name; it prefixes every analytics
   * event name.
   */
  private String merchantIdentifier = "Unknown";
  /**
   * Collects the request, the success response and any failure result so finish can send them as a
   * single collection item.
   */
  private CollectionItem.CollectionItemBuilder appToAppCollectionItemBuilder =
      new CollectionItem.CollectionItemBuilder();
  /**
   * Set by the first showResult call; later outcomes, such as a cancel racing a signature, cannot
   * start a second animation, and a late success does not overwrite an earlier result.
   */
  private boolean isTransactionResultFinalized = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.layout_offline_swipe2pay);
    getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.black_10)));
    ZetaApplication.getComponent(this).inject(this);
    ButterKnife.bind(this);

    // Validation failures already report a result and close the activity, so the UI is only set up
    // for a valid request.
    if (this.validatePaymentRequest()) {
      zetaAnalyticsManager.logEvent(merchantIdentifier + "_A2A_Req_Valid", null);
      animateViewsIn();
      showPaymentDetails();
      setupSlideButton();
      scheduleCancelTimeout();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // These arguments are reset on every start, before the user can trigger authentication from
    // the slide.
    Bundle extras = new Bundle();
    extras.putBoolean("ARG_SHOW_ZETA_LOGO", false);
    extras.putBoolean("ARG_FINISH_AFTER_MIN_INCORRECT_ATTEMPTS", true);
    authenticationPreferenceManager.setAuthArguments(extras);
  }

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  private void setupSlideButton() {
    final GradientDrawable slideButtonBg = ((GradientDrawable) slideButton.getBackground());
    // The button starts in the model's top colour; onProgressChanged moves it toward the bottom
    // colour.
    slideButtonBg.setColor(bindingViewModel.getColorModel().getPrimaryTop());
    slideButton.setSlideButtonListener(new SlideButton.Listener() {
      @Override
      public void onSlideCompleted() {
        startPaymentSigning();
      }

      @Override
      public void onProgressChanged(int progress) {
        // Example: progress 25 gives alpha 0.25 and transparency 1 - 0.5 = 0.5. From progress 50
        // on, the label and logo are fully hidden, because Math.max clamps the value at 0.
        float alpha = progress / 100f;
        float transparency = Math.max(0, MAX_ALPHA_VALUE - alpha * 2);
        ToastUtils.setAlpha(slideBtnTv, transparency);
        ToastUtils.setAlpha(slideBtnZetaLogo, transparency);
        slideButtonBg
            .setColor(((int) argbEvaluator.evaluate(alpha, bindingViewModel.getColorModel().getPrimaryTop(),
                bindingViewModel.getColorModel().getPrimaryBottom())));
      }

      @Override
      public void onSlideViewSelected(View view) {
        SlideButtonHelper.onSlideViewSelected(this, view);
      }
    });
  }

  private void showPaymentDetails() {
    // Blank merchant names or descriptions leave the layout's default title and subtitle in place.
    if (!StringUtils.isBlank(paymentRequest.certificate.getMerchantName())) {
      titleTv.setText(paymentRequest.certificate.getMerchantName());
    }
    if (!StringUtils.isBlank(paymentRequest.request.description)) {
      subTitleTv.setText(paymentRequest.request.description);
    }
    // The currency code is joined to the raw amount string with no space, e.g. "USD" + "12.50"
    // shows "USD12.50".
    amountTv.setText(currencyService.getCurrentCurrencyCode() + paymentRequest.request.amount.value);
  }

  private void animateViewsIn() {
    // Starts the cancel button above its place and the panel below it, then slides both back to
    // zero translation over 300 ms.
    cancelBtn.setTranslationY(-DimenUtil.dpToPx(this, CANCEL_BTN_TRANSLATION_Y_DP));
    swipe2payLayout.setTranslationY(DimenUtil.dpToPx(this, SWIPE2PAY_VIEW_TRANSLATION_Y_DP));
    cancelBtn.setVisibility(View.VISIBLE);
    swipe2payLayout.setVisibility(View.VISIBLE);
    cancelBtn.animate().translationY(0).setDuration(ANIMATION_DURATION_MS).setInterpolator(accelerateDecelerateInterpolator).start();
    swipe2payLayout.animate().translationY(0).setDuration(ANIMATION_DURATION_MS).setInterpolator(accelerateDecelerateInterpolator).start();
  }

  /**
   * Returns true only when every check passes; each failing branch calls finishWithResult, which
   * reports a specific error code and closes the activity. The checks run in order: parse,
   * gatekeeper flag, certificate expiry against server time, certificate environment against the
   * app's test mode, currency match, non-blank amount, amount format.
   */
  private boolean validatePaymentRequest() {
    boolean isRequestValid = false;
    // A JSON parse failure leaves paymentRequest null, so the check below turns it into
    // MISSING_PARAMS.
    parsePaymentRequest(getIntent().getExtras());


    if (paymentRequest == null || paymentRequest.request == null) {
      finishWithResult(ErrorCode.MISSING_PARAMS);
    } else {
      Certificate certificate = paymentRequest.certificate;
      if (certificate != null && certificate.getMerchantName() != null) {
        // Takes up to the first three characters in upper case, e.g. "Cafe" gives "CAF" and "Bo"
        // gives "BO".
        merchantIdentifier = certificate.getMerchantName()
            .substring(0, Math.min(3, certificate.getMerchantName().length())).toUpperCase();
      }
      zetaAnalyticsManager.logEvent(merchantIdentifier + "_A2A_Request", null);
      // Validate certificate
      if (!gatekeeperService.isEnabled("android_enable_app_to_app_payments_v3", false)) {
        // App to app payments (v3) are disabled by the gatekeeper
        finishWithResult(ErrorCode.UNSUPPORTED_VERSION);
      } else if (certificate == null || certificate.getValidTill() < serverStateManager.getServerTime()) {
        // A certificate whose validTill is earlier than the current server time is treated as
        // expired.
        finishWithResult(ErrorCode.INVALID_CERT);
      } else if ("production".equalsIgnoreCase(certificate.getEnvironment())
          && ApolloApplication.getInstance().getApolloConfig().isTestMode()) {
        // Production flavour certificate on staging purse
        finishWithResult(ErrorCode.UNSUPPORTED_VERSION);
      } else if ("staging".equalsIgnoreCase(certificate.getEnvironment())
          && !ApolloApplication.getInstance().getApolloConfig().isTestMode()) {
        // Staging flavour certificate on Production purse
        finishWithResult(ErrorCode.UNSUPPORTED_VERSION);
      } else {
        // The request currency must match the device's current currency code, ignoring case.
        if (paymentRequest.request.amount == null || !currencyService.getCurrentCurrencyCode().equalsIgnoreCase(paymentRequest.request.amount.currency)) {
          finishWithResult(ErrorCode.UNSUPPORTED_CURRENCY);
        } else if (StringUtils.isBlank(paymentRequest.request.amount.value)) {
          finishWithResult(ErrorCode.MISSING_PARAMS);
        } else if (currencyService.getCurrentCurrencyUtil().hasInvalidFormat(paymentRequest.request.amount.value)) {
          finishWithResult(ErrorCode.INVALID_DATA_TYPE);
        } else {
          isRequestValid = true;
        }
      }
    }
    return isRequestValid;
  }

  /**
   * @param merchantIdentifier Merchant identifier
   * @param reason             failure reason
   */
  private void trackInvalidRequest(String merchantIdentifier, String reason) {
    // The event name is the merchant prefix plus "_A2A_ReqInvalid", with the error's event name
    // appended when there is one.
    if (StringUtils.isBlank(reason)) {
      zetaAnalyticsManager.logEvent(merchantIdentifier + "_A2A_ReqInvalid", null);
    } else {
      zetaAnalyticsManager.logEvent(merchantIdentifier + "_A2A_ReqInvalid_" + reason, null);
    }
  }


  private void scheduleCancelTimeout() {
    uiThreadHandler.postDelayed(cancelTransactionRunnable, SWIPE2PAY_TIMEOUT_MILLIS);
  }

  private void parsePaymentRequest(Bundle extras) {
    // Missing extras report MISSING_PARAMS here and again in validatePaymentRequest. The second
    // call sets the same cancelled result again, but showResult's flag keeps a single animation.
    if (extras != null && extras.get(KEY_INTENT_EXTRA) != null) {
      try {
        paymentRequest = gson.fromJson(extras.getString(KEY_INTENT_EXTRA), AppToAppPaymentRequest.class);
        appToAppCollectionItemBuilder.request(paymentRequest);
      } catch (JsonParseException e) {
        Logger.logException(e, "Invalid Json");
      }
    } else {
      finishWithResult(ErrorCode.MISSING_PARAMS);
    }
  }

  /**
   * Runs when the slide completes, and only after validation succeeded, so paymentRequest, its
   * request and its certificate are non-null. The timeout is removed first, so the two-minute
   * limit cannot fire while signing is in progress.
   */
  protected void startPaymentSigning() {
    zetaAnalyticsManager.logEvent(merchantIdentifier + "_A2A_UserAuthorized", null);
    cancelScheduledTimeout();
    if (StringUtils.isBlank(paymentRequest.request.requestId) || StringUtils.isBlank(paymentRequest.certificate.getPaymentTo())) {
      finishWithResult(ErrorCode.MISSING_PARAMS);
    } else {
      // The time is read once on the calling thread; the same timestamp and expiry are both signed
      // and sent in the response.
      final long timestamp = serverStateManager.getServerTime();
      final long validUntil = timestamp + PAYMENT_VALIDITY_TIME_MS;
      final Intent resultIntent = new Intent();
      // The wallet secret future is requested on the background pool, so its callbacks and
      // everything chained after them may run off the UI thread.
      threadPoolService.execute(() -> Futures.addCallback(walletAuthService.getWalletSecret(), new FutureCallback<byte[]>() {

        @Override
        public void onSuccess(byte[] walletSecret) {
          handleWalletSecret(walletSecret);
        }

        public void handleWalletSecret(byte[] walletSecret) {
          try {

            // The payload binds the request id, expiry, payee and parsed amount; an HMAC-style
            // signature over it with the wallet secret is Base64 encoded.
            byte[] serializedContent = AuthPayloadBuilder.build(paymentRequest.request.requestId, validUntil, paymentRequest.certificate.getPaymentTo(),
                currencyService.getCurrentCurrencyUtil().parseAmount(paymentRequest.request.amount.value));
            final String walletSignature = Base64Encoder.encode(AesCipher.computeSignature(serializedContent, walletSecret));


            // The first argument is a slash-joined client string ending in appVersion, and a fresh
            // 16-byte random value is included.
            final AppToAppPaymentSuccessResponse response = new AppToAppPaymentSuccessResponse(
                new StringBuilder().append("Android").append('/').append("NA").append('/').append("Zeta").append('/').append(appVersion).toString(),
                "1.0", paymentRequest.request, paymentRequest.certificate, timestamp, validUntil, Base64Encoder.encode(RandomBytes.generate(KEY_SIZE / 8)),
                walletSignature, paymentInstrumentService.getAmount(), paymentAttributesProvider.getAttributes(ResourceDescriptor.PaymentMode.APP_TO_APP));

            // The signing authority signs the response's signable bytes, and its string result is
            // attached with the user's JID before the response is returned.
            Futures.addCallback(signingAuthority.sign(response.getSignableBytes()), new FutureCallback() {

              @Override
              public void onSuccess(Object signature) {
                handleSignature((String) signature);
              }

              public void handleSignature(String signature) {
                response.sign(userAuthManager.getUserJid(), signature);
                appToAppCollectionItemBuilder.successResponse(response);
                // Post the result to the UI thread
                runOnUiThread(new Runnable() {

                  @Override
                  public void run() {
                    // A cancel or back press may already have finalized a cancelled result;
                    // skipping here keeps that result instead of overwriting it with RESULT_OK.
                    if (isTransactionResultFinalized) {
                      return;
                    }
                    zetaAnalyticsManager.logEvent(merchantIdentifier + "_A2A_Response", null);
                    resultIntent.putExtra(KEY_INTENT_EXTRA, gson.toJson(response));
                    setResult(Activity.RESULT_OK, resultIntent);
                    showResult(true);
                  }
                });

              }

              @Override
              public void onFailure(Throwable throwable) {
                Logger.logFailure(throwable, "Cannot sign request");
                // Signing failures are reported to the caller as DECLINED_BY_USER.
                finishWithResult(ErrorCode.DECLINED_BY_USER);
              }
            });
          } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            // The result is queued on the UI thread before the analytics event is logged, so both
            // happen regardless of order.
            finishWithResult(ErrorCode.MISSING_PARAMS);
            zetaAnalyticsManager.logEvent(merchantIdentifier + "_A2A_AuthFail_" + ErrorCode.MISSING_PARAMS.getErrorCode(), null);
          }
        }

        @Override
        public void onFailure(Throwable throwable) {
          Logger.logFailure(throwable, "Cannot get wallet secret");
          // Failing to obtain the wallet secret is also reported as DECLINED_BY_USER.
          finishWithResult(ErrorCode.DECLINED_BY_USER);
        }
      }));
    }
  }

  private void cancelScheduledTimeout() {
    uiThreadHandler.removeCallbacks(cancelTransactionRunnable);
  }

  @OnClick(R.id.cancel_btn)
  void onCancelClick() {
    finishWithResult(ErrorCode.DECLINED_BY_USER);
  }

  /**
   * Callable from any thread because all work is posted to the UI thread. It removes the pending
   * timeout, sets RESULT_CANCELED with a JSON PaymentResult, records the result for the collection
   * log, tracks the error event and shows the failure state. Null request parts become null ids in
   * the result and "NA" in the log message.
   */
  private void finishWithResult(final ErrorCode errorCode) {
    this.runOnUiThread(() -> {
      uiThreadHandler.removeCallbacks(cancelTransactionRunnable);
      Intent resultIntent = new Intent();
      final PaymentResult paymentResult =
          new PaymentResult("1.0", paymentRequest == null ? null : paymentRequest.request == null ? null : paymentRequest.request.requestId,
              paymentRequest != null && paymentRequest.certificate != null ? paymentRequest.certificate.getCertID() : null,
              String.valueOf(errorCode.getErrorCode()), errorCode.getErrorDescription());
      resultIntent.putExtra(KEY_INTENT_EXTRA, gson.toJson(paymentResult));
      appToAppCollectionItemBuilder.result(paymentResult);
      setResult(Activity.RESULT_CANCELED, resultIntent);
      Logger.logMessage("Payment authorization failed for requestID: %s",
          paymentRequest != null && paymentRequest.request != null ? paymentRequest.request.requestId : "NA");
      trackInvalidRequest(merchantIdentifier, errorCode.getFirebaseEventName());
      showResult(false);
    });
  }

  /**
   * Runs at most once per activity. It sets the success or failure visuals, resets the icon and
   * text to offset, shrunken and transparent, then animates them in with staggered 200 ms and 300
   * ms delays. After that it schedules finish after 1500 ms.
   */
  private void showResult(boolean isSuccess) {
    if (!isTransactionResultFinalized) {
      isTransactionResultFinalized = true;
      if (isSuccess) {
        authStatusLayout.setBackgroundResource(R.drawable.green_layout_background);
        authStatusTv.setText(R.string.swipe_success);
        authStatusIv.setImageResource(R.drawable.success_tick);
      } else {
        authStatusLayout.setBackgroundResource(R.drawable.red_layout_background);
        authStatusTv.setText(R.string.swipe_failed);
        authStatusIv.setImageResource(R.drawable.failure_cross);
      }
      //initialize all views to minimum state
      authStatusIv.setTranslationY(DimenUtil.dpToPx(this, AUTH_SUCCESS_FAILURE_VIEW_TRANSLATION_DP));
      authStatusTv.setTranslationY(DimenUtil.dpToPx(this, AUTH_SUCCESS_FAILURE_VIEW_TRANSLATION_DP));
      authStatusIv.setScaleX(AUTH_SUCCESS_FAILURE_IMG_SCALE_FACTOR);
      authStatusIv.setScaleY(AUTH_SUCCESS_FAILURE_IMG_SCALE_FACTOR);
      ToastUtils.setAlpha(authStatusIv, MIN_ALPHA_VALUE);
      ToastUtils.setAlpha(authStatusTv, MIN_ALPHA_VALUE);
      //start animation
      try {
        revealStatusLayout();
        cancelBtn.animate().translationY(-DimenUtil.dpToPx(this, CANCEL_BTN_TRANSLATION_Y_DP)).setDuration(ANIMATION_DURATION_MS)
            .setInterpolator(accelerateDecelerateInterpolator).start();
        authStatusIv.animate().translationY(MIN_TRANSLATION_VALUE).alpha(MAX_ALPHA_VALUE).scaleX(MAX_SCALE_VALUE).scaleY(MAX_SCALE_VALUE)
            .setStartDelay(AUTH_SUCCESS_FAILURE_IV_START_DELAY_MS).setDuration(ANIMATION_DURATION_MS)
            .setInterpolator(accelerateDecelerateInterpolator).start();
        authStatusTv.animate().translationY(MIN_TRANSLATION_VALUE).alpha(MAX_ALPHA_VALUE).setStartDelay(AUTH_SUCCESS_FAILURE_TV_START_DELAY_MS)
            .setDuration(ANIMATION_DURATION_MS).setInterpolator(accelerateDecelerateInterpolator).start();
        uiThreadHandler.postDelayed(this::finish, ACTIVITY_FINISH_DELAY_MS);
      } catch (IllegalStateException e) {
        Logger.logException(e, "View detached from activity");
        finish();
      }
    }
  }

  private void revealStatusLayout() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // cx holds the reveal's end radius, the layout's diagonal, e.g. 300 x 400 px gives 500. The
      // circle grows from the bottom-left corner (0, height), so it covers the whole layout.
      int cx = (int) Math.hypot(authStatusLayout.getWidth(), authStatusLayout.getHeight());
      int cy = authStatusLayout.getHeight();
      Animator anim = ViewAnimationUtils.createCircularReveal(authStatusLayout, 0, cy, MIN_TRANSLATION_VALUE, cx);
      authStatusLayout.setVisibility(View.VISIBLE);
      anim.setDuration(ANIMATION_DURATION_MS);
      anim.setInterpolator(accelerateDecelerateInterpolator);
      anim.start();
    } else {
      // Circular reveal needs Lollipop; older versions just show the layout.
      authStatusLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void finish() {
    swipe2payLayout.animate().translationY(DimenUtil.dpToPx(this, SWIPE2PAY_VIEW_TRANSLATION_Y_DP)).setDuration(ANIMATION_DURATION_MS)
        .setInterpolator(accelerateDecelerateInterpolator).start();
    if (gatekeeperService.isEnabled("android_enable_external_request_payment_logs", false)) {
      CollectionItem collectionItem = appToAppCollectionItemBuilder.build();
      String partitionKey = userAuthManager.isLoggedIn() ? userAuthManager.getUserId() : "0";
      collectionsService.sendItem(COLLECTION_ID_PREFIX + partitionKey, collectionItem.getItemId(), gson.toJsonTree(collectionItem).getAsJsonObject());
    }

    uiThreadHandler.postDelayed(() -> super.finish(), ANIMATION_DURATION_MS);
  }

  public static boolean isPaymentDeeplink(String scheme, Uri data) {
    // Both the scheme prefix and the URI authority must match; calling this with a null scheme or
    // a URI without an authority throws.
    return scheme.startsWith("zetapay://") && data.getAuthority().equals(DEEPLINKING_AUTHORITY);
  }

  public static Intent createIntent(Context context, Uri data) {
    // The returned intent carries only the target class; the payment JSON is read from the "data"
    // extra in onCreate.
    return new Intent(context, AppToAppPaymentActivity.class);
  }

  @Override
  public void onBackPressed() {
    finishWithResult(ErrorCode.DECLINED_BY_USER);
  }
}
