/*
 * Tells the user that a card was activated and offers to set a PIN or dismiss. Set PIN looks the
 * card up locally and, if it is absent, fetches the card list first, then opens the PIN-change
 * activity. When that returns RESULT_OK, the dialog logs an event, shows a progress dialog and
 * sends an update with SUPER_OTP turned off; either outcome shows a toast and closes the dialog. A
 * DismissListener set through setListener is told whenever the dialog is dismissed.
 */
package in.zeta.android.ui.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.SupercardActivationDialogBinding;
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

public class SuperCardActivationNotifierDialog extends BaseBindingDialog<SupercardActivationDialogBinding> {

    private static final String ARG_CARD_ID = "ARG_CARD_ID";
    private static final String ARG_IS_SIGN_UP_FLOW = "ARG_IS_SIGN_UP_FLOW";
    /**
     * Request code used when opening the PIN activity and compared in onActivityResult.
     */
    private static final int SUPER_CARD_PIN_SET_REQUEST_CODE = 1;

    @BindView(R.id.subtitle_tv)
    TextView subtitleTv;

    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;
    @Inject
    SuperCardManager superCardService;
    @Inject
    WalletManager walletService;
    @Inject
    IfiConfigManager ifiService;

    private boolean isSignUpFlow;
    /**
     * Created once in createProgressDialog and shown only before the settings update;
     * fetchCardsAndSetPin uses its own local progress dialog.
     */
    private ProgressDialog progressDialog;
    private String superCardId;
    private DismissListener listener;
    private String superCardName;

    public interface DismissListener {
        void onDismissed();
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = bindView(inflater, R.layout.supercard_activation_dialog, container, false);
        // Views are bound and fields injected before subtitleTv and ifiService are used below, or
        // both would still be null.
        ButterKnife.bind(this, rootView);

        ZetaApplication.getComponent(getActivity()).inject(this);

        // Requires the arguments that showDialog sets; without them getArguments() is null and
        // this throws.
        superCardId = getArguments().getString(ARG_CARD_ID);
        isSignUpFlow = getArguments().getBoolean(ARG_IS_SIGN_UP_FLOW);

        superCardName = ifiService.getCurrentIfiId();
        // The subtitle is formatted with the value from getCurrentIfiId.
        subtitleTv.setText(getString(R.string.super_card_activated, superCardName));

