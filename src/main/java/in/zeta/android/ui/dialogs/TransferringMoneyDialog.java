/*
 * Runs a bank transfer while showing a waiting dialog. It also polls the payment's status until
 * the outcome is known, and then reports that outcome to a listener. onResume starts the payment
 * once, with retries, and schedules the notify button. A successful start saves the receipt and
 * starts a countdown timer that polls the status every 10 seconds. The dialog closes when the
 * status resolves, when the timer runs out, or when the start fails for good. The receipt, banker
 * status, error and message gathered along the way are handed to the listener in onDismiss.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.PaymentService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.databinding.DialogBindingModel;
import in.zeta.android.client.PaymentDoorClient;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.animation.AnimationUtils2;
import in.zeta.android.payment.PaymentRetryableException;
import in.zeta.android.payment.PaymentInfoResponse;
import in.zeta.android.payment.PaymentInstruction;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.payment.PaymentStatus;
import in.zeta.android.payment.PaymentStatus2;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.payments.model.BankAccountPayee;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.door.DoorService;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class TransferringMoneyDialog extends BaseBindingDialog<DialogBindingModel> {

  public static final String ARG_AMOUNT_PS = "ARG_AMOUNT_PS";
  public static final String ARG_ACCOUNT_NO_TO_SHOW = "ARG_ACCOUNT_NO_TO_SHOW";
  public static final String ARG_PAYMENT_PUSH = "ARG_PAYMENT_PUSH";
  public static final String ARG_PAYEE_BANK_ACCOUNT = "ARG_PAYEE_BANK_ACCOUNT";
  public static final String ARG_IS_IMPS_FLOW = "ARG_IS_IMPS_FLOW";

  private static final Gson gson = new Gson();
  /**
   * 3 minutes plus 20 seconds comes to 200,000 ms, the whole polling window before onFinish closes
   * the dialog.
   */
  public static final long PAYMENT_TIMER_MAX_TIME_MS = TimeUnit.MINUTES.toMillis(3) + TimeUnit
      .SECONDS.toMillis(20); // just a bit more time than 3 minutes
  /**
   * With a 200,000 ms window, this gives about 20 status polls.
   */
  public static final long PAYMENT_STATUS_FETCH_FREQUENCY_MS = TimeUnit.SECONDS.toMillis(10);
  public static final int NOTIFY_BTN_APPEARANCE_ANIM_DURATION_MS = 300;
  public static final long NOTIFY_BTN_APPEARANCE_TIME_DURATION_MS = TimeUnit.SECONDS.toMillis(12);
  /**
   * This counts retries after the first call. A value of 3 allows up to 4 initiatePayment calls in
   * all.
   */
  public static final int INIT_PAYMENT_CALL_MAX_TRIALS_COUNT = 3;
  public static final long GET_PAYMENT_INFO_CALL_TIMEOUT_SECONDS = 10;
  @Inject
  RecentTxnService recentTxnService;

  @Named("door")
  @Inject
  DoorService door;

  @BindView(R.id.waiting_iv)
  ImageView waitingIv;

  @BindView(R.id.amount_tv)
  TextView amountTv;

  @BindView(R.id.account_tv)
  TextView accountTv;

  @BindView(R.id.notify_me_btn)
  Button notifyBtn;

  @BindView(R.id.transfer_msg_tv)
  TextView transferMsgTv;

  @BindView(R.id.transfer_money_container)
  View transferMoneyContainer;

  @Inject
  CurrencyRepository currencyService;

  @Inject
  @Named("appEndpoint")
  String zetaEndpoint;

  @Inject
  IfiConfigManager ifiService;

  @Inject
  PaymentService paymentService;
  @Inject
  PaymentDoorClient paymentDoorClient;

  /**
   * -1 marks the amount as not yet loaded, so restoreState knows whether to fill it.
   */
  private long amountInPs = -1;
  private String accountNoToShow;
  private BankAccountPayee bankPayee;
  private PaymentInstruction paymentPush;
  /**
   * Boxed so that null can mean not yet restored. restoreState relies on that null check.
   */
  private Boolean isImpsFlow;
  private String errorMsg;

  private PaymentReceipt paymentReceipt;
  private PaymentStatus bankerPaymentState;
  private PaymentDismissListener listener;
  private Throwable throwable;

  private Handler notifyBtnDisplayHandler = new Handler(Looper.getMainLooper());
  /**
   * Runs 12 seconds after the payment starts. If no receipt has come back yet, it only sets a
   * flag. initiatePayment's success callback then shows the button once the receipt arrives.
   */
  private Runnable notifyBtnDisplayRunnable = () -> {
    if (paymentReceipt == null) {
      // Payment receipt hasn't arrived yet. Delay the appearance of button
      makeNotifyVisibleOnPaymentSuccess = true;
    } else {
      showNotifyButton();
    }
  };

  private boolean makeNotifyVisibleOnPaymentSuccess;

  private boolean paymentInitiated;

  private int initPaymentRetrialsLeft = INIT_PAYMENT_CALL_MAX_TRIALS_COUNT;

  /**
   * onTick also fires as soon as start() is called, so the first poll happens right away. onFinish
   * closes the dialog even if no final status has been seen.
   */
  private CountDownTimer paymentStatusFetcher = new CountDownTimer(PAYMENT_TIMER_MAX_TIME_MS,
      PAYMENT_STATUS_FETCH_FREQUENCY_MS) {
    @Override
    public void onTick(long millisUntilFinished) {
      fetchPaymentStatus(false);
    }

    @Override
    public void onFinish() {
      dismissDialog();
    }
  };

  private void showNotifyButton() {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Timer, handler and future callbacks can call this. Posting to the UI thread makes the view
    // animation run on the main thread.
    activity.runOnUiThread(() -> {
      AnimationUtils2.startEnterAnimation(getView().findViewById(R.id.notify_me_btn), R.anim.fade_in,
          NOTIFY_BTN_APPEARANCE_ANIM_DURATION_MS);
    });
  }

  /**
   * Looks up the payment by its receipt if there is one, or else by the instruction's payment ID.
   * Each lookup gets a 10 second timeout. The flag controls whether an unresolved answer or a
   * failed call closes the dialog. Polling passes false, and the last check after a failed start
   * passes true.
   */
  private void fetchPaymentStatus(boolean callDismissOnFailure) {
    final ListenableFuture<PaymentInfoResponse> paymentInfoFuture;
    if (paymentReceipt == null) {
      paymentInfoFuture = paymentService.fetchPaymentInfoById(paymentPush.getPaymentID());
    } else {
      paymentInfoFuture = paymentService.fetchPaymentInfo(paymentReceipt);
    }
    FutureUtils.addCallback(FutureUtils.withTimeout(paymentInfoFuture, GET_PAYMENT_INFO_CALL_TIMEOUT_SECONDS),
        new FutureCallback<PaymentInfoResponse>() {
      @Override
      public void onSuccess(PaymentInfoResponse paymentInfo) {
        // The status counts only when the payment is captured and the banker status is SUCCESS or
        // FAILURE. Any other state leaves polling running.
        if (paymentInfo != null && PaymentStatus2.PAYMENT_CAPTURED.equals(paymentInfo.state)) {
          bankerPaymentState = paymentInfo.getBankerStatus();
          if (PaymentStatus.FAILURE == bankerPaymentState) {
              errorMsg = paymentInfo.getFailureReason();
          }
          if ((PaymentStatus.SUCCESS == bankerPaymentState ||
              PaymentStatus.FAILURE == bankerPaymentState)) {
            dismissDialog();
            return;
          }
        }

        if (callDismissOnFailure) dismissDialog();
      }

      @Override
      public void onFailure(Throwable t) {
        if (callDismissOnFailure) {
          dismissDialog();
        } else {
          Timber.d(t, "No payment info received yet");
          // The latest polling error is kept so that onDismiss can report it if the dialog later
          // closes without a result.
          throwable = t;
        }
      }
    });
  }

  /**
   * Stops the timer and any pending notify-button runnable before dismissing, so no poll or
   * animation fires against a dismissed dialog.
   */
  private void dismissDialog() {
    paymentStatusFetcher.cancel();
    notifyBtnDisplayHandler.removeCallbacks(notifyBtnDisplayRunnable);
    FragmentUtils.dismissDialog((Activity) getActivity(), (DialogFragment) this);
  }

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    restoreState(getArguments());

    ZetaApplication.getComponent(getActivity()).inject(this);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    View view = bindView(inflater, R.layout.dialog_transfering_money_imps, container, false);
    ButterKnife.bind(this, view);

    populateViews();
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // onResume runs again each time the dialog returns to the foreground. This flag makes sure the
    // payment is started at most once per instance.
    if (paymentInitiated) return;

    if (!door.isConnected()) {
      ToastUtils.showToast(getActivity(), getString(R.string.please_try_again_network_check));
      // Without a connection the payment is never started. onDismiss then reports no receipt and
      // no status.
      dismissDialog();
    } else {
      paymentInitiated = true;
      initiatePayment();
      notifyBtnDisplayHandler.postDelayed(notifyBtnDisplayRunnable,
          NOTIFY_BTN_APPEARANCE_TIME_DURATION_MS);
    }
  }

  /**
   * Sends the instruction through the payment client. A PaymentRetryableException,
   * TimeoutException or CancellationException calls this method again while retries remain. For
   * example, the counter goes 3, 2, 1, 0, and a fourth failed retry falls through to one final
   * status check with callDismissOnFailure true.
   */
  private void initiatePayment() {
    FutureUtils.addCallback(paymentDoorClient.initiatePayment(paymentPush),
        new FutureCallback<PaymentReceipt>() {
          @Override public void onSuccess(PaymentReceipt paymentReceipt) {
            TransferringMoneyDialog.this.paymentReceipt = paymentReceipt;
            recentTxnService.addBankPayee(bankPayee);
            // Outside the IMPS flow the dialog closes as soon as the receipt arrives, without
            // waiting for a final status.
            if (!isImpsFlow) {
              FragmentUtils.dismissDialog((Activity) getActivity(), (DialogFragment) TransferringMoneyDialog.this);
            }
            paymentStatusFetcher.start();
            if (makeNotifyVisibleOnPaymentSuccess) {
              showNotifyButton();
            }
          }

          @Override public void onFailure(Throwable e) {
            Timber.d(e, "Initiate payment failed");
            FragmentActivity activity = getActivity();

            if (activity == null) {
              return;
            }
            // Retry transient failures; otherwise check the final payment state once.
            if (((e instanceof PaymentRetryableException) || (e instanceof TimeoutException) ||
                (e instanceof CancellationException)) &&
                initPaymentRetrialsLeft > 0) {
              initPaymentRetrialsLeft -= 1;
              initiatePayment();
              return;
            }
            // The start error is saved before the final check, so it reaches the listener if that
            // check finds no result.
            throwable = e;
            fetchPaymentStatus(true);
          }
        });
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Writes under the same keys as the fragment arguments, so restoreState can read either
    // bundle.
    putArguments(outState, amountInPs, accountNoToShow, paymentPush, bankPayee,
        isImpsFlow);
    super.onSaveInstanceState(outState);
  }

  private static void putArguments(Bundle args, long amountInPs, String accountNo,
      PaymentInstruction paymentPush, BankAccountPayee payee, boolean isImpsFlow) {
    args.putLong(ARG_AMOUNT_PS, amountInPs);
    args.putString(ARG_ACCOUNT_NO_TO_SHOW, accountNo);
    args.putParcelable(ARG_PAYMENT_PUSH, paymentPush);
    // The payee goes through Gson as a JSON string, while the instruction is stored as a
    // Parcelable.
    args.putString(ARG_PAYEE_BANK_ACCOUNT, gson.toJson(payee));
    args.putBoolean(ARG_IS_IMPS_FLOW, isImpsFlow);
  }

  @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    restoreState(savedInstanceState);
    super.onViewStateRestored(savedInstanceState);
  }

  /**
   * Fills only fields that still hold their empty marker (-1 or null). onCreate restores from the
   * arguments first, so a later call from onViewStateRestored cannot overwrite those values.
   */
  private void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    if (amountInPs == -1) amountInPs = savedInstanceState.getLong(ARG_AMOUNT_PS);
    if (accountNoToShow == null) accountNoToShow = savedInstanceState.getString(ARG_ACCOUNT_NO_TO_SHOW);
    if (paymentPush == null) paymentPush = savedInstanceState.getParcelable(ARG_PAYMENT_PUSH);
    if (bankPayee == null) bankPayee = gson.fromJson(savedInstanceState.getString(ARG_PAYEE_BANK_ACCOUNT),
        BankAccountPayee.class);
    if (isImpsFlow == null) isImpsFlow = savedInstanceState.getBoolean(ARG_IS_IMPS_FLOW);
  }

  private void populateViews() {
    // The notify button starts hidden. showNotifyButton later fades it in after the 12 second
    // delay.
    notifyBtn.setVisibility(View.GONE);

    final com.bumptech.glide.request.target.GlideDrawableImageViewTarget requestBuilder =
        new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(waitingIv);

    Glide.with(getActivity())
        .load(Integer.valueOf(R.drawable.banks_waiting_loader))
        .into(requestBuilder);

    amountTv.setText(currencyService.getCurrentCurrencyUtil().formatAmount(amountInPs));

    boolean useGenericAccountMsg = ifiService.shouldShowGenericP2BMsgs(true);
    // When the generic message applies, the account text is the bare account string. Otherwise it
    // is wrapped in the IMPS or NEFT template.
    accountTv.setText(useGenericAccountMsg ? accountNoToShow :
      (isImpsFlow
          ? getString(R.string.bank_transfer_account_details_imps, accountNoToShow)
          : getString(R.string.bank_transfer_account_details_neft, accountNoToShow)));

    int msgResId;
    if (useGenericAccountMsg) {
      msgResId = R.string.bank_transfer_transferring_money_msg_generic;
    } else if (isImpsFlow) {
      msgResId = R.string.bank_transfer_transferring_money_msg_imps;
    } else {
      msgResId = R.string.bank_transfer_transferring_money_msg_neft;
    }
    transferMsgTv.setText(getString(msgResId));
  }

  /**
   * Opens the endpoint's inbox path as a view intent and tells the listener. It then closes the
   * dialog, which also triggers the onDismiss report.
   */
  @OnClick(R.id.notify_me_btn) protected void onNotifyMeClicked() {
    Activity activity = getActivity();
    if (activity == null) return;
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(zetaEndpoint + "inbox")));
    if (listener != null) listener.onNotifyRequested();
    FragmentUtils.dismissDialog((Activity) getActivity(), (DialogFragment) this);
  }

  public static TransferringMoneyDialog newInstance(long amountInPs, String accountNo,
    PaymentInstruction paymentPush, BankAccountPayee payee, boolean isImpsFlow) {
    TransferringMoneyDialog dialog = new TransferringMoneyDialog();
    Bundle fragArguments = new Bundle();
    putArguments(fragArguments, amountInPs, accountNo, paymentPush, payee, isImpsFlow);
    dialog.setArguments(fragArguments);
    // Not cancelable, so the user cannot close the dialog by back press or by tapping outside
    // while the transfer is in progress.
    dialog.setCancelable(false);

    return dialog;
  }

  public void setListener(PaymentDismissListener listener) {
    this.listener = listener;
  }

  /**
   * The listener receives whatever has been gathered so far, and any of these values may still be
   * null. The listener is not part of the saved state, so a recreated dialog reports nothing
   * unless setListener is called again.
   */
  @Override public void onDismiss(DialogInterface dialog) {
    paymentStatusFetcher.cancel();
    notifyBtnDisplayHandler.removeCallbacks(notifyBtnDisplayRunnable);
    if (listener != null) listener.onPaymentDismissed(amountInPs, paymentReceipt, bankerPaymentState,
        throwable, errorMsg, isImpsFlow);
    super.onDismiss(dialog);
  }

  /**
   * onPaymentDismissed fires on every dismissal. onNotifyRequested fires only when the notify
   * button is pressed, just before that dismissal.
   */
  public interface PaymentDismissListener {
    void onPaymentDismissed(long amountInPs, PaymentReceipt receipt, PaymentStatus status,
        Throwable throwable, String errorMsg, boolean isImpsFlow);
    void onNotifyRequested();
  }
}
