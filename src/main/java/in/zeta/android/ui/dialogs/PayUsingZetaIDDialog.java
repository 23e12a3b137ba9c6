/*
 * Shows a payment confirmation for a merchant and sends a push payment once the user completes the
 * slide gesture. newInstance packs the payment details into the fragment arguments. onCreateView
 * injects dependencies, reads the arguments back through loadArguments and fills the labels in
 * populateViews. onViewCreated wires the slide listener that calls startPushPayment, which picks
 * one of two door clients and hands the result to callbacks that record analytics and recents,
 * show a receipt or an error dialog, and dismiss this dialog. The progress dialog field is shared
 * with onDestroyView so that a pending one closes with the view.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.PaymentService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.payment.PaymentRetryableException;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zms.ZmsDoorClient;
import in.zeta.android.client.PaymentDoorClient;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CurrencyUtil;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.ImageLoader;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.databinding.PayUsingZetaIdBinding;
import in.zeta.android.ui.activity.HomeActivity;
import in.zeta.android.ui.activity.TemplatedPaymentReceiptActivity;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.payment.PushPaymentRequest;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.door.model.ServerError;
import in.zeta.apollo.door.DoorServiceException;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;
import in.zeta.apollo.widgets.ui.widgets.SlideButtonHelper;

import java.lang.reflect.Type;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class PayUsingZetaIDDialog extends BaseBindingDialog<PayUsingZetaIdBinding> {

  /**
   * Called from the failure path only, after the user leaves the error dialog; the flag it
   * receives is the retryable result computed in onFailure.
   */
  public interface DismissListener {
    void onDismiss(boolean paymentFailed);
  }

  private static final Type PUSH_PAYMENT_REQUEST_TYPE;
  /**
   * Shared parser that turns the serialized request argument into a PushPaymentRequest when the
   * slide completes.
   */
  private static final Gson gson;
  /**
   * Passed with the payment future to FutureUtils.addCallback; onFailure maps TimeoutException and
   * CancellationException to the network-error text.
   */
  private static final long PUSH_PAYMENT_TIMEOUT_SECONDS = 30;
  private static final String RECEIPT_PUSH_SRC_TYPE = "pushPayment";
  /**
   * Bundle keys written by newInstance and read by loadArguments; the source and currency-code
   * keys are literals repeated in both places, so a rename must change each occurrence.
   */
  private static final String ARG_AMOUNT_PAISE = "ARG_AMOUNT_PAISE";
  private static final String ARG_CREDIT_ADDRESS = "ARG_CREDIT_ADDRESS";
  private static final String ARG_NAME = "ARG_NAME";
  private static final String ARG_PIC_URL = "ARG_PIC_URL";
  private static final String ARG_SHOP_ID = "ARG_SHOP_ID";
  private static final String ARG_LAUNCHED_FROM_QR_CODE = "ARG_LAUNCHED_FROM_QR_CODE";
  private static final String ARG_PAYMENT_PUSH = "ARG_PAYMENT_PUSH";
  private static final String ARG_REQUEST_VALIDITY_TIME = "ARG_REQUEST_VALIDITY_TIME";
  private static final String ARG_PAYMENT_REQUEST_ID = "ARG_PAYMENT_REQUEST_ID";
  private static final String ARG_ATTRS_JSON = "ARG_ATTRS_JSON";

  private String shopId;
  private String source;
  /**
   * Kept as a string and parsed with Long.parseLong wherever it is used, so a non-numeric value
   * throws NumberFormatException in populateViews and in the slide handler.
   */
  private String amountInPaise;
  private String creditAddress;
  private String name;
  private String picUrl;
  private boolean launchedFromQRCode;
  /**
   * JSON of the request, parsed only when the slide completes.
   */
  private String serializedPushPaymentRequest;
  private CurrencyUtil currencyUtil;
  private String currencyCode;
  private DismissListener dismissListener;
  /**
   * Latest progress dialog, kept so onDestroyView can dismiss it if the payment is still pending.
   */
  private ProgressDialog progressDialog;

  @BindView(R.id.slide_button)
  SlideButton slideButton;
  @BindView(R.id.tv_merchant_name)
  TextView merchantName;
  @BindView(R.id.tv_merchant_zeta_id)
  TextView merchantZetaID;
  @BindView(R.id.iv_merchant_profile_pic)
  ImageView merchantLogo;
  @BindView(R.id.notification_amount)
  TextView amount;

  /**
   * The injected fields stay null when onCreateView skips injection for a finishing activity.
   */
  @Inject
  PaymentService paymentService;
  @Inject
  @Named("bgpool")
  ThreadPoolService threadPoolService;
  @Inject
  ZmsDoorClient zmsDoorClient;
  @Inject
  PaymentDoorClient paymentDoorClient;
  @Inject
  WalletManager walletService;
  @Inject
  CurrencyRepository currencyService;
  @Inject
  IfiConfigManager ifiService;
  @Inject
  ZetaAnalyticsManager zetaAnalyticsManager;
  @Inject
  RecentTxnService recentTxnService;
  @Inject
  GatekeeperManager gatekeeperService;

  /**
   * Stores all nine values as arguments so they survive fragment recreation; the amount is the
   * string later parsed as a long, and the currency code is read directly in onCreateView instead
   * of through loadArguments.
   */
  public static PayUsingZetaIDDialog newInstance(String amount, String creditAddress, String name,
      String picUrl, String shopId, boolean launchedFromQRCode, String serializedPushPaymentRequest,
      String source, String currencyCode) {
    PayUsingZetaIDDialog dialog = new PayUsingZetaIDDialog();
    Bundle bundle = new Bundle();
    bundle.putString(ARG_AMOUNT_PAISE, amount);
    bundle.putString(ARG_CREDIT_ADDRESS, creditAddress);
    bundle.putString(ARG_NAME, name);
    bundle.putString(ARG_PIC_URL, picUrl);
    bundle.putString(ARG_SHOP_ID, shopId);
    bundle.putBoolean(ARG_LAUNCHED_FROM_QR_CODE, launchedFromQRCode);
    bundle.putString(ARG_PAYMENT_PUSH, serializedPushPaymentRequest);
    bundle.putString("source", source);
    bundle.putString("ARG_CURRENCY_CODE", currencyCode);
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override protected int getBindingVariable() {
    return 1;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    View view = bindView(inflater, R.layout.dialog_pay_using_zeta_id, container, false);
    // The view is always inflated, but binding, injection and view setup are skipped for a
    // finishing activity, leaving the bound fields null.
    if (!getActivity().isFinishing()) {
      ButterKnife.bind(this, view);
      ZetaApplication.getComponent(getActivity()).inject(this);
      // Read before loadArguments because populateViews needs currencyUtil to format the amount.
      currencyCode = getArguments().getString("ARG_CURRENCY_CODE");
      currencyUtil = currencyService.getCurrencyUtil(currencyCode);
      // Arguments must be loaded before populateViews reads the fields.
      loadArguments();
      populateViews();
    }
    return view;
  }

  private void loadArguments() {
    Bundle args = getArguments();
    shopId = args.getString(ARG_SHOP_ID);
    amountInPaise = args.getString(ARG_AMOUNT_PAISE);
    name = args.getString(ARG_NAME);
    creditAddress = args.getString(ARG_CREDIT_ADDRESS);
    picUrl = args.getString(ARG_PIC_URL);
    launchedFromQRCode = args.getBoolean(ARG_LAUNCHED_FROM_QR_CODE, false);
    serializedPushPaymentRequest = args.getString(ARG_PAYMENT_PUSH);
    source = args.getString("source");
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A null slideButton means binding was skipped in onCreateView, so no listener is attached.
    if (slideButton == null) {
      return;
    }
    slideButton.setSlideButtonListener(new SlideButton.Listener() {
      @Override public void onSlideCompleted() {
        Bundle bundle = new Bundle();
        // The amount goes into the event only when present; for example "15000" is sent as 15000L.
        if (!StringUtils.isBlank(amountInPaise)) {
          bundle.putLong("amount", Long.parseLong(amountInPaise));
        }
        // The event name depends on how the dialog was opened, QR code or shop ID.
        if (launchedFromQRCode) {
          zetaAnalyticsManager.trackEvent("QRCode_Send_Amount_Initiated", bundle);
        } else {
          zetaAnalyticsManager.trackEvent("ShopID_Send_Amount_Initiated", bundle);
        }
        startPushPayment();
      }

      @Override public void onProgressChanged(int progress) {

      }

      // Selection handling is delegated to the shared slide-button helper.
      @Override public void onSlideViewSelected(View slideView) {
        SlideButtonHelper.onSlideViewSelected(this, slideView);
      }
    });
  }

  private boolean isShortcut() {
    // Calling equals on the literal makes a null source return false.
    return "shortcut".equals(source);
  }

  /**
   * The progress dialog cannot be cancelled, so the user cannot act again until a callback
   * dismisses it or this dialog's view goes. The gatekeeper flag defaults to false, so the payment
   * door client is used unless the flag is on.
   */
  private void startPushPayment() {
    ProgressDialog dialog = new ProgressDialog(getActivity());
    // Stored so onDestroyView can close it if the view goes before a callback runs.
    progressDialog = dialog;
    dialog.setCancelable(false);
    dialog.setTitle(R.string.please_wait);
    dialog.setMessage(getString(R.string.processing_payment));
    dialog.show();
    Timber.d("Initiate payment request time: %s", System.currentTimeMillis());

    final PushPaymentRequest pushPaymentRequest = gson.fromJson(serializedPushPaymentRequest, PushPaymentRequest.class);
    // Both clients return a future of PaymentReceipt, handled by the same callback below.
    FutureUtils.addCallback(gatekeeperService.isEnabled("app.enable_push_payment_via_zms", false)
            ? zmsDoorClient.requestPushPayment(pushPaymentRequest)
            : paymentDoorClient.requestPushPayment(pushPaymentRequest), new FutureCallback<PaymentReceipt>() {
      @Override public void onSuccess(final PaymentReceipt paymentReceipt) {
        // Success is tracked with status 1 under the QRCode or ShopID event name.
        trackTxnStatus(true, launchedFromQRCode);
        Timber.d("Initiate payment response time: %s", System.currentTimeMillis());
        // A recent entry is added only when a shop id or a credit address exists; the shortcut
        // path uses the overload without shop id and always passes true.
        if (!StringUtils.isBlank(shopId) || !StringUtils.isBlank(creditAddress)) {
          if (isShortcut()) {
            recentTxnService.addRecentTransaction(name, picUrl, creditAddress, true);
          } else {
            recentTxnService.addRecentTransaction(name, shopId, picUrl, creditAddress, launchedFromQRCode);
          }
        }
        // Analytics and recents are recorded even when the activity has gone; only the UI steps
        // and the wallet refresh need a live activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
          Intent destinationIntent = new Intent(getActivity(), HomeActivity.class);
          destinationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // The progress dialog closes before the receipt launches, and this dialog is dismissed
          // after it.
          DialogUtils.dismissSafely(getActivity(), dialog);
          TemplatedPaymentReceiptActivity.launchReceiptIfPending(getActivity(), paymentService, paymentReceipt,
                  destinationIntent, RECEIPT_PUSH_SRC_TYPE);
          FragmentUtils.dismissDialog((Activity) getActivity(), (DialogFragment) PayUsingZetaIDDialog.this);

          // fetch wallet details post payment completion
          threadPoolService.execute(() -> walletService.fetchWallet());
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        Timber.d("End time: %s", System.currentTimeMillis());
        Timber.w(throwable, "Payment failed");
        if (getActivity() != null && !getActivity().isFinishing()) {
          // Generic failure text by default, replaced below by network or insufficient-balance
          // text.
          int titleId = R.string.oops_something_went_wrong;
          int message = R.string.payment_failure_msg;
          if (throwable instanceof CancellationException || throwable instanceof TimeoutException) {
            titleId = R.string.network_error;
            message = R.string.network_error_msg;
          }
          boolean isFailureRetryable = false;
          // Only a DoorServiceException can be marked retryable; for example a timeout shows the
          // network error and passes false, while a retryable server error with code 3 shows the
          // insufficient-balance text and passes true.
          if (throwable instanceof DoorServiceException) {
            DoorServiceException exception = (DoorServiceException) throwable;
            ServerError error = exception.getErrorResponse().error;
            if (PaymentRetryableException.isRetryable(error.type, error.message, error.attributes)) {
              isFailureRetryable = true;
              if (3 == PaymentRetryableException
                      .getErrorCode(error.type, error.message, error.attributes)) {
                titleId = R.string.insufficient_balance_title;
                message = R.string.insufficient_balance_msg;
              }
            }
          }
          DialogUtils.dismissSafely(getActivity(), dialog);
          // Final copy so the lambda below can capture the decision.
          final boolean retryable = isFailureRetryable;
          // The listener hears the retryable flag through the callback handed to
          // ConfirmDialogs.show, tinted with the binding's primary colour.
          ConfirmDialogs.show(getActivity(), getString(titleId), R.drawable.error_icon, getString(message),
                  getString(R.string.okay), () -> {
                    if (dismissListener != null) {
                      dismissListener.onDismiss(retryable);
                    }
                  }, bindingViewModel.getColorModel().getPrimaryTop());
          // This dialog is dismissed right after the error dialog appears, so the listener must
          // not rely on this dialog's views.
          FragmentUtils.dismissDialog((Activity) getActivity(), (DialogFragment) PayUsingZetaIDDialog.this);
        }
      }
    }, PUSH_PAYMENT_TIMEOUT_SECONDS);
  }

  /**
   * Sends, for example, "QRCode_TxnStatus_Displayed" with status 1 for a success launched from a
   * QR code.
   */
  private void trackTxnStatus(boolean success, boolean launchedFromQRCode) {
    Bundle bundle = new Bundle();
    bundle.putInt("status", success ? 1 : 0);
    String screen = launchedFromQRCode ? "QRCode" : "ShopID";
    zetaAnalyticsManager.trackEvent(screen + "_TxnStatus_Displayed", bundle);
  }

  @Override public void onDestroyView() {
    // The dialog of a payment still pending is dismissed, so it does not outlive the window.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    super.onDestroyView();
  }

  @OnClick
  protected void onCloseClick() {
    // Wired to the cancel button by the view binding.
    FragmentUtils.dismissDialog((Activity) getActivity(), (DialogFragment) this);
  }

  /**
   * A blank name or amount leaves the layout's default text. The amount string is parsed and then formatted
   * with the currency's util. The Zeta ID row is hidden when there is no shop id.
   */
  private void populateViews() {
    if (!StringUtils.isBlank(name)) {
      merchantName.setText(name);
    }
    ImageLoader.load(merchantLogo, picUrl, R.drawable.z_merchant_default_icon);
    if (!StringUtils.isBlank(amountInPaise)) {
      amount.setText(currencyUtil.formatAmount(Long.parseLong(amountInPaise)));
    }
    if (!StringUtils.isBlank(shopId)) {
      merchantZetaID.setText(String.format(getString(R.string.business_zeta_id), shopId));
    } else {
      merchantZetaID.setVisibility(View.GONE);
    }
  }

  /**
   * The listener is not kept in the arguments, so a recreated dialog has none until it is set
   * again.
   */
  public void setDismissListener(DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  static {
    PUSH_PAYMENT_REQUEST_TYPE = new TypeToken<PushPaymentRequest>() {
    }.getType();
    gson = new Gson();
  }
}
