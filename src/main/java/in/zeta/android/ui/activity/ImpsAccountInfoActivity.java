/*
 * Shows the user's account details: a fixed code, the cached profile's phone number as the account
 * number, and an optional cooling-period message. onCreate must inject dependencies and bind views
 * before reading the gatekeeper flag and calling showAccountDetails, which uses both the injected
 * services and the bound text views. The cooling-period line is shown only when the flag is on and
 * the text from IfiConfigManager is not blank.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.ImpsAccountPresenter;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Inject;
import timber.log.Timber;

public class ImpsAccountInfoActivity extends BaseActivity<ImpsAccountPresenter> {

    @Inject
    UserProfileService userProfileService;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    IfiConfigManager ifiService;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imps_account_number)
    TextView accountNumberTv;
    @BindView(R.id.imps_ifsc_code)
    TextView ifscCodeTv;
    @BindView(R.id.cooling_period_msg_imps_info)
    TextView coolingPeriodTv;
    /**
     * Read once in onCreate from the gatekeeper flag, which defaults to true, and used only by
     * showAccountDetails.
     */
    private boolean enableCoolingPeriod;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZetaApplication.getComponent(this).inject(this);
        setContentLayout(R.layout.activity_imps_account_info);
        ButterKnife.bind(this);
        enableCoolingPeriod = gatekeeperService.isEnabled("android_enable_cooling_period_on_funds_addition", true);
        setUpToolbar();
        showAccountDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow enabled in setUpToolbar arrives as android.R.id.home and acts like the back
        // key; any other item goes to the superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
    }

    private void showAccountDetails() {
        ifscCodeTv.setText("RATN0123456");
        // With no cached profile only the fixed code is set, the account number and cooling-period
        // view keep their layout state, and the missing profile is logged as a warning instead of
        // stopping the screen.
        if (userProfileService.getUserProfile() == null) {
            Timber.w(new IllegalStateException("Cached user profile is null"));
        } else {
            accountNumberTv.setText(userProfileService.getUserProfile().getPhoneNumber());
            // The message text is whatever getCurrentIfiType returns; if the flag is off or that
            // text is blank, the view is set to GONE so it takes no space.
            String coolingPeriodMsg = ifiService.getCurrentIfiType();
            if (enableCoolingPeriod && !StringUtils.isBlank(coolingPeriodMsg)) {
                coolingPeriodTv.setText(coolingPeriodMsg);
                coolingPeriodTv.setVisibility(View.VISIBLE);
            } else {
                coolingPeriodTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the screen with no extras; everything it shows is read from injected services.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ImpsAccountInfoActivity.class);
        context.startActivity(starter);
    }
}
