/*
 * Holds an optional listener, set through setListener, and reports to it from the AlertDialog's
 * two buttons and from onCancel. The listener lives in a plain field, so it has to be set again
 * after the dialog is re-created.
 */
package in.apollo.android.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import in.apollo.android.R;

/**
 * Asks the user to confirm logging out. Going back counts as declining.
 */
public class LogoutConfirmationDialog extends DialogFragment {

    /**
     * Null until setListener is called; the dialog then closes without reporting.
     */
    private Listener listener;

    public interface Listener {
        void onConfirmed();

        void onDeclined();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.logout_confirmation_title)
                .setMessage(R.string.logout_confirmation_message)
                .setPositiveButton(R.string.logout, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirmed();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDeclined();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel covers the back key and outside taps, which report onDeclined just as the
        // cancel button does.
        if (listener != null) {
            listener.onDeclined();
        }
    }
}
