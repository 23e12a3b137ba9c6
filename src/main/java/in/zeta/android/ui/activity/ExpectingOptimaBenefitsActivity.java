/*
 * Shows the support contact screen with chat, call, email and verify-email actions. onCreate
 * injects dependencies and picks the number to dial from a gatekeeper flag. It also works out,
 * once, from server time and two configured values, whether support is outside service hours. That
 * one flag drives both the greyed-out look set in updateContactOptions and the chat and call click
 * handlers, which open the support hours dialog instead of chat or the dialer. The email and
 * verify-email actions ignore the hours check.
 */
package in.zeta.android.ui.activity;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.config.AppConfigManager;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.DateUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.IntentUtils;
import in.zeta.android.databinding.ExpectingOptimaBinding;
import in.zeta.android.util.NeftTimeUtils;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpectingOptimaBenefitsActivity extends BaseActivity<ExpectingOptimaBinding> {

  private static final String CONTACT_TYPE_CHAT = "Chat";
  private static final String CONTACT_TYPE_EMAIL = "Email";
  private static final String CONTACT_TYPE_CALL = "Call";

  private static final String EVENT_ATTR_CONTACT_TYPE = "contactType";
  public static final String SHOPHOOK_ID_PROFILE_PAGE = "profilePage";

  @Inject @Named("serverStateManager") ServerStateManager serverStateManager;
  @Inject AppConfigManager appConfigService;
  @Inject GatekeeperManager gatekeeperService;
  @Inject IfiConfigManager ifiService;

  @BindView(R.id.container) ScrollView container;
  @BindView(com.sodexo.philippines.R.id.iv_chat_with_us) ImageView chatWithUsLayout;
  @BindView(com.sodexo.philippines.R.id.iv_call_us) ImageView callUsLayout;

  private boolean disableCallAndChatOption;
  private String phoneNumberToCall;

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_expecting_optima);
    ButterKnife.bind(this);
    setupToolbar();

    // Must run before the lines below, because they read the injected services.
    ZetaApplication.getComponent(this)
        .inject(this);

    // Corp users get the value from the IFI config, with the built-in number as fallback; every
    // other user gets the built-in number.
    phoneNumberToCall = gatekeeperService.isEnabled("android_is_corp_user", false)
        ? ifiService.getLogoUrlOr("+10005550100")
        : "+10005550100";

    // Evaluated only at creation, so the screen keeps its enabled or dimmed state even if service
    // hours begin or end while it stays open.
    disableCallAndChatOption = !NeftTimeUtils.isWithinServiceHours(serverStateManager.getServerTime(),
        appConfigService.getDefaultInt(8),
        appConfigService.getFeatureCount(24));
    updateContactOptions();
  }

  /**
   * Update layout states for views
   */
  private void updateContactOptions() {
    container.setVerticalScrollBarEnabled(false);

    /* Show/Hide Chat with us view based on gate-keeper flags */
    chatWithUsLayout.setVisibility(gatekeeperService.isEnabled("android_enable_chat_with_us_option", false)
        && !ifiService.isChatSupportDisabled(true) ? View.VISIBLE : View.GONE);
    /* -- Disabling UI elements completely if Support hours are out of range -- */
    if (disableCallAndChatOption) {
      // Greying and dimming only make the icons look disabled; they stay clickable, and the click
      // handlers check the same flag to show the hours dialog.
      desaturate(chatWithUsLayout);
      dimView(chatWithUsLayout);

      desaturate(callUsLayout);
      dimView(callUsLayout);
    }
  }

  /**
   * Disable UI elements visually if out of office hours
   *
   * @param v will be the View whose colour should be removed to make it look as a disabled view
   */
  private static void desaturate(final ImageView v) {
    // Saturation 0 turns the image greyscale, and the filter stays on the view until it is
    // replaced.
    ColorMatrix matrix = new ColorMatrix();
    matrix.setSaturation(0f);
    v.setColorFilter(new ColorMatrixColorFilter(matrix));
  }

  /**
   * Set opacity for UI elements visually if out of office hours
   *
   * @param view will be the View whose alpha should be set to 0.5f if support hours are out of range
   */
  private void dimView(final View view) {
    view.setAlpha(0.5f);
  }

  @OnClick
  protected void onChatWithUsClicked() {
    trackContactType(CONTACT_TYPE_CHAT);

    if (disableCallAndChatOption) {
      showSupportHoursDialog();
    } else {
      // Routes through the app's own zapp deep link with query-style parameters. setPackage limits
      // the ACTION_VIEW intent to this app's package when it is resolved.
      final Uri chatAppIntentUri = Uri.parse("sdp://zapp").buildUpon()
          .appendQueryParameter("paramsType", "query")
          .appendQueryParameter("zappID", "zendeskNewTicket")
          .build();

      final Intent chatAppIntent = new Intent(Intent.ACTION_VIEW, chatAppIntentUri);
      chatAppIntent.setPackage(getPackageName());
      startActivity(chatAppIntent);
    }
  }

  /**
   * Shows an "information" dialog with opening times when Chat and Call feature is unavailable
   */
  private void showSupportHoursDialog() {
    // The description format string receives the same two configured values used in the hours
    // check, formatted as dates, so the times shown match the check that blocked the action.
    final ConfigurableDialog dialog = ConfigurableDialog.newBlockingInstance(
        getString(R.string.support_office_timing_title),
        String.format(getString(R.string.support_office_timing_description),
            DateUtils.formatDate(appConfigService.getDefaultInt(8)),
            DateUtils.formatDate(appConfigService.getFeatureCount(24))),
        getString(R.string.ok), R.drawable.error_red_big, null, false,
        bindingViewModel.getColorModel().getPrimaryTop());
    FragmentUtils.showDialog(getSupportFragmentManager(), dialog, ConfigurableDialog.class.getSimpleName());
  }

  @OnClick
  protected void onCallUsClicked() {
    trackContactType(CONTACT_TYPE_CALL);

    if (disableCallAndChatOption) {
      showSupportHoursDialog();
    } else {
      // ACTION_DIAL opens the dialer with the number filled in and needs no run-time permission.
      startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumberToCall)));
    }
  }

  @OnClick
  protected void onEmailViewClicked() {
    trackContactType(CONTACT_TYPE_EMAIL);

    // Wrapping the email intent in a chooser lets the user pick the mail app each time instead of
    // a default being used.
    final Intent chooserIntent = Intent.createChooser(
        IntentUtils.createEmailIntent("support@company.example", "Information about ExampleCo", ""),
        getString(R.string.send_email));
    startActivity(chooserIntent);
  }

  @OnClick
  protected void onVerifyEmailClicked() {
    // Unlike the chat link, this intent has no package set, so the system resolves it like any
    // ACTION_VIEW for the sdp scheme.
    final Uri profileDeepLinkUri = Uri.parse("sdp://zapp").buildUpon()
        .appendQueryParameter("paramsType", "query")
        .appendQueryParameter("zappID", SHOPHOOK_ID_PROFILE_PAGE)
        .build();

    final Intent intent = new Intent(Intent.ACTION_VIEW, profileDeepLinkUri);
    startActivity(intent);
  }

  private void setupToolbar() {
    // The toolbar comes from the content layout, so setContentLayout must run first.
    // getSupportActionBar returns the toolbar only after setSupportActionBar.
    final Toolbar congratulationsToolbar = findViewById(R.id.toolbar);
    setSupportActionBar(congratulationsToolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
  }

  private void trackContactType(final String contactType) {
    // Builds the attribute object for the contact type. A JSONException from put is only printed,
    // so the click handling goes on.
    final JSONObject eventAttributes = new JSONObject();

    try {
      eventAttributes.put(EVENT_ATTR_CONTACT_TYPE, contactType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
