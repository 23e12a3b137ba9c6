/*
 * Shows a slide-to-confirm prompt for a card transaction and, once the user slides, generates a
 * TOTP and submits it for that transaction. Callers build the launch Intent with newIntent, and
 * onCreate reads its extras through applyArguments to fill the amount, merchant, network logo and
 * card lines. The slide listener, or an OK result for SUBMIT_OTP_REQUEST_CODE, runs
 * authenticateAndPay, which chains TOTP generation into acsService.submitOtp. Each path through it
 * dismisses the progress dialog, shows a toast and finishes. Separately, a timer finishes the
 * screen 30 seconds after creation whatever state it is in.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.acs.AcsService;
import in.zeta.android.acs.AcsTransactionDetails;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.SwipeToPayComponent;
import in.zeta.android.ui.util.TotpCodes;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.exceptions.InvalidUserException;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;
import in.zeta.apollo.widgets.ui.widgets.SlideButtonHelper;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class SwipeToPayActivity extends BaseActivity<SwipeToPayComponent> {

  /**
   * Extra keys shared by newIntent, which writes them, and applyArguments, which reads them;
   * renaming only one side leaves the value unread.
   */
  private static final String ARG_TXN_ID = "ARG_TXN_ID";
  private static final String ARG_AMOUNT_IN_PS = "ARG_AMOUNT_IN_PS";
  private static final String ARG_MERCHANT_NAME = "ARG_MERCHANT_NAME";
  private static final String ARG_NETWORK = "ARG_NETWORK";
  private static final String ARG_MASKED_PAN = "ARG_MASKED_PAN";

  private static final String ANALYTICS_NAME = "SwipeToPayActivity";

  /**
   * Request code matched in onActivityResult: an OK result with it retries authenticateAndPay, and
   * a cancelled one calls cancelPayment.
   */
  private static final int SUBMIT_OTP_REQUEST_CODE = 1;

  private static final long FINISH_ACTIVITY_TIMER_MILLIS  = 30000L;

  /**
   * Sentinel that newIntent writes when the transaction has no amount; applyArguments then hides
   * both the amount view and the separator.
   */
  public static final int NO_AMOUNT = -1;

  @Inject
  WalletManager walletService;
  @Inject
  ShopHooksService shopHooksService;
  @Inject
  ZetaAnalyticsManager zetaAnalyticsManager;
  @Inject
  CurrencyRepository currencyService;
  @Inject
  GatekeeperManager gatekeeperService;
  @Inject
  AcsService acsService;
  @Inject
  WalletAuthService walletAuthService;
  @Inject
  IfiConfigManager ifiService;
  @Inject
  @Named("serverStateManager")
  ServerStateManager serverStateManager;

  @BindView(R.id.slide_button_seekbar)
  SlideButton slideButton;

  @BindView(R.id.tv_amount_to_pay)
  TextView amountToPayView;

  @BindView(R.id.tv_merchant_name)
  TextView merchantNameView;

  @BindView(R.id.slide_button_textview)
  TextView slideButtonTextView;

  @BindView(R.id.cancel_btn)
  TextView cancelButton;

  @BindView(R.id.provider_logo)
  ImageView providerLogoIv;

  @BindView(R.id.tv_card_details)
  TextView cardDetailsTv;

  @BindView(R.id.separator_view)
  View separatorView;

  /**
   * transactionId and network are sent with the OTP in authenticateAndPay; superCardName and
   * maskedPan only fill the card-details line.
   */
  private String transactionId;
  private String network;
  private String superCardName;
  private String maskedPan;

  /**
   * Analytics attributes
   */
  private Bundle analyticsAttributes = new Bundle();

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks up views in it, and injection
    // must come before applyArguments, which uses ifiService and currencyService.
    setContentLayout(R.layout.activity_swipe_to_pay);
    ButterKnife.bind(this);
    ZetaApplication.getComponent(this).inject(this);

    // Keep this transparent
    getWindow().setBackgroundDrawable(new ColorDrawable(
        ContextCompat.getColor(this, R.color.black_50)));

    applyArguments(getIntent().getExtras());

    // The timer is started even when the extras were null, so a screen opened without arguments
    // still closes after 30 seconds.
    scheduleFinish();

    // The same bundle, including whatever appendAnalyticsAttributes adds to it, is reused by every
    // later analytics event from this screen.
    analyticsAttributes.putString("transactionID", transactionId);
    shopHooksService.appendAnalyticsAttributes(analyticsAttributes);
    zetaAnalyticsManager.logEvent("Swipe2Pay_Presented", analyticsAttributes);
  }

  /**
   * Closes the screen after FINISH_ACTIVITY_TIMER_MILLIS.
   */
  private void scheduleFinish() {
    new Handler().postDelayed(() -> finish(), FINISH_ACTIVITY_TIMER_MILLIS);
  }

  private void applyArguments(Bundle arguments) {
    // With no extras the fields stay null, the views keep their layout defaults and no slide
    // listener is attached; only a warning and a toast result, and the screen stays until the
    // timer or the cancel button closes it.
    if (arguments == null) {
      Timber.w(new IllegalArgumentException("SwipeToPayActivity launched with null bundle. Something is wrong."),
          "SwipeToPayActivity launched with null bundle. Something is wrong.");
      ToastUtils.showToast(this, R.string.oops_something_went_wrong);
    } else {
      transactionId = arguments.getString(ARG_TXN_ID);
      network = arguments.getString(ARG_NETWORK);
      maskedPan = arguments.getString(ARG_MASKED_PAN);
      superCardName = ifiService.getCurrentIfiId();
      // Example: newIntent with a null amount stores -1, so the amount view is hidden; an amount
      // of 2500 paise is instead formatted by the current currency util.
      long amountInPs = arguments.getLong(ARG_AMOUNT_IN_PS);
      if (amountInPs != -1) {
        amountToPayView.setText(currencyService.getCurrentCurrencyUtil().formatAmount(amountInPs));
      } else {
        amountToPayView.setVisibility(View.GONE);
      }
      String merchantName = arguments.getString(ARG_MERCHANT_NAME);
      if (!TextUtils.isEmpty(merchantName)) {
        merchantNameView.setText(merchantName);
      } else {
        merchantNameView.setVisibility(View.GONE);
      }
      providerLogoIv.setImageResource(networkLogoRes(network));
      // A null or blank PAN hides the card-details line.
      boolean isMaskedPanValid = !StringUtils.isBlank(maskedPan);
      if (isMaskedPanValid) {
        cardDetailsTv.setText(getString(R.string.acs_super_card_being_used, superCardName, maskedPan));
        cardDetailsTv.setVisibility(View.VISIBLE);
      } else {
        cardDetailsTv.setVisibility(View.GONE);
      }
      // Should be visible only if amount and card details are both visible
      if (isMaskedPanValid && (amountInPs != NO_AMOUNT)) {
        separatorView.setVisibility(View.VISIBLE);
      } else {
        separatorView.setVisibility(View.GONE);
      }
      // onSlideCompleted hides the label and the cancel button, so cancel cannot be tapped while
      // the payment request is running.
      slideButton.setSlideButtonListener(new SlideButton.Listener() {
        @Override
        public void onSlideCompleted() {
          slideButtonTextView.setVisibility(View.GONE);
          cancelButton.setVisibility(View.GONE);
          // send the request to swipe
          authenticateAndPay();
        }

        @Override
        public void onSlideViewSelected(View slideView) {
          SlideButtonHelper.onSlideViewSelected(this, slideView);
        }

        @Override
        public void onProgressChanged(int progressValue) {

        }
      });
    }
  }

  /**
   * A case-insensitive match on "RUPAY" selects rupay_acs; any other value, including null,
   * selects mastercard_acs.
   */
  private static int networkLogoRes(String network) {
    return network != null && network.equalsIgnoreCase("RUPAY")
        ? R.drawable.rupay_acs
        : R.drawable.mastercard_acs;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only SUBMIT_OTP_REQUEST_CODE is handled here; other OK results go to super, while other
    // cancelled results and any other result code are ignored.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case SUBMIT_OTP_REQUEST_CODE:
          authenticateAndPay();
          break;
        default:
          super.onActivityResult(requestCode, resultCode, data);
          break;
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      switch (requestCode) {
        case SUBMIT_OTP_REQUEST_CODE:
          cancelPayment();
          break;
      }
    }
  }

  private void authenticateAndPay() {
    // The non-cancelable dialog stays up for the whole asynchronous chain, and each branch below
    // dismisses it through DialogUtils.dismissSafely before finishing.
    final ProgressDialog progressDialog =
        ProgressDialog.show(this, getString(R.string.please_wait), null);
    progressDialog.setCancelable(false);
    try {
      // generateTotp can throw UnsupportedOperationException synchronously, which the catch below
      // handles; asynchronous failures arrive in onFailure instead.
      ListenableFuture<String> totpFuture = TotpCodes.generateTotp(serverStateManager, walletService, walletAuthService);

      Futures.addCallback(totpFuture, new FutureCallback<String>() {
        @Override
        public void onSuccess(String otp) {
          // The OTP is submitted with transactionId and network from the launch extras; success
          // logs Swipe2Pay_Sent, failure logs Swipe2Pay_AuthFailed, and both then finish.
          FutureUtils.addCallback(acsService.submitOtp(transactionId, network, otp), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
              Timber.v("submitOtp was successful");
              DialogUtils.dismissSafely(SwipeToPayActivity.this, progressDialog);
              ToastUtils.showToast(SwipeToPayActivity.this, R.string.swipe_success);
              zetaAnalyticsManager.logEvent("Swipe2Pay_Sent", analyticsAttributes);
              finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
              Timber.w(throwable, "submitOtp call failed");
              DialogUtils.dismissSafely(SwipeToPayActivity.this, progressDialog);
              ToastUtils.showToast(SwipeToPayActivity.this, R.string.something_went_wrong);
              // In case of failure, update failure event.
              zetaAnalyticsManager.logEvent("Swipe2Pay_AuthFailed", analyticsAttributes);
              finish();
            }
          });
        }

        @Override
        public void onFailure(Throwable t) {
          DialogUtils.dismissSafely(SwipeToPayActivity.this, progressDialog);
          // In case of any other failure, update failure event.
          zetaAnalyticsManager.logEvent("Swipe2Pay_AuthFailed", analyticsAttributes);
          // InvalidUserException gets a long toast asking the user to authenticate, and any other
          // failure gets a short generic toast.
          if (t instanceof InvalidUserException) {
            ToastUtils.showLongToast(SwipeToPayActivity.this, R.string.need_to_authenticate_mesage);
          } else {
            ToastUtils.showToast(SwipeToPayActivity.this, R.string.something_went_wrong);
          }
          finish();
        }
      });
    } catch (UnsupportedOperationException ex) {
      // This synchronous failure path shows swipe_failed and logs no analytics event.
      DialogUtils.dismissSafely(this, progressDialog);
      ToastUtils.showToast(this, R.string.swipe_failed);
      finish();
    }
  }

  @OnClick(R.id.cancel_btn)
  void onCancelClick() {
    cancelPayment();
  }


  /**
   * Shared by the cancel button and a cancelled OTP result: it logs Swipe2Pay_Cancelled and closes
   * the screen.
   */
  private void cancelPayment() {
    zetaAnalyticsManager.logEvent("Swipe2Pay_Cancelled", analyticsAttributes);
    finish();
  }

  /**
   * Packs transactionDetail into the extras that applyArguments reads; a null amount becomes
   * NO_AMOUNT, and otherwise its paise value is stored.
   */
  public static Intent newIntent(final Context context, final AcsTransactionDetails transactionDetail) {
    final Intent intent = new Intent(context, SwipeToPayActivity.class);
    intent.putExtra(ARG_TXN_ID, transactionDetail.getTransactionId());
    intent.putExtra(ARG_AMOUNT_IN_PS, transactionDetail.getAmount() != null ? transactionDetail.getAmount().getPaise() : NO_AMOUNT);
    intent.putExtra(ARG_MERCHANT_NAME, transactionDetail.getMerchantName());
    intent.putExtra(ARG_NETWORK, transactionDetail.getNetwork());
    intent.putExtra(ARG_MASKED_PAN, transactionDetail.getMaskedPan());
    // NEW_TASK lets a non-Activity context start this screen, and together with MULTIPLE_TASK it
    // creates a fresh task for each launch instead of reusing an existing one.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

    return intent;
  }
}
