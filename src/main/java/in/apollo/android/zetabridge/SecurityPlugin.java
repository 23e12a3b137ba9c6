/*
 * Exposes device-lock queries and toggles to the bridge under the "Security" service. ask answers
 * the two query actions synchronously from AuthenticationService. To enable the lock it clears the
 * lock preferences and the device lock, which requires a PIN to be set. To disable it, it acts
 * directly when encrypted storage is on, and otherwise goes through DeviceLockFragment, which
 * first prompts the user to set a backup PIN. The plugin holds one DeviceLockFragment created in
 * the constructor; each disable request replaces its listener, and the fragment is removed once
 * the user confirms or declines.
 */
package in.apollo.android.zetabridge;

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

import in.apollo.android.di.AppComponentProvider;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.ui.activity.BackupPinPromptDialog;
import in.apollo.android.ui.activity.PinSetActivity;
import in.apollo.android.zetabridge.PluginManager.Plugin;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.AuthenticationService;
import in.zeta.apollo.auth2.EncryptedStoreService;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Named;

public class SecurityPlugin extends Plugin {

  @Inject AuthenticationService authenticationManager;
  @Inject EncryptedStoreService encryptedStoreService;
  @Inject AuthenticationPreferenceManager authenticationPreferenceManager;
  @Inject AnalyticsManager zetaAnalyticsManager;
  /**
   * Decides the flag written on disable: true leads to setPinEnabled(false) and false to
   * setPinEnabled(true). Because the Boolean is unboxed in the if, a null binding would throw
   * there.
   */
  @Inject @Named("app.enable_on_demand_user_auth_v2") Boolean shouldEnableOnDemandUserAuth;


  private FragmentActivity activity;
  private static final String ACTION_IS_DEVICE_LOCK_SUPPORTED = "isDeviceLockSupported";
  private static final String ACTION_IS_DEVICE_LOCK_ENABLED = "isDeviceLockEnabled";
  private static final String ACTION_ENABLE_DEVICE_LOCK = "enableDeviceLock";
  private static final String ACTION_DISABLE_DEVICE_LOCK = "disableDeviceLock";
  public static final String SERVICE_NAME = "Security";

  /**
   * One fragment instance serves every disable request for the life of the plugin.
   */
  private DeviceLockFragment fragment;
  private static final String FRAGMENT_TAG = "FRAGMENT_TAG";

