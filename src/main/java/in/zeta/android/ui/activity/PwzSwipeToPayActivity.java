/*
 * Confirms a pay-with-Zeta payment request with a swipe gesture. createIntent packs the request
 * id, amount, merchant name and merchant id into extras; onCreate shows the formatted amount and
 * merchant and schedules the screen to close after 30 seconds regardless of progress. Completing
 * the slide hides the prompt and cancel button and waits for the wallet future, then
 * processSwipePayment generates a TOTP and sends it with the transaction and merchant ids to
 * authorizePayment. Every failure path dismisses the progress dialog, shows a toast and finishes.
 * An OK result for request code 1 reruns the payment, and a cancel for it closes the screen.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.SwipeToPayComponent;
import in.zeta.android.pwz.PayWithZetaService;
import in.zeta.android.pwz.PwzSwipeToPayPayload;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.util.TotpCodes;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;
import in.zeta.apollo.widgets.ui.widgets.SlideButtonHelper;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class PwzSwipeToPayActivity extends BaseActivity<SwipeToPayComponent> {

  /**
   * Also returned from getBindingVariable, so both uses share the value 1.
   */
  private static final int SUBMIT_OTP_REQUEST_CODE = 1;
  /**
   * 30 * 1000 = 30000 ms, after which scheduleAutoFinish closes the screen.
   */
  private static final long FINISH_ACTIVITY_TIMER_MILLIS = 30 * 1000;

  @Inject PayWithZetaService acsService;
  @Inject @Named("serverStateManager") ServerStateManager serverStateManager;
  @Inject WalletManager walletService;
  @Inject CurrencyRepository currencyService;
  @Inject WalletAuthService walletAuthService;
  @Inject PaymentInstrumentManager paymentInstrumentService;
  @Inject GatekeeperManager gatekeeperService;

  @BindView(R.id.slide_button_seekbar) SlideButton slideButton;
  @BindView(R.id.tv_amount_to_pay) TextView amountToPayView;
  @BindView(R.id.tv_merchant_name) TextView merchantNameView;
  @BindView(R.id.slide_button_textview) TextView slideButtonTextView;
  @BindView(R.id.cancel_btn) TextView cancelButton;

  /**
   * Set from extras in populateFromArguments and sent to authorizePayment; both ids stay null if
   * the bundle was missing.
   */
  private String transactionId;
  private String merchantId;

  private static final String ANALYTICS_NAME = "PwzSwipeToPayActivity";

  private static final String ARG_TXN_ID = "ARG_TXN_ID";
  private static final String ARG_AMOUNT_IN_PS = "ARG_AMOUNT_IN_PS";
  private static final String ARG_MERCHANT_NAME = "ARG_MERCHANT_NAME";
  private static final String ARG_MERCHANT_ID = "ARG_MERCHANT_ID";

  /**
   * Returns the request-code constant, which is 1.
   */
  @Override protected int getBindingVariable() {
    return SUBMIT_OTP_REQUEST_CODE;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_swipe_to_pay);
    ButterKnife.bind(this);
    // Injection runs before populateFromArguments, which needs currencyService to format the
    // amount.
    ZetaApplication.getComponent(this).inject(this);

    populateFromArguments(getIntent().getExtras());

    // The timer starts even when the arguments were missing.
    scheduleAutoFinish();
  }

  // Closes the screen once the timer runs out
  private void scheduleAutoFinish() {
    // Created in onCreate on the UI thread, so the delayed finish runs on that thread.
    Handler handler = new Handler();

    handler.postDelayed(() -> finish(), FINISH_ACTIVITY_TIMER_MILLIS);
  }

  private void populateFromArguments(Bundle args) {
    // With no bundle, the method returns before the slide listener is set, so a swipe does
    // nothing; only cancel or the timer closes the screen.
    if (args == null) {
      Timber.w(
          new IllegalArgumentException("SwipeToPayActivity launched with null bundle. "
              + "Something is wrong."),
          "SwipeToPayActivity launched with null bundle. Something is wrong.");

      ToastUtils.showToast(this, R.string.oops_something_went_wrong);
      return;
    }

    transactionId = args.getString(ARG_TXN_ID);
    merchantId = args.getString(ARG_MERCHANT_ID);

    // getLong yields 0 when the extra is absent, so a missing amount shows as a formatted zero.
    long amountInPs = args.getLong(ARG_AMOUNT_IN_PS);

    String formattedAmount = currencyService.getCurrentCurrencyUtil().formatAmount(amountInPs);

    amountToPayView.setText(formattedAmount);

    String merchantName = args.getString(ARG_MERCHANT_NAME);
    merchantNameView.setText(merchantName);

    slideButton.setSlideButtonListener(new SlideButton.Listener() {
      @Override public void onProgressChanged(int progress) {

      }

      @Override public void onSlideViewSelected(View slideView) {
        SlideButtonHelper.onSlideViewSelected(this, slideView);
      }

      @Override public void onSlideCompleted() {
        // Hiding cancel stops the user from backing out while the payment is under way.
        slideButtonTextView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        // The wallet result itself is ignored; only its success or failure decides whether payment
        // proceeds.
        ListenableFuture f = paymentInstrumentService.getWalletFuture();
        FutureUtils.addCallback(f, new FutureCallback() {
          @Override public void onSuccess(Object result) {
            processSwipePayment();
          }

          @Override public void onFailure(Throwable t) {
            Timber.w(t, "Unable to set primary ifi");
            ToastUtils.showToast(PwzSwipeToPayActivity.this, R.string.something_went_wrong);
            finish();
          }
        });
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Result codes other than OK or CANCELED are ignored, and super only sees OK results for other
    // request codes.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case SUBMIT_OTP_REQUEST_CODE:
          processSwipePayment();
          break;

        default:
          super.onActivityResult(requestCode, resultCode, data);
      }
    } else if (resultCode == RESULT_CANCELED) {
      if (requestCode == SUBMIT_OTP_REQUEST_CODE) {
        closeActivity();
      }
    }
  }

  private void processSwipePayment() {
    ProgressDialog progressDialog =
        ProgressDialog.show(this, getString(R.string.please_wait), null);

    // The dialog cannot be dismissed by the user; it goes away only through one of the
    // dismissSafely calls.
    progressDialog.setCancelable(false);

    // Only an UnsupportedOperationException thrown synchronously while setting up the futures
    // reaches the catch; asynchronous failures go through the callbacks.
    try {
      ListenableFuture<String> stringListenableFuture =
          TotpCodes.generateTotp(serverStateManager, walletService, walletAuthService);

      // Success does nothing here because the chained transformAsync below uses the TOTP; this
      // callback exists for the failure path.
      FutureUtils.addCallback(stringListenableFuture, new FutureCallback<String>() {
        @Override public void onSuccess(String totp) {
        }

        @Override public void onFailure(Throwable e) {
          Timber.w(e, "generateTotp failed");
          DialogUtils.dismissSafely(PwzSwipeToPayActivity.this, progressDialog);
          ToastUtils.showToast(PwzSwipeToPayActivity.this, R.string.something_went_wrong);
          finish();
        }
      });

      // If TOTP generation fails, the function is never applied, so the only failure handling is
      // the callback above; the returned future is not kept.
      Futures.transformAsync(stringListenableFuture, new AsyncFunction() {
            @Override public ListenableFuture apply(Object input) throws Exception {
              return authorizeWithOtp((String) input);
            }

            public ListenableFuture<Void> authorizeWithOtp(String totp) throws Exception {

              ListenableFuture<Void> submitOtpFuture =
                  acsService.authorizePayment(transactionId, merchantId, totp);

              // Success and failure of the authorization are reported here, since nothing observes
              // the future produced by transformAsync.
              FutureUtils.addCallback(submitOtpFuture, new FutureCallback<Void>() {
                @Override public void onSuccess(Void t) {
                  onSubmitOtpSuccess(t);
                }

                public void onSubmitOtpSuccess(Void t) {
                  Timber.v("submitOtp was successful");
                  DialogUtils.dismissSafely(PwzSwipeToPayActivity.this, progressDialog);

                  ToastUtils.showToast(PwzSwipeToPayActivity.this, R.string.swipe_success);
                  finish();
                }

                @Override public void onFailure(Throwable e) {
                  Timber.w(e, "submitOtp call failed");
                  DialogUtils.dismissSafely(PwzSwipeToPayActivity.this, progressDialog);
                  ToastUtils.showToast(PwzSwipeToPayActivity.this, R.string.something_went_wrong);
                  finish();
                }
              });
              return submitOtpFuture;
            }
          });
    } catch (UnsupportedOperationException e) {
      DialogUtils.dismissSafely(this, progressDialog);
      ToastUtils.showToast(this, R.string.swipe_failed);
      finish();
    }
  }

  @OnClick(R.id.cancel_btn) void onCancelClick() {
    closeActivity();
  }

  private void closeActivity() {
    finish();
  }

  public static Intent createIntent(Context context, PwzSwipeToPayPayload payload) {
    Intent intent = new Intent(context, PwzSwipeToPayActivity.class);
    intent.putExtra(ARG_TXN_ID, payload.getPaymentRequestId());
    intent.putExtra(ARG_AMOUNT_IN_PS, payload.getValue().getAmount());
    intent.putExtra(ARG_MERCHANT_NAME, payload.getMerchantName());
    intent.putExtra(ARG_MERCHANT_ID, payload.getMerchantId());
    // NEW_TASK lets a non-activity context start this screen, and together with MULTIPLE_TASK each
    // launch gets its own task.
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    return intent;
  }
}
