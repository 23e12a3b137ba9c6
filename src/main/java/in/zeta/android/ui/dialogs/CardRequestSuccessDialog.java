/*
 * Shows a confirmation after a card request, with a delivery message built from the current IFI
 * id, and tells an optional listener when the dialog goes away. onCreateView inflates the layout
 * directly instead of using the base binding, then injects services and binds views. onViewCreated
 * attaches the done button handler and sizes the window. The done button calls dismiss, and
 * onDismiss notifies the listener before the base class handles the dismissal.
 */
package in.zeta.android.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;

import javax.inject.Inject;

public class CardRequestSuccessDialog extends BaseBindingDialog {
    @BindView(R.id.delivery_msg_view) TextView deliveryMsgView;
    @Inject IfiConfigManager ifiService;
    @Inject WalletManager walletService;
    /**
     * The listener is not saved in the arguments, so a recreated dialog has none until setListener
     * is called again; onDismiss checks for null.
     */
    private DismissListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_super_card_request_confirmaton, container, false);
        ZetaApplication.getComponent(getContext()).inject(this);
        ButterKnife.bind(this, view);
        // Injection on the previous line must come first, because ifiService is used here to build
        // the delivery message.
        deliveryMsgView.setText(getString(R.string.super_card_dialog_delivery_msg, ifiService.getCurrentIfiId()));
        // getDialog is non-null here only because the fragment is shown as a dialog; an embedded
        // fragment would throw.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    private void setupDoneButton(View view) {
        // The done button is found by hand rather than bound. Calling dismiss from it also runs
        // onDismiss, so the listener hears about it.
        Button doneButton = view.findViewById(R.id.done_button);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDoneButton(view);
        configureWindow();
    }

    /**
     * Only the height and gravity change, giving a content-height window centered on screen; the
     * width keeps its existing value.
     */
    private void configureWindow() {
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setListener(CardRequestSuccessDialog.DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the base class processes the dismissal.
        if(listener != null) {
            listener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    public interface DismissListener {
        void onDismissed();
    }
}
