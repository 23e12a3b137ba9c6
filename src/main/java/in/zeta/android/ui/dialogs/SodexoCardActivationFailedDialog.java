/*
 * Data-bound dialog, backed by a card activation model, with a "later" button and a "log in again"
 * button. "Later" dismisses it and then notifies the optional listener. "Log in again" opens a
 * confirmation dialog whose confirm callback calls the injected auth manager's logout; its cancel
 * callback does nothing. The dialog can be cancelled with back or by touching outside it.
 */
package in.zeta.android.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.apollo.android.ui.dialogs.ConfirmationDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.databinding.CardActivationModel;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class SodexoCardActivationFailedDialog extends BaseBindingDialog<CardActivationModel> {

    /**
     * Request code handed to the confirmation dialog; neither callback here reads it.
     */
    private static final int DIALOG_CONFIRM_LOGOUT = 1;

    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;

    /**
     * Notified after the "later" path has dismissed the dialog; when it is null, the dismissal is
     * silent.
     */
    private SodexoCardActivationFailedDialog.ActivationFailedListener listener;

    public interface ActivationFailedListener {
        void onDismissRequested();
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindView, from the base class, inflates the layout through data binding and returns its
        // root view, which ButterKnife then binds for the click handlers.
        View contentView = bindView(inflater, R.layout.sodexo_activation_failed_dialog, container, false);
        ButterKnife.bind(this, contentView);
        ZetaApplication.getComponent(getContext()).inject(this);
        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both touching outside the window and pressing back cancel the dialog.
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        // onCreateDialog runs before onCreateView adds any content, which is the point at which
        // requestFeature must be called.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @OnClick
    protected void onLaterClicked() {

        // Dismisses first and then notifies the listener, so the listener runs once this dialog
        // has been asked to close.
        FragmentUtils.dismissDialog(getActivity(), this);
        if (listener != null) {
            listener.onDismissRequested();
        }
    }

    @OnClick
    protected void onLoginAgainClicked() {
        ConfirmationDialog confirmationDialog = ConfirmationDialog.newInstance(getString(R.string.confirm_logout), DIALOG_CONFIRM_LOGOUT,
                new ConfirmationDialog.ConfirmationDialogListener() {
                    @Override
                    public void onConfirmed(int requestCode) {
                        Timber.d("Logging user out");
                        userAuthManager.logout();
                    }

                    @Override
                    public void onCancelled(int requestCode) {

                    }
                });
        // Shown through the activity's fragment manager with this class's simple name as the tag.
        // This dialog stays open underneath while the user confirms.
        FragmentUtils.showDialog(getActivity().getSupportFragmentManager(), confirmationDialog, SodexoCardActivationFailedDialog.class.getSimpleName());

    }
}
