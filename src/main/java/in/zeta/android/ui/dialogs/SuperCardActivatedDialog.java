/*
 * Shows a congratulations dialog after a card is activated, with a switch for the SUPER_OTP
 * security flag that starts checked. Turning the switch on sends an update enabling the flag right
 * away. Turning it off first opens the PIN-change activity, and only a RESULT_OK from it sends the
 * update disabling the flag; any other result snaps the switch back on. lastChangedSettingValue
 * holds the switch state the code last accepted, so checked-change callbacks caused by setChecked
 * calls from code are ignored. Updates go through walletService asynchronously, with a toast on
 * the outcome and the switch reverted on failure.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.DialogSuperCardActivatedBinding;
import in.zeta.android.supercard.SecurityFlag;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.activity.SuperCardPinSetActivity;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;

import java.util.Map;

import javax.inject.Inject;

import me.grantland.widget.AutofitTextView;

/**
 * Dialog shown when super card is activated
 */

public class SuperCardActivatedDialog extends BaseBindingDialog<DialogSuperCardActivatedBinding> {

    /**
     * Keys of the argument bundle that showDialog fills and populateViews reads back.
     */
    private static final String ARG_CARD_ID = "ARG_CARD_ID";
    private static final String ARG_IS_SIGN_UP_FLOW = "ARG_IS_SIGN_UP_FLOW";
    /**
     * Passed to startActivityForResult in startPinSetup and matched in onActivityResult to tell
     * the PIN activity's result apart.
     */
    private static final int AUTO_DISABLE_SUPER_OTP_SETTING_REQUEST_CODE = 1;

    @Inject
    IfiConfigManager ifiService;

