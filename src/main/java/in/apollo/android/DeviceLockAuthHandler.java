/*
 * Drives app authentication for two stored auth types, DYNAMICPIN and DEVICELOCK, on top of the
 * inherited AuthenticationService. Session events decide whether to only log a background event,
 * open an auth screen, or log the user out. Most state changes go to the inherited
 * authenticationStateListener, which most callers check for null first. Device-lock health is kept
 * in AuthenticationPreferenceManager: an invalidated lock is marked there, which makes isPinSet
 * false and sends login to PIN setup until wipeData clears the mark. Screens are started from the
 * activity that manager holds, so nothing opens when it has none.
 */
package in.apollo.android;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.UserNotAuthenticatedException;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.apollo.android.resources.R;
import in.apollo.android.ui.activity.DummyAuthenticationActivityForDeviceLock;
import in.apollo.android.ui.activity.PinSetActivity;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.AuthenticationService;

import timber.log.Timber;

/**
 * Authentication handler for dynamic pin and device lock auth
 */
public class DeviceLockAuthHandler extends AuthenticationService {
  private final static String ANALYTICS_AUTH_FAILURE = "Auth_Failure";
  private final static String ANALYTICS_AUTH_SUCCESS = "Auth_Success";
  private final static String ANALYTICS_AUTH_APP_IN_BACKGROUND = "App_In_Background";
  private static final String ANALYTICS_AUTH_PRESENTED = "Auth_Presented";
  private static final String ANALYTICS_AUTH_INVALID_STATE = "Auth_InvalidState";
  private static final String KEY_SETTING_DEVICELOCK = "SettingDeviceLock";
  private static final String KEY_CONSUMING_DEVICELOCK = "ConsumingDeviceLock";

  /**
   * Extra key set to true on the intent that getLoginIntent returns after device-lock setup
   * completes.
   */
  public static final String SETUP_SUCCESS = "SETUP_SUCCESS";

  private final Context context;
  private final Intent pinSetIntent; // intent for setting the pin
  private final Intent authIntent; // intent for authentication
  private final AuthenticationPreferenceManager authenticationPreferenceManager;
  private final AnalyticsEventSender analyticsConnector;
  /**
   * When check() returns true, session events only log App_In_Background and move the listener to
   * its locked state instead of opening an auth screen.
   */
  private final Condition appStateManager; // The core app state

  public DeviceLockAuthHandler(Context context,
      Intent authIntent, Intent pinSetIntent,
      AuthenticationPreferenceManager authenticationPreferenceManager,
      AnalyticsEventSender analyticsConnector,
      Condition appStateManager) {
    this.context = context;
    this.authIntent = authIntent;
    this.pinSetIntent = pinSetIntent;
    this.authenticationPreferenceManager = authenticationPreferenceManager;
    this.analyticsConnector = analyticsConnector;
    this.appStateManager = appStateManager;
  }

  /**
   * Picks the screen to launch at login. With no usable device lock it returns PIN setup;
   * otherwise it asks the listener to set up the lock via onExpired. A
   * UserNotAuthenticatedException returns the dummy device-lock activity. Any other exception,
   * including the NullPointerException from a missing listener, shows a toast and falls back to
   * PIN setup.
   */
  @Override public Intent getLoginIntent() {
    Intent onSuccessIntent = new Intent();

    if (!isPinSet()) {
      // Create pin intent
      onSuccessIntent = PinSetActivity.createIntent(context);
    } else {
      // This is marked before setup is attempted, so it stays recorded even when the listener's
      // onExpired throws.
      authenticationPreferenceManager.markDeviceLockPrompted();
      try {
        authenticationStateListener.onExpired();
      } catch (Exception e) {
        if (e instanceof UserNotAuthenticatedException) {
          return DummyAuthenticationActivityForDeviceLock.createIntent(context);
        } else {
          ToastUtils.showToast(context, "Can't set device lock");
          return PinSetActivity.createIntent(context);
        }
      }
      // The success path returns an empty intent carrying only SETUP_SUCCESS=true, so the caller
      // can tell it apart from the two screen intents.
      ToastUtils.showToast(context, R.string.device_lock_success_message);
      onSuccessIntent.putExtra(SETUP_SUCCESS, true);
    }
    return onSuccessIntent;
  }

