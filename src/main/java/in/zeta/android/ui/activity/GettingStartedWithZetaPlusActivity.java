/*
 * Intro screen reached through the setupKYC deep link. It shows HTML terms from a string resource,
 * and its start button fires a VIEW intent for the injected endpoint's zapp URL with setupKYC as
 * the ID. isSetupKycUri and createIntent let callers recognise the link and build the launch
 * intent.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.databinding.ZetaPlusIntroPresenter;

import javax.inject.Inject;
import javax.inject.Named;

public class GettingStartedWithZetaPlusActivity extends BaseActivity<ZetaPlusIntroPresenter> {
    /**
     * The same value serves as the deep-link authority and as the zapp ID appended to the URL.
     */
    private static final String DEEP_LINKING_AUTHORITY = "setupKYC";
    private static String KYC_SHOPHOOK_ID = DEEP_LINKING_AUTHORITY;
    /**
     * Built in onCreate from the injected endpoint and null before then.
     */
    private String SHOPHOOK_DEEPLINK;
    @BindView(R.id.zeta_plus_get_started_btn)
    Button getStartedBtn;
    @BindView(R.id.zeta_plus_intro_toolbar)
    Toolbar toolbar;
    @BindView(R.id.kyc_tnc_tv)
    TextView kycTermsTv;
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
        setContentLayout(R.layout.activity_getting_started_with_zeta_plus);
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);
        // Plain concatenation: an endpoint value E gives E + "zapp?zappID=", and a tap opens that
        // string followed by setupKYC.
        SHOPHOOK_DEEPLINK = zetaEndpoint + "zapp?zappID=";
        setupTermsText();
        setupToolbar();
    }

    private void setupTermsText() {
        // LinkMovementMethod makes any anchors in the resource text tappable.
        Spanned termsText = Html.fromHtml(getString(R.string.kyc_terms_and_conditions));
        kycTermsTv.setMovementMethod(LinkMovementMethod.getInstance());
        kycTermsTv.setText(termsText);
    }

    @OnClick
    protected void onGettingStartedBtnClick() {
        // Any app or activity that handles VIEW for this URL receives it.
        Intent schIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse(SHOPHOOK_DEEPLINK + KYC_SHOPHOOK_ID));
        startActivity(schIntent);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else {
            status = super.onOptionsItemSelected(item);
        }
        return status;
    }

    /**
     * The authority is compared exactly, and a URI without an authority throws
     * NullPointerException.
     */
    public static boolean isSetupKycUri(Uri uri) {
        return uri.getAuthority().equals(DEEP_LINKING_AUTHORITY);
    }

    public static Intent createIntent(Context context) {
        Intent kycIntent = new Intent(context, GettingStartedWithZetaPlusActivity.class);
        return kycIntent;
    }
}
