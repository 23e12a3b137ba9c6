/*
 * Declares a Dagger subcomponent with one inject method for each of six PIN-related activities,
 * dialogs and views.
 */
package in.apollo.android;

import dagger.Subcomponent;

import in.apollo.android.ui.activity.BackupPinPromptDialog;
import in.apollo.android.ui.activity.DummyAuthenticationActivityForDeviceLock;
import in.apollo.android.ui.activity.PinActivity;
import in.apollo.android.ui.activity.PinCheckDialogActivity;
import in.apollo.android.ui.activity.PinSetActivity;
import in.apollo.android.ui.widgets.PinCirclesView;

@Subcomponent
public interface PinComponent {

    void injectBackupPinPromptDialog(BackupPinPromptDialog target);
    /**
     * Although the method is named for a device lock activity, its parameter type is
     * DummyAuthenticationActivityForDeviceLock.
     */
    void injectDeviceLockActivity(DummyAuthenticationActivityForDeviceLock target);
    void injectPinCheckDialogActivity(PinCheckDialogActivity target);
    void injectPinSetActivity(PinSetActivity target);
    void injectPinActivity(PinActivity target);
    void injectPinCirclesView(PinCirclesView target);
}
