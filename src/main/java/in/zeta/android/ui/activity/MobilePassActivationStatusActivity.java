/*
 * Shows the outcome of a mobile pass activation as a status screen. A boolean extra picks either
 * the success image and texts or the failure ones, and the close button finishes the activity.
 * Callers should build the launch intent with createIntent so the extra key matches.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.databinding.StatusDialogBinding;

public class MobilePassActivationStatusActivity extends BaseActivity<StatusDialogBinding> {

    /**
     * Extra key shared by createIntent and onCreate.
     */
    private static final String IS_ACTIVATION_SUCCESSFUL = "IS_ACTIVATION_SUCCESSFUL";

    @BindView(R.id.status_img)
    ImageView activationStatusImg;
    @BindView(R.id.status_title)
    TextView activationStatusTitle;
    @BindView(R.id.status_text_top)
    TextView activationStatusTopText;
    @BindView(R.id.status_text_bottom)
    TextView activationStatusBottomText;
    @BindView(R.id.close_dialog_title)
    Button closeDialogButton;

    private boolean isMobilePassActivationSuccessful;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZetaApplication.getComponent(this).inject(this);


        setContentLayout(R.layout.dialog_mobile_pass_activation_status);
        ButterKnife.bind(this);

        // A missing extra defaults to false, so the failure image and texts are shown.
        isMobilePassActivationSuccessful =  getIntent().getBooleanExtra(IS_ACTIVATION_SUCCESSFUL, false);

        updateStatusViews();

    }

    /**
     * Must run after ButterKnife.bind, which fills the view fields this method writes to. The
     * button label also changes with the outcome.
     */
    private void updateStatusViews() {
        if (isMobilePassActivationSuccessful) {
            activationStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.success));
            activationStatusTitle.setText(getResources().getText(R.string.congrats_title));
            activationStatusTopText.setText(getResources().getText(R.string.premium_mobile_pass));
            activationStatusBottomText.setText(getResources().getText(R.string.converted_successfully));
            closeDialogButton.setText(getResources().getText(R.string.view_balance));
        } else {
            activationStatusImg.setImageDrawable(getResources().getDrawable(R.drawable.failure));
            activationStatusTitle.setText(getResources().getText(R.string.failure_title));
            activationStatusTopText.setText(getResources().getText(R.string.sorry_premium_mobile_pass));
            activationStatusBottomText.setText(getResources().getText(R.string.try_again_later));
            closeDialogButton.setText(getResources().getText(R.string.okay));
        }
    }

    @OnClick
    public void onCloseDialogClicked() {
        finish();
    }

    /**
     * Only the success flag travels in the intent; all texts and images come from resources.
     */
    public static Intent createIntent(Context context, boolean isActivationSuccessful) {
        Intent intent = new Intent(context, MobilePassActivationStatusActivity.class);
        intent.putExtra(IS_ACTIVATION_SUCCESSFUL, isActivationSuccessful);
        return intent;
    }

}
