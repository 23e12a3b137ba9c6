/*
 * Shows a help list with two contact entries, mail and call, in a vertical RecyclerView.
 * onCreateView picks the number to dial from a gatekeeper flag and an ifiService value with a
 * fallback. That number must be set before buildContactItems and getCallUri read it. Each entry
 * holds a description, icon, header, URI and intent action for HelpContactAdapter.
 */
package in.zeta.android.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import in.apollo.android.config.AppConfigManager;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.DateUtils;
import in.zeta.android.commons.util.IntentUtils;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.helpcenter.HelpContact;
import in.zeta.android.helpcenter.HelpContactAdapter;
import in.zeta.android.databinding.HelpCenterContactViewModel;
import in.zeta.android.ui.activity.ViewPagerBaseActivity;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HelpCenterContactFragment extends ViewPagerBaseActivity<HelpCenterContactViewModel> {

  private static final String ANALYTICS_SCREEN_NAME = "HelpScreen_ContactUs";
  @BindView(R.id.help_list_container)
  RecyclerView helpListContainer;
  @Inject
  AppConfigManager appConfigService;
  @Inject
  GatekeeperManager gatekeeperService;
  @Inject
  IfiConfigManager ifiService;
  /**
   * Set once in onCreateView and read by the call description and getCallUri.
   */
  private String phoneNumberToCall;

  @Override
  protected int getBindingVariable() {
    return 1;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = bindView(inflater, R.layout.fragment_help_center_contact, container, false);
    ButterKnife.bind(this, view);
    ZetaApplication.getComponent(getContext()).inject(this);
    // With the flag off, or missing and so defaulting to false, the fixed number is used; with it
    // on, ifiService supplies a value that falls back to the same number.
    phoneNumberToCall = gatekeeperService.isEnabled("android_is_corp_user", false) ? ifiService.getLogoUrlOr("+15555550100") :
        "+15555550100";

    helpListContainer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    List<HelpContact> helpContactList = buildContactItems();
    helpListContainer.setAdapter(new HelpContactAdapter(helpContactList, getContext()));
    return view;
  }

  /**
   * Mail comes first with a mailto URI and ACTION_SENDTO; the call entry uses a tel URI with
   * ACTION_VIEW, which opens the dialer instead of placing the call.
   */
  private List<HelpContact> buildContactItems() {
    List<HelpContact> helpContactList = new ArrayList<>();
    helpContactList.add(new HelpContact(getString(R.string.mail_us_description, "support@mail.example"), R.drawable.help_mail_us, R.string.mail_us_header, IntentUtils
        .buildMailtoUri("support@mail.example", "Information about Acme", ""), Intent.ACTION_SENDTO));
    // The call description is filled with the number and two values read from appConfigService and
    // formatted by DateUtils.
    helpContactList.add(new HelpContact(String.format(getString(R.string.call_us_description), phoneNumberToCall, DateUtils.formatDate(appConfigService.getDefaultInt(
            8)),
        DateUtils.formatDate(appConfigService.getFeatureCount(24))), R.drawable.help_call_us, R.string.call_us, getCallUri(), Intent.ACTION_VIEW));
    return helpContactList;
  }

  /**
   * Prepends "tel:" to phoneNumberToCall exactly as stored, with no escaping.
   */
  private Uri getCallUri() {
    return Uri.parse("tel:" + phoneNumberToCall);
  }
}
