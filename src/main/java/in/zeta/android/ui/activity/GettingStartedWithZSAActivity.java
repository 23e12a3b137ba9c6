/*
 * Intro screen with a toolbar that has up navigation and a tappable terms link; the start button
 * opens OpenZSAWebViewActivity. The button's click wiring lives in the binder class.
 */
package in.zeta.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.databinding.ZsaIntroPresenter;

public class GettingStartedWithZSAActivity extends BaseActivity<ZsaIntroPresenter> {

    @BindView(R.id.zsa_intro_toolbar)
    Toolbar toolbar;
    @BindView(R.id.zsa_tnc_tv)
    TextView zsaTermsTv;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_getting_started_with_zsa);
        ButterKnife.bind(this);
        setupTermsText();
        setupToolbar();
    }

    /**
     * Builds an HTML anchor and renders it with Html.fromHtml. LinkMovementMethod is what makes
     * the anchor respond to taps; without it the link text shows but does nothing.
     */
    private void setupTermsText() {
        Spanned termsText = Html.fromHtml(new StringBuilder()
                .append("By Proceeding, you agree to our ")
                .append("<a href='").append("https://docs.example/rsa-terms/dist/#/docs/TERMS").append("'>")
                .append("Terms and conditions")
                .append("</a>").toString());
        zsaTermsTv.setMovementMethod(LinkMovementMethod.getInstance());
        zsaTermsTv.setText(termsText);
    }

    @OnClick
    protected void onGettingStartedBtnClick() {
        Intent zsaIntent = new Intent(this, OpenZSAWebViewActivity.class);
        startActivity(zsaIntent);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Up closes the screen; other items go to the base class.
     */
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
}