    @BindView(R.id.settings_title)
    TextView settingsTitle;
    @BindView(R.id.settings_msg)
    TextView settingsMsg;
    @BindView(R.id.settings_action)
    TextView settingsAction;
    @BindView(R.id.settings_icon)
    ImageView settingsIcon;
    @BindView(R.id.settings_switch)
    SwitchCompat settingsSwitch;
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.congrats_msg_tv)
    TextView congratsMsgTv;
    @BindView(R.id.congrats_msg_title)
    AutofitTextView congratsMsgTitle;

    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;
    @Inject
    SuperCardManager superCardService;
    @Inject
    WalletManager walletService;

    private boolean isSignUpFlow;
    private ProgressDialog progressDialog;
    private String superCardId;
    /**
     * Must equal the switch's checked state whenever code calls setChecked, or
     * onSuperOtpSettingChange would treat that change as a user action and send a request; it
     * starts true because the switch starts checked.
     */
    private boolean lastChangedSettingValue = true;
    private DismissListener listener;
    private String superCardName;
    /**
     * Built in initRunnables: the first runs after a successful PIN change, the second puts the
     * switch back on after a failed or cancelled one.
     */
    private Runnable postSuperCardPinSetRunnable;
    private Runnable postSuperCardPinSetFailureRunnable;

    public interface DismissListener {
        void onDismissed();
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = bindView(inflater, R.layout.dialog_super_card_activated, container, false);

        // Injection and ButterKnife.bind must both happen before populateViews, which reads
        // ifiService and writes the bound views; otherwise those fields are still null.
        ZetaApplication.getComponent(getActivity()).inject(this);

        ButterKnife.bind(this, rootView);

        superCardName = ifiService.getCurrentIfiId();
        populateViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Fade in/out animation for the dialog window
            getDialog().getWindow().getAttributes().windowAnimations = R.style.FadeInDialogAnimation;
        }
    }

    @OnClick(R.id.close_btn)
    protected void onCloseButtonClicked() {
        dismiss();
    }

    private void populateViews() {
        congratsMsgTitle.setText(getString(R.string.super_card_activation_dialog_congrats_title, superCardName));
        congratsMsgTv.setText(getString(R.string.super_card_activation_dialog_congrats_msg, superCardName));

        settingsIcon.setImageResource(R.drawable.super_otp);
        settingsTitle.setText(R.string.super_card_activation_super_otp_title);
        settingsMsg.setText(getString(R.string.super_card_activation_super_otp_msg, superCardName));
        settingsMsg.setLineSpacing(14, 1);
        settingsAction.setText(R.string.super_card_settings_super_otp_option);
        // If the switch was unchecked, this fires onSuperOtpSettingChange, which returns early
        // because lastChangedSettingValue is already true.
        settingsSwitch.setChecked(true);

        createProgressDialog();
        initRunnables();

        // Requires the arguments set by showDialog; a dialog created without them gets null from
        // getArguments() and throws here.
        superCardId = getArguments().getString(ARG_CARD_ID);
        isSignUpFlow = getArguments().getBoolean(ARG_IS_SIGN_UP_FLOW);
        // Re-synced with the setChecked(true) call above so the first user toggle is compared
        // against the checked state.
        lastChangedSettingValue = true;
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.please_wait));
        progressDialog.setMessage(getString(R.string.super_card_updating_settings));
        progressDialog.setCancelable(false);
    }

    /**
     * Example: the switch is on and the user turns it off, so isChecked() is false, which differs
     * from true; lastChangedSettingValue becomes false and PIN setup starts.
     */
    @OnCheckedChanged(R.id.settings_switch)
    protected void onSuperOtpSettingChange() {
        // Ignore state changes that were set from code
        if (lastChangedSettingValue == settingsSwitch.isChecked()) {
            Logger.debug("Custom triggered switch state change");
            return;
        }

        lastChangedSettingValue = settingsSwitch.isChecked();
        // Enabling needs no PIN and is sent at once; disabling is sent only from
        // postSuperCardPinSetRunnable after the PIN activity returns RESULT_OK.
        if (settingsSwitch.isChecked()) {
            updateSuperOtpSetting(true);
        } else {
            zetaAnalyticsManager.logEvent("SignUp_SCA_SetPIN_Clicked", (Bundle) null);
            startPinSetup();
        }
    }

    private void startPinSetup() {
        // Without a local card there is nothing to open the PIN screen for, so an error dialog is
        // shown and the switch is restored to on.
        SuperCard superCard = superCardService.getCardById(superCardId);
        if (superCard == null) {
            ConfirmDialogs.show(getActivity(),
                    getString(R.string.super_card_settings_update_failed_title),
                    R.drawable.error_orange_big,
                    getString(R.string.super_card_settings_update_failed_msg),
                    getString(R.string.okay),
                    null,
                    bindingViewModel.getColorModel().getPrimaryTop());
            postSuperCardPinSetFailureRunnable.run();
        } else {
            // The intent carries the id from the looked-up card, not the raw argument string.
            Intent intent = SuperCardPinSetActivity.createChangePinIntent(getActivity(), superCard.getCardId());
            startActivityForResult(intent, AUTO_DISABLE_SUPER_OTP_SETTING_REQUEST_CODE);
        }
    }

    private void initRunnables() {
        // Shows the blocking progress dialog before the request; updateSuperOtpSetting dismisses
        // it on every path.
        postSuperCardPinSetRunnable = () -> {
            progressDialog.show();
            updateSuperOtpSetting(false);
        };
        // Sets lastChangedSettingValue before setChecked(true) so the resulting callback returns
        // early instead of sending an enable request.
        postSuperCardPinSetFailureRunnable = () -> {
            settingsSwitch.clearAnimation();
            lastChangedSettingValue = true;
            settingsSwitch.setChecked(true);
        };
    }

    private void updateSuperOtpSetting(boolean enabled) {
        SuperCard superCard = superCardService.getCardById(superCardId);
        // With no card or wallet nothing is sent; in the disable case the switch, which the user
        // turned off, is put back on, while in the enable case it stays on.
        if (superCard == null || walletService.getWallet() == null) {
            DialogUtils.dismissSafely(getActivity(), progressDialog);
            if (!enabled) {
                postSuperCardPinSetFailureRunnable.run();
            }
            return;
        }
        // Every other flag is sent as getDefaultSecurityFlags returns it; only SUPER_OTP is set
        // from enabled.
        final Map<SecurityFlag, Boolean> superCardSettings = superCardService.getDefaultSecurityFlags();
        superCardSettings.put(SecurityFlag.SUPER_OTP, enabled);

        // Shadows the field with the card's own id, which is what the request uses.
        final String superCardId = superCard.getCardId();

        FutureCallback<Object> callback = new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // On success the switch already shows the new value, so only the progress dialog
                // and a toast are handled.
                DialogUtils.dismissSafely(getActivity(), progressDialog);
                ToastUtils.showToast(getActivity(), R.string.super_card_settings_updated);
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showToast(getActivity(), R.string.super_card_settings_update_failed);
                // Example: enabling (true) fails, so lastChangedSettingValue becomes false and
                // setChecked(false) follows; the listener sees false equal to false and returns,
                // so the revert does not start PIN setup.
                lastChangedSettingValue = !enabled;
                settingsSwitch.setChecked(lastChangedSettingValue);
                DialogUtils.dismissSafely(getActivity(), progressDialog);
            }
        };

        FutureUtils.addCallback(walletService.updateSuperCardSettings(
                superCardId,
                walletService.getWalletId(),
                superCardSettings
        ), callback);
    }

    /**
     * Returns null instead of throwing when show fails with IllegalStateException, such as when
     * the FragmentManager has already saved its state; callers must null-check before calling
     * setListener.
     */
    public static SuperCardActivatedDialog showDialog(
            FragmentManager fragmentManager, String superCardId, boolean isSignUpFlow) {
        SuperCardActivatedDialog dialog = null;
        try {
            dialog = new SuperCardActivatedDialog();
            Bundle args = new Bundle();
            args.putString(ARG_CARD_ID, superCardId);
            args.putBoolean(ARG_IS_SIGN_UP_FLOW, isSignUpFlow);
            dialog.setArguments(args);
            dialog.show(fragmentManager, SuperCardActivatedDialog.class.getSimpleName());
        } catch (IllegalStateException e) {
            Logger.error(e, "Couldn't show SuperCardActivationDialog");
            dialog = null;
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; with none set, dismissal only runs the base behaviour.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.debug("On activity result of set pin: Result code = %d", resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are left to super; for this one any result other than RESULT_OK,
        // including cancel, restores the switch to on.
        if (requestCode == AUTO_DISABLE_SUPER_OTP_SETTING_REQUEST_CODE) {
            settingsSwitch.clearAnimation();
            if (resultCode == Activity.RESULT_OK) {
                postSuperCardPinSetRunnable.run();
            } else {
                postSuperCardPinSetFailureRunnable.run();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notification.
     */
    public void setListener(DismissListener listener) {
        this.listener = listener;
    }
}