  @Override public void onSessionStarted() {
    String authType = authenticationPreferenceManager.getAuthType();

    // equalsIgnoreCase is called on the literal, so a null auth type reaches the final branch and
    // logs the user out instead of throwing.
    if ("DYNAMICPIN".equalsIgnoreCase(authType)) {
      if (appStateManager.check()) {
        trackAppInBackground();
      } else {
        onLocked();
      }
    } else if ("DEVICELOCK".equalsIgnoreCase(authType)) {
      // Device-lock sessions reuse onSessionEnded, which may invalidate the lock or open the
      // device-credential screen.
      onSessionEnded();
    } else {
      Timber.w(new IllegalStateException("Unknown authentication type: " + authType + ", logging out user"));
      authenticationStateListener.onLogout();
    }
  }

  private void trackAppInBackground() {
    logAuthEvent(ANALYTICS_AUTH_APP_IN_BACKGROUND);
  }

  @Override protected void onSessionEnded() {
    // Invalidation is checked first, so a broken lock is marked and switched over via
    // setPinEnabled(true) even when check() reports the background state.
    if (isDeviceLockInvalidated()) {
      authenticationPreferenceManager.markDeviceLockInvalid();
      invalidateDeviceLock();
      return;
    }
    if (appStateManager.check()) {
      trackAppInBackground();
      return;
    }
    if (authenticationPreferenceManager.getActivity() != null) {
      analyticsConnector.logEvent(ANALYTICS_AUTH_PRESENTED);
      Activity activity = authenticationPreferenceManager.getActivity();
      // The stored arguments are copied before the extra flag is added, so the manager's own
      // Bundle keeps its original contents.
      Bundle extras = authenticationPreferenceManager.getArguments() == null ? null
          : new Bundle(authenticationPreferenceManager.getArguments());
      if (extras != null) {
        // The flag is only added when arguments exist; with no arguments the dummy activity starts
        // with no extras.
        extras.putBoolean("ARG_FINISH_AFTER_MIN_INCORRECT_ATTEMPTS", true);
      }
      Intent intent = new Intent(activity, DummyAuthenticationActivityForDeviceLock.class);
      if (extras != null) {
        intent.putExtras(extras);
      }

      // Shift control to device ui
      activity.startActivity(intent);
    }
  }

  private void invalidateDeviceLock() {
    Timber.w("Device lock is not working properly, invalidating it");
    logInvalidState(KEY_SETTING_DEVICELOCK);
    setPinEnabled(true);
  }

  /*
   * Enable authentication prompt.
   */
  @Override protected void onLocked() {
    if (authenticationPreferenceManager.getActivity() != null) {
      analyticsConnector.logEvent(ANALYTICS_AUTH_PRESENTED);
      Activity activity = authenticationPreferenceManager.getActivity();
      Bundle extras = authenticationPreferenceManager.getArguments() == null ? null
              : new Bundle(authenticationPreferenceManager.getArguments());
      // Stored arguments are put after the auth intent's existing extras, so where the two share a
      // key the argument value wins.
      Intent intent = new Intent(authIntent);
      if (extras != null) {
        if (authIntent.getExtras() != null) {
          Bundle existingExtras = authIntent.getExtras();
          existingExtras.putAll(extras);
          intent.putExtras(existingExtras);
        } else {
          intent.putExtras(extras);
        }
      }
      // setFlags replaces any flags copied from authIntent with CLEAR_TOP, so if the auth screen
      // is already in the task, the activities above it are cleared.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      // Shift the control to UI
      activity.startActivity(intent);
    }
  }

