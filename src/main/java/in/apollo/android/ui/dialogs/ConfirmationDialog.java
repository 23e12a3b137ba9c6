/*
 * Keeps the message and request code in the arguments so they survive re-creation, while the
 * listener lives in a plain field. onAttach falls back to the host when no listener was passed.
 * onCreateDialog builds an AlertDialog whose OK and cancel buttons report to that listener. A
 * dialog that the framework re-creates loses a listener given to newInstance, and then reaches
 * only a host that implements the interface.
 */
package in.apollo.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import in.apollo.android.R;

/**
 * Asks the user to confirm the given message. The answer goes, with the request code, to the
 * listener given to newInstance, or else to the screen that shows the dialog when it is a
 * ConfirmationDialogListener.
 */
public class ConfirmationDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_REQUEST_CODE = "requestCode";

    /**
     * Null when neither source gives one; both buttons then just close the dialog.
     */
    private ConfirmationDialogListener listener;

    public interface ConfirmationDialogListener {
        void onConfirmed(int requestCode);

        void onCancelled(int requestCode);
    }

    public static ConfirmationDialog newInstance(String message, int requestCode) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_MESSAGE, message);
        arguments.putInt(ARG_REQUEST_CODE, requestCode);
        dialog.setArguments(arguments);
        return dialog;
    }

    public static ConfirmationDialog newInstance(String message, int requestCode,
                                                 ConfirmationDialogListener listener) {
        ConfirmationDialog dialog = newInstance(message, requestCode);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener from newInstance wins. If the host also implements the interface, only the
        // explicit listener is called.
        if (listener == null && context instanceof ConfirmationDialogListener) {
            listener = (ConfirmationDialogListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once and captured by both button handlers.
        final int requestCode = getArguments().getInt(ARG_REQUEST_CODE);
        // Backing out or tapping outside reports nothing, since only the two buttons call the
        // listener.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirmed(requestCode);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancelled(requestCode);
                    }
                })
                .create();
    }
}
