/*
 * Builds the prompt's view from the pin_backup layout with the theme's BindingViewModel, fills in
 * the title, message and button texts, and wires both buttons to close the dialog and then tell
 * the listener which choice was made.
 */
package in.apollo.android.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.apollo.android.App;
import in.apollo.android.R;
import in.apollo.android.p.a.PinBackupBinding;

/**
 * Asks the user to set an app PIN to fall back on when the device lock is turned off.
 */
public class BackupPinPromptDialog extends DialogFragment {

    /**
     * Held only in this instance and not saved, so a recreated dialog has no listener until
     * setListener is called again; without one, a click just closes the dialog.
     */
    private Listener listener;

    public interface Listener {
        void onSetNowClicked();

        void onSetLaterClicked();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned root view to its
        // dialog itself.
        PinBackupBinding binding = DataBindingUtil.inflate(inflater, R.layout.pin_backup, container, false);
        // Needs the dialog to be attached to an activity, since the theme is read through the
        // activity's application.
        binding.setConfig(((App) getActivity().getApplication()).getCoreComponent().getBindingViewModel());
        binding.setLifecycleOwner(this);
        binding.tvBackupPinTitle.setText(R.string.backup_pin_prompt_title);
        binding.tvBackupPinDescription.setText(R.string.backup_pin_prompt_message);
        binding.btnBackuppinPrimaryAction.setText(R.string.backup_pin_set_now);
        binding.btnBackuppinSecondaryAction.setText(R.string.backup_pin_set_later);
        // The dialog is dismissed before the listener runs, so anything the listener opens appears
        // after the prompt has gone.
        binding.btnBackuppinPrimaryAction.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSetNowClicked();
            }
        });
        binding.btnBackuppinSecondaryAction.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSetLaterClicked();
            }
        });
        return binding.getRoot();
    }
}
