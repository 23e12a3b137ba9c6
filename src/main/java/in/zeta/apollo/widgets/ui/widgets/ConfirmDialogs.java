/*
 * Helpers for showing the app's dialogs from an Activity. The single-button helpers all go through
 * show or showIconAlert, which build a ConfigurableDialog and pass it to showWithListener. That
 * method attaches the runnable as the dialog's confirm action and shows the dialog through
 * FragmentUtils. showConfirmation builds a two-button AlertDialog directly and routes each outcome
 * through run(), which ignores nulls.
 */
package in.zeta.apollo.widgets.ui.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

/**
 * Shorthands for the app's message dialogs. Single-button dialogs are ConfigurableDialogs whose
 * button is tinted with the given color; a confirmation has a positive and a negative button.
 * Every runnable may be null.
 */
public final class ConfirmDialogs {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private ConfirmDialogs() {
    }

    /**
     * onDismiss runs after the button closes the dialog. An icon of 0 shows none.
     */
    public static void show(Activity activity, String title, int iconResId, String message,
                            String buttonText, Runnable onDismiss, int buttonColor) {
        // The null and false arguments are the same in every single-button helper here. Only the
        // title, message, button text, icon and color change.
        ConfigurableDialog dialog = ConfigurableDialog.newInstance(title, message, buttonText, iconResId,
                null, false, buttonColor);
        showWithListener(activity, dialog, onDismiss);
    }

    public static void showConfirmDialog(Activity activity, String title, String message, String buttonText,
                                         Runnable onConfirm, int buttonColor) {
        // The confirm runnable is passed as onDismiss, so it runs when the button closes the
        // dialog; the icon is 0, so none is shown.
        show(activity, title, 0, message, buttonText, onConfirm, buttonColor);
    }

    public static void showAlert(Activity activity, String title, String message, String buttonText,
                                 int buttonColor) {
        // With a null runnable, no listener is attached and the button just closes the dialog.
        show(activity, title, 0, message, buttonText, null, buttonColor);
    }

    public static void showIconDialog(Activity activity, int iconResId, String title, String message,
                                      Runnable onDismiss, int buttonColor) {
        // Passes null button text; the runnable still runs when the dialog's button is pressed.
        show(activity, title, iconResId, message, null, onDismiss, buttonColor);
    }

    /**
     * A blocking dialog ignores back press and outside touches, so only its button closes it.
     */
    public static void showIconAlert(Activity activity, String title, int iconResId, String message,
                                     String buttonText, Runnable onDismiss, boolean isBlocking,
                                     int buttonColor) {
        // The blocking flag only changes which factory method is used; the other arguments are the
        // same.
        ConfigurableDialog dialog = isBlocking
                ? ConfigurableDialog.newBlockingInstance(title, message, buttonText, iconResId, null, false, buttonColor)
                : ConfigurableDialog.newInstance(title, message, buttonText, iconResId, null, false, buttonColor);
        showWithListener(activity, dialog, onDismiss);
    }

    /**
     * onCancel runs when the dialog is cancelled without either button.
     */
    public static void showConfirmation(Activity activity, String title, String message,
                                        String positiveText, String negativeText, final Runnable onCancel,
                                        final Runnable onPositive, final Runnable onNegative,
                                        int buttonColor) {
        // Stops before building anything if the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Each button passes through run(), so a null runnable just closes the
                        // dialog.
                        run(onPositive);
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        run(onNegative);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Runs on back press or on a touch outside the dialog, not when a button
                        // is pressed.
                        run(onCancel);
                    }
                })
                .create();
        // The dialog is shown first because an AlertDialog creates its buttons only when it is
        // shown; reading them before this would give nothing to tint.
        dialog.show();
        // Both buttons get the same color.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(buttonColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(buttonColor);
    }

    private static void showWithListener(Activity activity, ConfigurableDialog dialog, final Runnable onDismiss) {
        // A null onDismiss leaves the dialog's own default listener in place.
        if (onDismiss != null) {
            dialog.setListener(new ConfigurableDialog.ActionListener() {
                @Override
                public void onConfirmed() {
                    onDismiss.run();
                }
            });
        }
        FragmentUtils.showDialog(activity, dialog);
    }

    /**
     * Lets every runnable here be null.
     */
    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
