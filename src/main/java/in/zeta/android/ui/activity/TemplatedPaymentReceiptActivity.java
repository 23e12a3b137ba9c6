/*
 * Shows a payment receipt by rendering a fixed template into a view and filling it with payment
 * data taken from the launching intent. The data comes from one of three sources: a JSON string
 * extra, a receipt ID fetched asynchronously from PaymentService, or a PaymentReceipt parcelable
 * that buildTemplateData wraps. renderTemplate runs once in onCreate and again after a successful
 * fetch, replacing the earlier view each time. A five-minute timer closes the screen or opens a
 * follow-up intent. The shown receipt ID is recorded so that launchReceiptIfPending skips it
 * later, and static helpers build launch intents from deep-link URIs.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sodexo.philippines.R;

import timber.log.Timber;

import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.PaymentService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.TemplateToolbarBinding;
import in.zeta.android.payment.PaymentInfoResponse;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.apollo.auth2.NeedAuthenticationException;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.config.RemoteConfigManager;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class TemplatedPaymentReceiptActivity extends BaseActivity<TemplateToolbarBinding> implements ZetletView.ActionHandler {
	public static final String ARG_RECEIPT_ID = "receiptID";
	public static final String ARG_PAYMENT_INFO = "paymentInfoObject";
	public static final String ARG_SOURCE = "source";
	public static final String PAYMENT_RECEIPT_DEEPLINK_AUTHORITY = "paymentReceipt";
	private static final String KEY_INTERNAL_ZETLET_ACTION = "internalZetletAction";
	private static final String KEY_DISMISS_RECEIPT = "dismissReceipt";

	/**
	 * 1000 * 60 * 5 = 300000 ms, which is five minutes after onCreate.
	 */
	private static final long AUTO_DISMISS_TIME = 1000 * 60 * 5;
	private final static String templateId = "detailedPushPaymentReceipt";

	/**
	 * Shared by every render: full width, height wrapping the template content.
	 */
	private static final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	public static final String ARG_INTENT_TO_FIRE_ON_DISMISS = "intentToFireOnDismiss";
	public static final String ARG_PAYMENT_RECEIPT = "paymentReceipt";

	private static final Gson gson = new Gson();

	@BindView(R.id.template_view)
	RelativeLayout templateLayout;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@Inject
	TemplateService templateService;
	@Inject
	ZetletService zetletService;
	@Inject
	PaymentService paymentService;
	@Inject
	UserProfileService userProfileService;
	@Inject
	TemplateErrorReporter templateErrorLogger;
	@Inject
	GatekeeperManager gatekeeperService;
	@Inject
	RemoteConfigManager remoteConfigService;

	private ZetletView rootView;
	/**
	 * Holds the data handed to the template. Set from the JSON extra, from a fetched response, or
	 * lazily by buildTemplateData.
	 */
	private JsonObject paymentInfoObject;
	private String receiptId;
	private String source;
	private Intent intentToFireOnDismiss;
	private PaymentReceipt paymentReceipt;
	private final Handler autoDismissHandler = new Handler();

	@Override
	protected int getBindingVariable() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before renderTemplate and notifyPaymentService, which use the
		// injected services. ButterKnife.bind must come before setupToolbar, which reads the bound
		// toolbar views.
		ZetaApplication.getComponent(this).inject(this);
		setContentLayout(R.layout.generic_templated_view_activity);
		getWindow().getAttributes().windowAnimations = R.style.FadeInDialogAnimation;
		setFinishOnTouchOutside(true);
		ButterKnife.bind(this);
		// Must run before renderTemplate, because it fills paymentInfoObject, source and
		// paymentReceipt.
		loadIntentExtras();
		setupToolbar();
		renderTemplate();
		autoDismissHandler.postDelayed(autoDismissRunnable, AUTO_DISMISS_TIME);
		notifyPaymentService();
	}

	/**
	 * Records the receipt ID as shown, so that launchReceiptIfPending finds it through
	 * hasShownReceipt and does not open the same receipt again.
	 */
	private void notifyPaymentService() {
		if (paymentReceipt != null && !StringUtils.isBlank(paymentReceipt.getReceiptID())) {
			paymentService.addShownReceipt(paymentReceipt.getReceiptID());
		}
	}

	private void loadIntentExtras() {
		receiptId = getIntent().getStringExtra(ARG_RECEIPT_ID);
		source = getIntent().getStringExtra(ARG_SOURCE);
		intentToFireOnDismiss = getIntent().getParcelableExtra(ARG_INTENT_TO_FIRE_ON_DISMISS);
		paymentReceipt = getIntent().getParcelableExtra(ARG_PAYMENT_RECEIPT);
		if (!StringUtils.isBlank(getIntent().getStringExtra(ARG_PAYMENT_INFO))) {
			try {
				paymentInfoObject = gson.fromJson(getIntent().getStringExtra(ARG_PAYMENT_INFO), JsonObject.class);
			} catch (JsonParseException e) {
				Timber.w(e, "Invalid payment info, skipping display of receipt screen");
				ToastUtils.showToast(this, getString(R.string.payment_receipt_not_found));
				finish();
			}
		} else if (!StringUtils.isBlank(receiptId)) {
			// Receipt-ID path: onCreate renders first with fallback data. The callback then
			// re-renders with the fetched data, and renderTemplate swaps out the earlier view.
			ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), getString(R.string.fetching_info));
			progressDialog.setCancelable(false);
			progressDialog.show();
			Futures.addCallback(paymentService.fetchPaymentInfo(null, receiptId, null),
					new FutureCallback<PaymentInfoResponse>() {
						@Override
						public void onSuccess(PaymentInfoResponse response) {
							DialogUtils.dismissSafely(TemplatedPaymentReceiptActivity.this, progressDialog);
							if (response == null || response.authorizationReceipt == null) {
								ToastUtils.showToast(TemplatedPaymentReceiptActivity.this, getString(R.string.payment_receipt_not_found));
								finish();
							} else {
								// Converts the response object to a JsonObject through a JSON
								// round trip, so the template sees the response's field names as
								// keys.
								paymentInfoObject = gson.fromJson(gson.toJson(response), JsonObject.class);
								renderTemplate();
							}
						}

						@Override
						public void onFailure(Throwable t) {
							DialogUtils.dismissSafely(TemplatedPaymentReceiptActivity.this, progressDialog);
							if (t instanceof NeedAuthenticationException) {
								ToastUtils.showToast(TemplatedPaymentReceiptActivity.this, R.string.need_to_authenticate_mesage);
								finish();
							} else {
								Timber.w(t, "Receipt not found, skipping display of receipt screen");
								ToastUtils.showToast(TemplatedPaymentReceiptActivity.this, getString(R.string.payment_receipt_not_found));
								finish();
							}
						}
					},
					ExecutorProvider.getExecutor());

			// Returns early so the debug log below runs only for the JSON-extra path, or when no
			// source was given.
			return;
		}
		Timber.d("Template data: " + paymentInfoObject);
	}

	private void setupToolbar() {
		toolbarTitle.setText(R.string.title_activity_payment_receipt);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this screen first. Only then is the follow-up intent
		// started, when one was passed in.
		if (intentToFireOnDismiss != null) {
			startActivity(intentToFireOnDismiss);
		}
	}

	// Closes the receipt after a while, opening the follow-up screen when the user is logged in
	private final Runnable autoDismissRunnable = () -> {
		if (intentToFireOnDismiss == null || !ZetaApplication.getComponent(this).getUserAuthManager().isLoggedIn()) {
			finish();
		} else {
			startActivity(intentToFireOnDismiss);
		}
	};

	/**
	 * Fetches the template by its fixed ID and returns quietly if none exists. Any earlier view is
	 * removed and destroyed, so repeated calls leave exactly one view in the layout. Any exception
	 * is logged and leaves the layout as it was.
	 */
	private void renderTemplate() {
		if (!StringUtils.isBlank(templateId)) {
			try {
				TemplateInfo templateInfo = templateService.getTemplate(templateId);
				if (templateInfo == null) {
					return;
				}

				if (rootView != null) {
					templateLayout.removeView(rootView);
					rootView.destroy();
					rootView = null;
				}
				rootView = zetletService.createZetlet(this, templateInfo.getTemplate());
				if (rootView == null) {
					Timber.e("Template not found - "+templateId);
					return;
				}

				// Template errors raised while the view runs are reported under this template's
				// ID, not thrown.
				rootView.setExceptionHandler(exception -> templateErrorLogger.reportTemplatingError(templateId, exception));

				zetletService.loadTemplate(rootView, templateInfo.getDataTemplate(), buildTemplateData());
				templateLayout.addView(rootView, lp);
				// Taps inside the template are routed to handle.
				rootView.setElementActionHandler(this);
			} catch (Exception e) {
				Timber.w(e,"Could not draw template "+templateId);
			}
		}
	}

	/**
	 * Builds an object of the form {paymentInfo, source, gatekeepers, userID}. When no payment
	 * info exists, it becomes {"paymentReceipt": <serialized parcelable>} and is kept in the
	 * field, so later renders reuse it. userID is added only when a profile is available.
	 */
	private JsonObject buildTemplateData() {
		if (paymentInfoObject == null) {
			paymentInfoObject = new JsonObject();
			paymentInfoObject.add("paymentReceipt", gson.toJsonTree(paymentReceipt));
		}
		JsonObject templateData = new JsonObject();
		templateData.add("paymentInfo", paymentInfoObject);
		templateData.addProperty("source", source);
		templateData.add("gatekeepers", gson.toJsonTree(gatekeeperService.getValues()));
		if (userProfileService.getUserProfile() != null) {
			templateData.addProperty("userID", userProfileService.getUserProfile().getUserId());
		}
		return templateData;
	}

	@Override
	protected void onDestroy() {
		// Drops the pending auto-dismiss, so it cannot fire after the activity is destroyed.
		autoDismissHandler.removeCallbacks(autoDismissRunnable);
		if (rootView != null) {
			rootView.destroy();
		}
		super.onDestroy();
	}

	public static void start(Context context, JsonElement paymentInfoObject, String source) {
		Intent intent = new Intent(context, TemplatedPaymentReceiptActivity.class);
		// A null element gives a null extra, so loadIntentExtras falls through to the receipt-ID
		// path. FLAG_ACTIVITY_NEW_TASK lets the call work from a non-activity context.
		intent.putExtra(ARG_PAYMENT_INFO, paymentInfoObject == null ? null : gson.toJson(paymentInfoObject));
		intent.putExtra(ARG_SOURCE, source);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public boolean handle(List<ZetletAction> actions) {
		Timber.d("On handle actions called with actions: "+Arrays.toString(actions.toArray()));
		boolean handled = false;

		for (ZetletAction action : ElementUtils.filterActionsByType("tap", actions)) {
			if (action != null && !StringUtils.isBlank(action.getUrl())) {
				Uri uri = Uri.parse(action.getUrl());
				String schemaSpecificPart = uri.getAuthority();
				if (PAYMENT_RECEIPT_DEEPLINK_AUTHORITY.equalsIgnoreCase(schemaSpecificPart)) {
					ToastUtils.showToast(this, "Will show dialog from here");
					handled = true;
				} else if (KEY_INTERNAL_ZETLET_ACTION.equalsIgnoreCase(schemaSpecificPart)) {
					String actionString = uri.getQueryParameter("id");
					if (KEY_DISMISS_RECEIPT.equalsIgnoreCase(actionString)) {
						onBackPressed();
						handled = true;
					}
				}
			}
		}

		return handled;
	}

	/**
	 * Unlike handle, the authority match here is case-sensitive. A non-blank
	 * paymentInfoObject or receiptID query parameter is also required.
	 */
	public static boolean isPaymentReceiptUri(Uri uri) {
		// Example: authority paymentReceipt with ?receiptID=abc gives true. Authority
		// PaymentReceipt with the same query, or paymentReceipt with no query, gives false.
		return PAYMENT_RECEIPT_DEEPLINK_AUTHORITY.equals(uri.getAuthority())
				&& (!StringUtils.isBlank(uri.getQueryParameter(ARG_PAYMENT_INFO)) || !StringUtils.isBlank(uri.getQueryParameter(ARG_RECEIPT_ID)));
	}

	/**
	 * The URI query names are the same strings as the intent extras that loadIntentExtras reads.
	 * Only non-blank values are copied. Unlike start, no task flag is set.
	 */
	public static Intent createIntentFromUri(Context context, Uri uri) {
		Intent intent = new Intent(context, TemplatedPaymentReceiptActivity.class);
		if (!StringUtils.isBlank(uri.getQueryParameter(ARG_PAYMENT_INFO))) {
			intent.putExtra(ARG_PAYMENT_INFO, uri.getQueryParameter(ARG_PAYMENT_INFO));
		}
		if (!StringUtils.isBlank(uri.getQueryParameter(ARG_SOURCE))) {
			intent.putExtra(ARG_SOURCE, uri.getQueryParameter(ARG_SOURCE));
		}
		if (!StringUtils.isBlank(uri.getQueryParameter(ARG_RECEIPT_ID))) {
			intent.putExtra(ARG_RECEIPT_ID, uri.getQueryParameter(ARG_RECEIPT_ID));
		}

		return intent;
	}

	public static Intent createIntent(Context context, String paymentInfoObject, String source) {
		Intent intent = new Intent(context, TemplatedPaymentReceiptActivity.class);
		intent.putExtra(TemplatedPaymentReceiptActivity.ARG_PAYMENT_INFO, paymentInfoObject);
		intent.putExtra(TemplatedPaymentReceiptActivity.ARG_SOURCE, source);
		return intent;
	}

	public static void launchReceiptIfPending(Context context, PaymentService paymentService, PaymentReceipt paymentReceipt, Intent intentToFireOnDismiss, String source) {
		// Returns without launching when the receipt has no ID or the ID was already recorded as
		// shown by notifyPaymentService.
		if (paymentReceipt.getReceiptID() == null || paymentService.hasShownReceipt(paymentReceipt.getReceiptID())) {
			return;
		}

		Intent intent = new Intent(context, TemplatedPaymentReceiptActivity.class);
		intent.putExtra(TemplatedPaymentReceiptActivity.ARG_PAYMENT_RECEIPT, paymentReceipt);
		intent.putExtra(TemplatedPaymentReceiptActivity.ARG_INTENT_TO_FIRE_ON_DISMISS, intentToFireOnDismiss);
		intent.putExtra(TemplatedPaymentReceiptActivity.ARG_SOURCE, source);
		context.startActivity(intent);
	}
}
