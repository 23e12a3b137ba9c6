/*
 * Renders a dormancy fee receipt from the fixed template detailedDormancyFeeReceipt in a window
 * that fades in and closes on an outside touch. A deep link is checked with
 * isDormancyFeeReceiptUri and turned into an Intent by newIntentFromUri. onCreate then copies
 * those extras into fields, sets up the toolbar and builds a ZetletView whose data comes from
 * buildTemplateData. Tap actions come back through handle, where a dismiss action behaves like the
 * back button. A runnable posted in onCreate acts after five minutes unless onDestroy removes it
 * first.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.PaymentService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.TemplateToolbarBinding;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.config.RemoteConfigManager;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

public class TemplatedDormancyFeeReceiptActivity extends BaseActivity<TemplateToolbarBinding> implements ZetletView.ActionHandler {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;

  @BindView(R.id.template_view)
  RelativeLayout templateLayout;

  @Inject
  TemplateService templateService;

  @Inject
  TemplateErrorReporter templateErrorLogger;

  @Inject
  GatekeeperManager gatekeeperService;

  @Inject
  PaymentService paymentService;

  @Inject
  UserProfileService userProfileService;

  @Inject
  RemoteConfigManager remoteConfigService;

  @Inject
  ZetletService zetletService;

  /**
   * Deep link authority that isDormancyFeeReceiptUri requires, compared case-sensitively.
   */
  public static final String DORMANCY_FEE_DEEPLINK_AUTHORITY = "dormancyFeeReceipt";

  private static final long AUTO_DISMISS_TIME = 300000L; //300000 ms = 5 mins

  /**
   * These serve as query parameter names, extra names and template data keys; ARG_IMAGE_URL is
   * only read from the URI, and its value is stored under ARG_ICON_URL.
   */
  public static final String ARG_IMAGE_URL = "imgUrl";
  public static final String ARG_TITLE = "title";
  public static final String ARG_RECEIPT_ID = "receiptID";
  public static final String ARG_TIME = "time";
  public static final String ARG_AMOUNT = "amount";
  public static final String ARG_DEBITS = "debits";
  public static final String ARG_ICON_URL = "iconUrl";

  private String receiptId;
  private String time;
  private String debits;
  private String amount;
  private String iconUrl;
  private String title;

  private ZetletView rootView;

  /**
   * A tap action URL must carry this authority and this id query value, both compared
   * case-insensitively, for handle to dismiss the receipt.
   */
  private static final String KEY_INTERNAL_ZETLET_ACTION = "internalZetletAction";
  private static final String KEY_DISMISS_RECEIPT = "dismissReceipt";

  private static final String templateId = "detailedDormancyFeeReceipt";

  private static final Gson gson = new Gson();

  /**
   * When set, this is started on back press and by the timer; when null, both paths just close the
   * screen.
   */
  private Intent intentToFireOnDismiss;

  /**
   * Created during field initialisation on the UI thread; onDestroy removes the pending runnable
   * so it cannot fire for a destroyed activity.
   */
  private final Handler autoDismissHandler = new Handler();

  /**
   * Shared by every template view added: full width, with height sized to its content.
   */
  private static final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);

  /**
   * Returns true only when the authority matches exactly and at least one of receiptID, debits,
   * time or amount is non-blank. For example, a link carrying only title and imgUrl returns false.
   */
  public static boolean isDormancyFeeReceiptUri(@NonNull Uri data) {
    return data.getAuthority().equals(DORMANCY_FEE_DEEPLINK_AUTHORITY) &&
        (!StringUtils.isBlank(data.getQueryParameter(ARG_RECEIPT_ID)) ||
            !StringUtils.isBlank(data.getQueryParameter(ARG_DEBITS)) ||
            !StringUtils.isBlank(data.getQueryParameter(ARG_TIME)) ||
            !StringUtils.isBlank(data.getQueryParameter(ARG_AMOUNT)));
  }

  private final Runnable autoDismissRunnable = () -> {
    // With a dismiss intent set and the app in the foreground, the timer opens that intent and
    // leaves this activity running; otherwise it simply finishes.
    if (intentToFireOnDismiss != null && ZetaApplication.getInstance().isAppInForeground()) {
      startActivity(intentToFireOnDismiss);
    } else {
      finish();
    }
  };

  /**
   * Copies only non-blank parameters, so absent ones read back as null in readIntentExtras. For
   * example, amount=150 with a blank time yields an intent that holds only amount.
   */
  public static Intent newIntentFromUri(@NonNull Context context, @NonNull Uri parsedSource) {
    Intent returnIntent = new Intent(context, TemplatedDormancyFeeReceiptActivity.class);
    if (!StringUtils.isBlank(parsedSource.getQueryParameter(ARG_RECEIPT_ID))) {
      returnIntent.putExtra(ARG_RECEIPT_ID,
          parsedSource.getQueryParameter(ARG_RECEIPT_ID));
    }
    if (!StringUtils.isBlank(parsedSource.getQueryParameter(ARG_TIME))) {
      returnIntent.putExtra(ARG_TIME,
          parsedSource.getQueryParameter(ARG_TIME));
    }
    if (!StringUtils.isBlank(parsedSource.getQueryParameter(ARG_AMOUNT))) {
      returnIntent.putExtra(ARG_AMOUNT,
          parsedSource.getQueryParameter(ARG_AMOUNT));
    }
    if (!StringUtils.isBlank(parsedSource.getQueryParameter(ARG_DEBITS))) {
      returnIntent.putExtra(ARG_DEBITS,
          parsedSource.getQueryParameter(ARG_DEBITS));
    }
    if (!StringUtils.isBlank(parsedSource.getQueryParameter(ARG_IMAGE_URL))) {
      returnIntent.putExtra(ARG_ICON_URL,
          parsedSource.getQueryParameter(ARG_IMAGE_URL));
    }
    if (!StringUtils.isBlank(parsedSource.getQueryParameter(ARG_TITLE))) {
      returnIntent.putExtra(ARG_TITLE,
          parsedSource.getQueryParameter(ARG_TITLE));
    }
    return returnIntent;
  }

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection comes before readIntentExtras and loadTemplate, which use the injected services,
    // and ButterKnife.bind must follow setContentLayout so the toolbar and template container
    // exist.
    ZetaApplication.getComponent(this).inject(this);
    setContentLayout(R.layout.generic_templated_view_activity);
    getWindow().getAttributes().windowAnimations = R.style.FadeInDialogAnimation;
    // Touching outside the window bounds finishes the activity.
    setFinishOnTouchOutside(true);

    ButterKnife.bind(this);

    // The fields must be filled before loadTemplate, because buildTemplateData reads them.
    readIntentExtras();

    setupToolbar();

    loadTemplate();

    autoDismissHandler.postDelayed(autoDismissRunnable, AUTO_DISMISS_TIME);
  }

  private void readIntentExtras() {
    receiptId = getIntent().getStringExtra(ARG_RECEIPT_ID);
    time = getIntent().getStringExtra(ARG_TIME);
    debits = getIntent().getStringExtra(ARG_DEBITS);
    amount = getIntent().getStringExtra(ARG_AMOUNT);
    iconUrl = getIntent().getStringExtra(ARG_ICON_URL);
    title = getIntent().getStringExtra(ARG_TITLE);
  }

  private void setupToolbar() {
    toolbarTitle.setText(R.string.dormancy_receipt);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    // The up arrow shown here is routed to onBackPressed by onOptionsItemSelected.
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean returnVal;
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      returnVal = true;
    } else {
      returnVal = super.onOptionsItemSelected(item);
    }
    return returnVal;
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed finishes this activity first, and the dismiss intent is then started
    // from the finishing activity.
    super.onBackPressed();
    if (intentToFireOnDismiss != null) {
      startActivity(intentToFireOnDismiss);
    }
  }

  /**
   * Any exception while fetching, creating or loading the template, including malformed debits
   * JSON, is logged and leaves the container empty. A null template info or a null ZetletView also
   * leaves it empty.
   */
  private void loadTemplate() {

    if (!StringUtils.isBlank(templateId)) {
      try {
        TemplateInfo templateInfo = templateService.getTemplate(templateId);
        if (templateInfo != null) {
          rootView = zetletService.createZetlet(this, templateInfo.getTemplate());
          if (rootView == null) {
            Timber.e("Template not found - " + templateId);
          } else {
            // Errors raised later while the template runs are reported to templateErrorLogger
            // together with the template id.
            rootView.setExceptionHandler(exception -> templateErrorLogger.reportTemplatingError(templateId, exception));
            zetletService.loadTemplate(rootView, templateInfo.getDataTemplate(), buildTemplateData());
            templateLayout.addView(rootView, layoutParams);
            // Once the handler is set, tap actions from the attached view reach handle below.
            rootView.setElementActionHandler(this);
          }
        }
      } catch (Exception e) {
        Timber.w(e, "Could not draw template " + templateId);
      }
    }
  }

  /**
   * addProperty with a null string stores a JSON null, so missing extras appear as null values
   * rather than absent keys. Gatekeeper values are serialised as a nested tree, and userID is
   * added only when a profile exists.
   */
  private JsonObject buildTemplateData() {
    JsonObject data = new JsonObject();

    data.addProperty(ARG_RECEIPT_ID, receiptId);
    data.addProperty(ARG_TIME, time);
    // debits, when present, must be JSON text. Gson throws on malformed input, and the exception
    // is caught in loadTemplate.
    if (debits != null) {
      data.add(ARG_DEBITS, new JsonParser().parse(debits));
    }
    data.addProperty(ARG_AMOUNT, amount);
    data.addProperty(ARG_TITLE, title);
    data.addProperty(ARG_ICON_URL, iconUrl);
    data.add("gatekeepers", gson.toJsonTree(gatekeeperService.getValues()));
    if (userProfileService.getUserProfile() != null) {
      data.addProperty("userID", userProfileService.getUserProfile().getUserId());
    }
    return data;
  }

  @Override
  protected void onDestroy() {
    // Cancels the auto-dismiss timer and releases the template view before the activity is torn
    // down.
    autoDismissHandler.removeCallbacks(autoDismissRunnable);
    if (rootView != null) {
      rootView.destroy();
    }
    super.onDestroy();
  }

  @Override
  public boolean handle(List<ZetletAction> list) {
    Timber.d("On handle actions called with actions: " + Arrays.toString(list.toArray()));
    boolean isConsoomed = false;

    // Only tap actions are considered, and one with a blank URL is skipped. Each matching dismiss
    // action calls onBackPressed, and the return value tells the template view whether any action
    // was consumed.
    for(ZetletAction action : ElementUtils.filterActionsByType("tap", list)) {
      if(action != null && !StringUtils.isBlank(action.getUrl())) {
        Uri actionUri = Uri.parse(action.getUrl());
        if(KEY_INTERNAL_ZETLET_ACTION.equalsIgnoreCase(actionUri.getAuthority()) &&
            KEY_DISMISS_RECEIPT.equalsIgnoreCase(actionUri.getQueryParameter("id"))) {
          onBackPressed();
          isConsoomed = true;
        }
      }
    }
    return isConsoomed;
  }
}