  public SecurityPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    this.activity = activity;
    fragment = new DeviceLockFragment();
    ((AppComponentProvider) ServiceLocator.get()).getAppComponent().inject(this);
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement payload) {
    // Most branches complete this future before it is returned; enable and the fragment path of
    // disable complete it later from callbacks.
    SettableFuture<JsonElement> future = SettableFuture.create();

    switch (action) {
      case ACTION_IS_DEVICE_LOCK_SUPPORTED:
        // The "supported" answer comes from isPinSet, so it is true only when a PIN already
        // exists.
        future.set(new JsonPrimitive(authenticationManager.isPinSet()));
        break;
      case ACTION_IS_DEVICE_LOCK_ENABLED:
        future.set(new JsonPrimitive(authenticationManager.isLocked()));
        break;
      case ACTION_ENABLE_DEVICE_LOCK:
        // An already-locked device fails at once, before the click analytics event is logged.
        if (authenticationManager.isLocked()) {
          return Futures.immediateFailedFuture(
              new IllegalStateException("Device lock is already set"));
        }
        zetaAnalyticsManager.logEvent("Settings_DLock_Enable_Clicked", (Bundle) null);
        if (authenticationManager.isPinSet()) {
          // Preferences are cleared before the asynchronous clearDeviceLock call and stay cleared
          // even if that call fails.
          authenticationPreferenceManager.clearLockPreferences();
          Futures.addCallback(authenticationManager.clearDeviceLock(),
              new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                  zetaAnalyticsManager.logEvent("Settings_DLock_Enabled", (Bundle) null);
                  future.set(new JsonPrimitive(true));
                }

                @Override
                public void onFailure(Throwable t) {
                  future.setException(t);
                }
              });
        } else {
          // Without a PIN the request fails synchronously and the preferences are left untouched.
          future.setException(
              new IllegalStateException(
                  "Can't set device lock on this device"));
        }
        break;
      case ACTION_DISABLE_DEVICE_LOCK:
        zetaAnalyticsManager.logEvent("Settings_DLock_Disable_Clicked", (Bundle) null);
        // With encryption enabled no backup PIN prompt is needed, so the flag is written and the
        // future resolves true at once.
        if (encryptedStoreService.isEncryptionEnabled()) {
          zetaAnalyticsManager.logEvent("Settings_DLock_Disabled", (Bundle) null);
          if (shouldEnableOnDemandUserAuth) {
            authenticationManager.setPinEnabled(false);
          } else {
            authenticationManager.setPinEnabled(true);
          }
          future.set(new JsonPrimitive(true));
        } else {
          // The listener must be set before the fragment is added, because onAttach shows the
          // backup PIN prompt only when a listener is present.
          fragment.setListener(new DeviceLockFragment.DeviceLockListener() {
            @Override
            public void onConfirmed() {
              // commitAllowingStateLoss lets the removal go through even after the activity's
              // state has been saved.
              activity
                  .getSupportFragmentManager()
                  .beginTransaction()
                  .remove(fragment)
                  .commitAllowingStateLoss();
              zetaAnalyticsManager.logEvent("Settings_DLock_Disabled", (Bundle) null);
              if (shouldEnableOnDemandUserAuth) {
                authenticationManager.setPinEnabled(false);
              } else {
                authenticationManager.setPinEnabled(true);
              }
              future.set(new JsonPrimitive(true));
            }

            @Override
            public void onDeclined() {
              activity
                  .getSupportFragmentManager()
                  .beginTransaction()
                  .remove(fragment)
                  .commitAllowingStateLoss();
              // Declining leaves the PIN flag unchanged and fails the request.
              future.setException(
                  new IllegalStateException(
                      "can't remove device lock when back up pin is not set up "));
            }
          });
          FragmentUtils
              .addFragment(
                  activity.getSupportFragmentManager(), fragment,
                  FRAGMENT_TAG);
        }
        break;
      default:
        // Unknown actions fail through the same future, with IllegalArgumentException.
        future.setException(new IllegalArgumentException("unsupported action type"));
    }
    return future;
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/security.js");
  }

  /**
   * Headless fragment that drives the backup-PIN step. On attach it shows BackupPinPromptDialog.
   * "Set now" starts PinSetActivity for a result, and "Set later" declines at once.
   * onActivityResult turns RESULT_OK into onConfirmed and any other result code into onDeclined.
   */
  public static class DeviceLockFragment extends BaseBindingFragment {

    /**
     * Request code 0, matched in onActivityResult to recognise the PinSetActivity result.
     */
    private int REQUEST_CODE_BACKUP_PIN_SET = 0;
    private DeviceLockListener listener;

    interface DeviceLockListener {
      void onConfirmed();

      void onDeclined();
    }

    @Override
    public void onAttach(Context context) {
      super.onAttach(context);
      // Without a listener the fragment attaches silently and shows no prompt.
      if (listener != null) {
        BackupPinPromptDialog dialog = new BackupPinPromptDialog();
        dialog.setArguments(new Bundle());
        dialog.setListener(new BackupPinPromptDialog.Listener() {
          @Override
          public void onSetNowClicked() {
            zetaAnalyticsManager.logEvent("DlockDisable_SetAppPin_Clicked", (Bundle) null);
            PinSetActivity.start(DeviceLockFragment.this, REQUEST_CODE_BACKUP_PIN_SET);
          }

          @Override
          public void onSetLaterClicked() {
            zetaAnalyticsManager.logEvent("DlockDisable_Cancel_Clicked", (Bundle) null);
            listener.onDeclined();
          }
        });
        FragmentUtils.showDialog(getActivity(), dialog);
      }
    }

    @Override
    protected String getAnalyticsName() {
      return SecurityPlugin.class.getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results carrying any other request code are ignored here apart from the super call.
      if (requestCode == REQUEST_CODE_BACKUP_PIN_SET) {
        if (resultCode == Activity.RESULT_OK) {
          if (listener != null) {
            listener.onConfirmed();
          }
        } else {
          zetaAnalyticsManager.logEvent("DlockDisable_Cancelled", (Bundle) null);
          if (listener != null) {
            listener.onDeclined();
          }
        }
      }
    }

    public void setListener(DeviceLockListener listener) {
      this.listener = listener;
    }
  }
}
