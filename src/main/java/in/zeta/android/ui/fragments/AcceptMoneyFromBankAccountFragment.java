/*
 * Shows the bank-account details a user can give out to receive money, and lets the user share
 * them as plain text. onCreateView inflates the layout, injects dependencies, binds the views and
 * reads a gatekeeper flag into enableCoolingPeriod. Only then does it call populateAccountDetails,
 * which needs both the bound views and that flag. The IFSC shown is a fixed string and the account
 * number is the cached profile's phone number. The share button's handler builds the same two
 * values into a text message through buildShareText.
 */
package in.zeta.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import logging.core.Logger;
import in.zeta.android.ZetaApplication;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.BankAccountFragmentBinding;
import in.zeta.android.ui.activity.ViewPagerBaseActivity;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Inject;

public class AcceptMoneyFromBankAccountFragment extends ViewPagerBaseActivity<BankAccountFragmentBinding> {

    @BindView(value = R.id.ifsc_code) TextView ifscCodeView;
    @BindView(value = R.id.account_number) TextView accountNoView;
    @BindView(value = R.id.cooling_period_msg_accept_money) TextView coolingPeriodTv;
    @Inject IfiConfigManager ifiService;
    @Inject UserProfileService userProfileService;
    @Inject GatekeeperManager gatekeeperService;
    /**
     * Set in onCreateView before populateAccountDetails reads it; it decides whether the
     * cooling-period label can appear.
     */
    private boolean enableCoolingPeriod;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = bindView(inflater, R.layout.fragment_accept_money_from_bank_account, container, false);
        // Injection has to run before the gatekeeper and profile services are used below, or those
        // fields are still null.
        ZetaApplication.getComponent(getContext()).inject(this);
        ButterKnife.bind(this, rootView);

        enableCoolingPeriod = gatekeeperService.isEnabled("android_enable_cooling_period_on_funds_addition", true);

        populateAccountDetails();
        return rootView;
    }

    private void populateAccountDetails() {
        ifscCodeView.setText("RATN0123456");
        // With no cached profile the account field shows an empty string instead of failing.
        String accountNumber = userProfileService.getUserProfile()!=null?userProfileService.getUserProfile().getPhoneNumber():"";
        accountNoView.setText(accountNumber);

        String currentIfiType = ifiService.getCurrentIfiType();
        // The label is made INVISIBLE, so it keeps its layout space, when the flag is off or the
        // IFI type is blank. Otherwise the IFI type itself becomes the label text.
        if (!enableCoolingPeriod || StringUtils.isBlank(currentIfiType)){
            coolingPeriodTv.setVisibility(View.INVISIBLE);
        } else {
            coolingPeriodTv.setText(currentIfiType);
            coolingPeriodTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(value = R.id.share_button)
    protected void onClick() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());
        // The chooser lets the user pick the app to send with; when there is no profile the text
        // sent is empty.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
    }

    private String buildShareText() {
        String ifscSubText = "", accountSubText = "";
        // Without a cached profile there is nothing to share, so the error is logged and an empty
        // string is returned.
        if(userProfileService.getUserProfile()==null) {
            Logger.error(new IllegalStateException("User's cached profile is null"));
            return "";
        }

        ifscSubText = String.format("%s: %s",
                getString(R.string.ifsc_code),
                "RATN0123456");

        accountSubText = String.format("%s: %s",
                getString(R.string.account_number), userProfileService.getUserProfile().getPhoneNumber());

        // The result is three lines: a fixed heading, "IFSC label: fixed code" and "account label:
        // phone number".
        return String.format("My account details: \n%s \n%s", ifscSubText, accountSubText);
    }
}
