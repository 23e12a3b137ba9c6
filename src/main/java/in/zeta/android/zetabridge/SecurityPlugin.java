/*
 * Answers the JavaScript bridge's Security actions from the authentication services. Two queries
 * report pin and lock state. Enabling the lock clears the existing device lock through an
 * asynchronous call. Disabling either completes at once or first asks for a backup pin: a fragment
 * is given a listener and added, shows the backup pin prompt on attach and relays the pin-setup
 * result, and the listener then removes the fragment and settles the future. Services are injected
 * in the constructor, before any call to ask.
 */
package in.zeta.android.zetabridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import in.apollo.android.ui.activity.BackupPinPromptDialog;
import in.apollo.android.ui.activity.PinSetActivity;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.AuthenticationService;
import in.zeta.apollo.auth2.EncryptedStoreService;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Named;

public class SecurityPlugin extends PluginManager.Plugin {
    public static final String SERVICE_NAME = "Security";

    /**
     * This is the same tag string PhotoPickerPlugin uses, so a fragment added here is also found
     * by that plugin's one-request check on the same activity.
     */
    private static final String FRAGMENT_TAG = "FRAGMENT_TAG";

    private static final String ACTION_IS_DEVICE_LOCK_SUPPORTED = "isDeviceLockSupported";
    private static final String ACTION_IS_DEVICE_LOCK_ENABLED = "isDeviceLockEnabled";
    private static final String ACTION_ENABLE_DEVICE_LOCK = "enableDeviceLock";
    private static final String ACTION_DISABLE_DEVICE_LOCK = "disableDeviceLock";

    private FragmentActivity activity;
    private SecurityPluginFragment fragment;

    /**
     * Read in both disable paths to choose the value passed to setPinEnabled.
     */
    @Inject @Named("app.enable_on_demand_user_auth_v2") Boolean shouldEnableOnDemandUserAuth;
    @Inject AuthenticationService authenticationManager;
    @Inject AuthenticationPreferenceManager authenticationPreferenceManager;
    @Inject EncryptedStoreService encryptedStoreService;
    @Inject ZetaAnalyticsManager zetaAnalyticsManager;

