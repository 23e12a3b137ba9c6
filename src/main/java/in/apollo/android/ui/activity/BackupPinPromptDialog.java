package in.apollo.android.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import in.apollo.android.R;

/**
 * Asks the user to set an app PIN to fall back on when the device lock is turned off.
 */
public class BackupPinPromptDialog extends DialogFragment {

    private Listener listener;

    public interface Listener {
        void onSetNowClicked();

        void onSetLaterClicked();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.backup_pin_prompt_title)
                .setMessage(R.string.backup_pin_prompt_message)
                .setPositiveButton(R.string.backup_pin_set_now, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSetNowClicked();
                    }
                })
                .setNegativeButton(R.string.backup_pin_set_later, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSetLaterClicked();
                    }
                })
                .create();
    }
}