        createProgressDialog();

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

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.please_wait));
        progressDialog.setMessage(getString(R.string.super_card_updating_settings));
        progressDialog.setCancelable(false);
    }

    @OnClick(R.id.dismiss_btn)
    protected void onDismissButtonClicked() {
        zetaAnalyticsManager.logEvent("SignUp_SCA_Dismiss_Clicked", (Bundle) null);
        // Only logs and dismisses; no setting is changed on this path.
        FragmentUtils.dismissDialog(getActivity(), this);
    }

    @OnClick(R.id.set_pin_btn)
    protected void onSetPinClicked() {
        zetaAnalyticsManager.logEvent("SignUp_SCA_SetPIN_Clicked", (Bundle) null);
        // If the card is not known locally, the list is fetched and the lookup retried once before
        // the PIN screen opens.
        SuperCard superCard = superCardService.getCardById(superCardId);
        if (superCard == null) {
            fetchCardsAndSetPin();
        } else {
            Intent intent = SuperCardPinSetActivity.createChangePinIntent(getActivity(), superCard.getCardId());
            startActivityForResult(intent, SUPER_CARD_PIN_SET_REQUEST_CODE);
        }
    }

    private void fetchCardsAndSetPin() {
        // This local dialog shadows the field, and only this one is dismissed by the fetch
        // callbacks.
        ProgressDialog progressDialog = ProgressDialog.show(getActivity(), getString(R.string.please_wait),
                getString(R.string.super_card_pin_set_changing_pin, superCardName));
        progressDialog.setCancelable(false);
        progressDialog.show();

        FutureCallback callback = new FutureCallback() {
            @Override
            public void onSuccess(Object result) {
                DialogUtils.dismissSafely(getActivity(), progressDialog);
                // The fetch result is ignored; the card is read again from superCardService, and
                // if it is still missing the failure dialog is shown instead of the PIN screen.
                SuperCard superCard = superCardService.getCardById(superCardId);
                if (superCard == null) {
                    showFailureDialog();
                } else {
                    Intent intent = SuperCardPinSetActivity.createChangePinIntent(getActivity(), superCard.getCardId());
                    startActivityForResult(intent, SUPER_CARD_PIN_SET_REQUEST_CODE);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                DialogUtils.dismissSafely(getActivity(), progressDialog);
                showFailureDialog();
            }
        };

        // Both outcomes dismiss the local progress dialog first, then open the PIN screen or show
        // the failure dialog.
        FutureUtils.addCallback(superCardService.fetchSuperCards(), callback);
    }

    private void showFailureDialog() {
        // Shared by the fetch-failure path and the still-missing-card path.
        ConfirmDialogs.show(getActivity(),
                getString(R.string.super_card_activation_failed, superCardName),
                R.drawable.error_red_big,
                getString(R.string.oops_something_went_wrong),
                getString(R.string.okay),
                null,
                bindingViewModel.getColorModel().getPrimaryTop());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.debug("On activity result of set pin: Result code = %d", resultCode);

        // For the PIN request, a result other than RESULT_OK does nothing and the dialog stays
        // open; any other request code goes to super and then shows the update-failed dialog.
        if (requestCode == SUPER_CARD_PIN_SET_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                zetaAnalyticsManager.logEvent("SignUp_SCA_StaticPIN_Set", (Bundle) null);
                // Shows the field's progress dialog, which updateSuperOtpSetting dismisses on
                // every path.
                progressDialog.show();
                updateSuperOtpSetting(false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            ConfirmDialogs.show(getActivity(),
                    getString(R.string.super_card_settings_update_failed_title),
                    R.drawable.error_orange_big,
                    getString(R.string.super_card_settings_update_failed_msg),
                    getString(R.string.okay),
                    null,
                    bindingViewModel.getColorModel().getPrimaryTop());
        }
    }

    private void updateSuperOtpSetting(boolean enabled) {
        SuperCard superCard = superCardService.getCardById(superCardId);
        // With no card or wallet, only the progress dialog is dismissed; nothing is sent and this
        // dialog stays open.
        if (superCard == null || walletService.getWallet() == null) {
            DialogUtils.dismissSafely(getActivity(), progressDialog);
            return;
        }
        // Every other flag is sent as getDefaultSecurityFlags returns it; only SUPER_OTP is set
        // from enabled.
        final Map<SecurityFlag, Boolean> superCardSettings = superCardService.getDefaultSecurityFlags();
        superCardSettings.put(SecurityFlag.SUPER_OTP, enabled);

        final String superCardId = superCard.getCardId();

        FutureCallback<Object> callback = new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                DialogUtils.dismissSafely(getActivity(), progressDialog);
                ToastUtils.showToast(getActivity(), R.string.super_card_settings_updated);
                // Success and failure both close this dialog after the toast, so onDismiss
                // notifies the listener once the dismissal happens.
                FragmentUtils.dismissDialog(getActivity(), SuperCardActivationNotifierDialog.this);
            }

            @Override
            public void onFailure(Throwable t) {
                DialogUtils.dismissSafely(getActivity(), progressDialog);
                ToastUtils.showToast(getActivity(), R.string.super_card_settings_update_failed);
                FragmentUtils.dismissDialog(getActivity(), SuperCardActivationNotifierDialog.this);
            }
        };

        FutureUtils.addCallback(walletService.updateSuperCardSettings(
                superCardId,
                walletService.getWalletId(),
                superCardSettings
        ), callback);
    }

    /**
     * Returns null when show throws IllegalStateException, so callers must check the result before
     * calling setListener.
     */
    public static SuperCardActivationNotifierDialog showDialog(
            FragmentManager fragmentManager, String superCardId, boolean isSignUpFlow) {
        SuperCardActivationNotifierDialog dialog = null;
        try {
            dialog = new SuperCardActivationNotifierDialog();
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

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

}
