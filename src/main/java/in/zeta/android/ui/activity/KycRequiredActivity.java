/*
 * Shows a screen asking the user to complete KYC, and the start button opens a deep link back into
 * this app to begin it. onCreate sets the layout, binds the views and runs injection before it
 * builds the deep link from the injected endpoint, so the link and the view text depend on that
 * order. populateViews fills the description with the id from getCurrentIfiId and renders the
 * terms string as HTML with tappable links.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.databinding.KycRequiredBinding;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;

import javax.inject.Inject;
import javax.inject.Named;

public class KycRequiredActivity extends BaseActivity<KycRequiredBinding> {
    private static final String DEEPLINKING_AUTHORITY = "kycRequired";
    /**
     * Built in onCreate from zetaEndpoint plus the setupKYC query, and null until then.
     */
    private String KYC_SHOPHOOK_DEEPLINK;

    @BindView(R.id.complete_kyc_desc_view)
    TextView kycDescView;
    @BindView(R.id.kyc_tnc_tv)
    TextView kycTermsTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Inject
    IfiConfigManager ifiService;
    @Inject
    WalletManager walletService;
    @Inject
    @Named("appEndpoint")
    String zetaEndpoint;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_kyc_required);
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);
        KYC_SHOPHOOK_DEEPLINK = zetaEndpoint + "zapp?zappID=setupKYC";
        setupToolbar();
        populateViews();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void populateViews() {
        kycDescView.setText(getString(R.string.complete_kyc_description, ifiService.getCurrentIfiId()));
        Spanned html = Html.fromHtml(getString(R.string.kyc_terms_and_conditions));
        // LinkMovementMethod is what makes the links in the HTML terms respond to taps; without it
        // they render but do nothing.
        kycTermsTv.setMovementMethod(LinkMovementMethod.getInstance());
        kycTermsTv.setText(html);
    }

    @OnClick(R.id.start_kyc_btn)
    protected void startKyc() {
        final Intent kycIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(KYC_SHOPHOOK_DEEPLINK));
        // Restricting the intent to this app's package keeps the VIEW link from being offered to
        // browsers or other apps.
        kycIntent.setPackage(getPackageName());
        startActivity(kycIntent);
    }

    /**
     * Matches a deep link by its exact, case-sensitive authority 'kycRequired'.
     */
    public static boolean isKycDeepLink(Uri deepLinkUri) {
        return deepLinkUri.getAuthority().equals(DEEPLINKING_AUTHORITY);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, KycRequiredActivity.class);
    }
}