    public SecurityPlugin(final FragmentActivity activity) {
        super(SERVICE_NAME, activity);
        this.activity = activity;
        fragment = new SecurityPluginFragment();
        ZetaApplication.getComponent(activity).inject(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(final String actionName, final JsonElement argsJson) {
        final SettableFuture<JsonElement> future = SettableFuture.create();
        // Action names must match exactly, including case. The two queries complete synchronously
        // with a JSON boolean: "supported" reports isPinSet and "enabled" reports isLocked.
        switch (actionName) {
            case ACTION_IS_DEVICE_LOCK_SUPPORTED:
                future.set(new JsonPrimitive(authenticationManager.isPinSet()));
                break;

            case ACTION_IS_DEVICE_LOCK_ENABLED:
                future.set(new JsonPrimitive(authenticationManager.isLocked()));
                break;

            case ACTION_ENABLE_DEVICE_LOCK:
                // An already locked device fails before any analytics event is logged.
                if (authenticationManager.isLocked()) {
                    return Futures.immediateFailedFuture(new IllegalStateException("Device lock is already set"));
                }
                zetaAnalyticsManager.logEvent("Settings_DLock_Enable_Clicked", null);
                // Example: with a pin set and no lock, preferences are cleared and clearDeviceLock
                // runs. The future becomes true only if that call succeeds, and otherwise fails
                // with its error. With no pin set, the action fails at once.
                if (authenticationManager.isPinSet()) {
                    authenticationPreferenceManager.clearPreferences();
                    Futures.addCallback(authenticationManager.clearDeviceLock(), new FutureCallback<Void>() {
                        @Override
                        public void onSuccess(final Void result) {
                            zetaAnalyticsManager.logEvent("Settings_DLock_Enabled", null);
                            future.set(new JsonPrimitive(true));
                        }

                        @Override
                        public void onFailure(final Throwable t) {
                            future.setException(t);
                        }
                    });
                } else {
                    future.setException(new IllegalStateException("Can't set device lock on this device"));
                }
                break;

            case ACTION_DISABLE_DEVICE_LOCK:
                zetaAnalyticsManager.logEvent("Settings_DLock_Disable_Clicked", null);
                // With a backup pin already present, the action completes synchronously with true.
                if (encryptedStoreService.isBackupPinSet()) {
                    zetaAnalyticsManager.logEvent("Settings_DLock_Disabled", null);
                    // The flag is inverted into the stored value: true writes
                    // setPinEnabled(false), and false writes true. onBackupPinSet below repeats
                    // the same choice.
                    if (shouldEnableOnDemandUserAuth) {
                        authenticationManager.setPinEnabled(false);
                    } else {
                        authenticationManager.setPinEnabled(true);
                    }
                    future.set(new JsonPrimitive(true));
                } else {
                    // A backup pin has to be set up before the device lock can be removed
                    fragment.setListener(new SecurityPluginFragment.Listener() {
                        @Override
                        public void onBackupPinSet() {
                            // Each callback removes the fragment before settling the future, so
                            // the fragment does not stay attached to the activity.
                            activity.getSupportFragmentManager().beginTransaction()
                                    .remove(fragment)
                                    .commitAllowingStateLoss();
                            zetaAnalyticsManager.logEvent("Settings_DLock_Disabled", null);
                            if (shouldEnableOnDemandUserAuth) {
                                authenticationManager.setPinEnabled(false);
                            } else {
                                authenticationManager.setPinEnabled(true);
                            }
                            future.set(new JsonPrimitive(true));
                        }

                        @Override
                        public void onBackupPinNotSet() {
                            activity.getSupportFragmentManager().beginTransaction()
                                    .remove(fragment)
                                    .commitAllowingStateLoss();
                            future.setException(new IllegalStateException("can't remove device lock when back up pin is not set up "));
                        }
                    });
                    // setListener must come before this add. The fragment reads its listener in
                    // onAttach, and without one it shows no prompt and the future is never
                    // settled.
                    FragmentUtils.addFragment(activity.getSupportFragmentManager(),
                            fragment, FRAGMENT_TAG);
                }
                break;

            default:
                // Unknown actions still get a future, already failed.
                future.setException(new IllegalArgumentException("unsupported action type"));
        }

        return future;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/security.js");
    }

    /**
     * Hosts the backup pin prompt and receives PinSetActivity's result; the plugin adds it only
     * for a disable request with no backup pin.
     */
    public static class SecurityPluginFragment extends BaseBindingFragment {
        /**
         * Request code for PinSetActivity, matched in onActivityResult.
         */
        private int REQUEST_CODE_BACKUP_PIN_SET = 0;
        private Listener listener;

        @Override
        public void onAttach(final Context context) {
            super.onAttach(context);
            // Without a listener, the prompt is not shown.
            if (listener != null) {
                BackupPinPromptDialog backupPinPromptFragment = new BackupPinPromptDialog();
                final Bundle extras = new Bundle();

                backupPinPromptFragment.setArguments(extras);
                backupPinPromptFragment.setListener(new BackupPinPromptDialog.Listener() {
                    @Override
                    public void onSetNowClicked() {
                        zetaAnalyticsManager.logEvent("DlockDisable_SetAppPin_Clicked", null);
                        // Started from this fragment so that the result is delivered to this
                        // fragment's onActivityResult.
                        PinSetActivity.start(SecurityPluginFragment.this, REQUEST_CODE_BACKUP_PIN_SET);
                    }

                    @Override
                    public void onSetLaterClicked() {
                        zetaAnalyticsManager.logEvent("DlockDisable_Cancel_Clicked", null);
                        // Choosing later reports that no backup pin is set, so the plugin removes
                        // the fragment and fails the future.
                        listener.onBackupPinNotSet();
                    }
                });
                FragmentUtils.showDialog(getActivity(), backupPinPromptFragment);
            }
        }

        @Override
        protected String getAnalyticsName() {
            return SecurityPlugin.class.getSimpleName();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_BACKUP_PIN_SET) {
                // RESULT_OK means the pin was set; any other code is logged and reported as not
                // set.
                if (resultCode == Activity.RESULT_OK) {
                    if (listener != null) {
                        listener.onBackupPinSet();
                    }
                } else {
                    zetaAnalyticsManager.logEvent("DlockDisable_Cancelled", null);
                    if (listener != null) {
                        listener.onBackupPinNotSet();
                    }
                }
            }
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        /**
         * Implemented in ask, where each callback removes this fragment and settles the future.
         */
        interface Listener {
            void onBackupPinSet();
            void onBackupPinNotSet();
        }
    }
}