  private void logInvalidState(String item) {
    Bundle args = new Bundle();
    args.putString("item_name", item);
    analyticsConnector.logEventWithParams(ANALYTICS_AUTH_INVALID_STATE, args);
  }

  /**
   * Success is logged even when no listener is set; the PIN reaches a listener only if one exists.
   */
  @Override public void setPin(char[] pin) {
    analyticsConnector.logEvent(ANALYTICS_AUTH_SUCCESS);
    if (authenticationStateListener != null) {
      authenticationStateListener.onPinSet(pin);
    }
  }

  /**
   * A failed attempt is logged as Auth_Failure and, through logAuthEvent, moves the listener to
   * its locked state.
   */
  @Override public void lock() {
    logAuthEvent(ANALYTICS_AUTH_FAILURE);
  }

  private void logAuthEvent(String event) {
    analyticsConnector.logEvent(event);
    if (authenticationStateListener != null) {
      authenticationStateListener.onLockedState();
    }
  }

  @Override public void unlock() {
    analyticsConnector.logEvent(ANALYTICS_AUTH_SUCCESS);
    if (authenticationStateListener != null) {
      // markAuthenticated runs before onUnlocked. Like onUnlocked, it is skipped when no listener
      // is set, though the success event is still logged.
      markAuthenticated();
      authenticationStateListener.onUnlocked();
    }
  }

  /*
   * Enable or disable the login mechanism
   */
  @Override public void setPinEnabled(boolean enabled) {
    // clearAuthentication runs after the listener hears of the change; without a listener neither
    // happens. invalidateDeviceLock relies on this path with enabled=true.
    if (authenticationStateListener != null) {
      authenticationStateListener.onLockChanged(enabled);
      clearAuthentication();
    }
  }

  /**
   * Without a listener the failure comes back as an already-failed future instead of being thrown,
   * so callers handle both outcomes through the future.
   */
  @Override public ListenableFuture<Void> verifyPin(char[] pin, boolean isLocal) {
    if (null != authenticationStateListener) {
      return authenticationStateListener.verifyPin(pin, isLocal);
    } else {
      return Futures.immediateFailedFuture(new Exception("authentication state listener is not set"));
    }
  }

  /**
   * This delegates to the listener's refreshToken. Without a listener it returns a failed
   * future.
   */
  @Override public ListenableFuture<Void> clearDeviceLock() {
    if (null != authenticationStateListener) {
      return authenticationStateListener.refreshToken();
    } else {
      return Futures.immediateFailedFuture(
          new IllegalStateException("Can't se device lock, encrypted store not available"));
    }
  }

  /**
   * Reports only whether the stored auth type is DEVICELOCK, ignoring case.
   */
  @Override public boolean isLocked() {
    return "DEVICELOCK".equalsIgnoreCase(authenticationPreferenceManager.getAuthType());
  }

  /**
   * Requires API 23 (M) or later and is always false on older versions, which sends getLoginIntent
   * to PIN setup. It is also false while the invalid-state mark set in onSessionEnded is stored.
   */
  @Override public boolean isPinSet() {
    KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return mKeyguardManager.isKeyguardSecure() && !authenticationPreferenceManager.isDeviceLockInInvalidState();
    }
    return false;
  }

  @Override public void resetPin() {
    if (authenticationPreferenceManager.getActivity() == null) {
      Timber.d("authenticationPreferenceManager.getActivity() is null");
    } else {
      Activity activity = authenticationPreferenceManager.getActivity();
      Intent intent = new Intent(pinSetIntent);
      // setFlags replaces the flags copied from pinSetIntent; REORDER_TO_FRONT brings a running
      // PIN setup screen forward instead of stacking a new one.
      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

      // Shift control to the UI
      activity.startActivity(intent);
    }
  }

  @Override public void wipeData() {
    // Only the invalid-state mark is cleared, which lets isPinSet report a secure keyguard again.
    authenticationPreferenceManager.clearDeviceLockInvalid();
  }
}
