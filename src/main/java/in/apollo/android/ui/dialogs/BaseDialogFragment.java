/*
 * Inflates the picture-source layout and wires its three buttons. Camera and gallery close the
 * dialog, then call openCamera or openGallery on the host when it is a BaseBindingActivity; cancel
 * only closes it. The back key is caught on the dialog itself and sent to onBackButtonPressed.
 * Subclasses can override each of the four protected hooks to change what happens.
 */
package in.apollo.android.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.apollo.android.R;
import in.apollo.android.ui.activity.BaseBindingActivity;

/**
 * Asks where a picture should come from: the camera or the gallery. By default the choice is
 * handed to the screen that shows the dialog, which takes or picks the picture.
 */
public class BaseDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_picture_source, container, false);
        view.findViewById(R.id.picture_source_camera).setOnClickListener(v -> onCameraClick());
        view.findViewById(R.id.picture_source_gallery).setOnClickListener(v -> onGalleryClick());
        view.findViewById(R.id.picture_source_cancel).setOnClickListener(v -> onCancelledByUser());
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Consuming the back key-up replaces the dialog's own cancel-on-back with
        // onBackButtonPressed. Other keys, and the key-down, return false and keep their default
        // handling.
        dialog.setOnKeyListener((DialogInterface d, int keyCode, KeyEvent event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                onBackButtonPressed();
                return true;
            }
            return false;
        });
        return dialog;
    }

    protected void onCameraClick() {
        // Dismissed first with state loss allowed, so the dialog closes even after the host has
        // saved its state; the host then starts the camera.
        dismissAllowingStateLoss();
        // A host of any other type gets only the dismissal.
        if (getActivity() instanceof BaseBindingActivity) {
            ((BaseBindingActivity) getActivity()).openCamera();
        }
    }

    protected void onGalleryClick() {
        dismissAllowingStateLoss();
        // Same rule as the camera: only a BaseBindingActivity host is asked to open the gallery.
        if (getActivity() instanceof BaseBindingActivity) {
            ((BaseBindingActivity) getActivity()).openGallery();
        }
    }

    protected void onCancelledByUser() {
        dismissAllowingStateLoss();
    }

    protected void onBackButtonPressed() {
        dismissAllowingStateLoss();
    }
}
