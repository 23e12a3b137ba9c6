package in.apollo.android.ui.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import in.apollo.android.DeviceLockAuthHandler;
import in.apollo.android.PinComponentProvider;
import in.apollo.android.R;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.apollo.auth2.AuthenticationService;

import javax.inject.Inject;

/**
 * Has the user confirm the device lock (PIN, pattern, password or fingerprint) through the
 * system's own screen, and shows nothing itself.
 * <ul>
 * <li>Started by createIntent, during device-lock setup: once confirmed, the setup is tried again
 * and, if it now succeeds, reported as finished.</li>
 * <li>Started when the session ended: a confirmation unlocks the app, anything else counts as a
 * failed authentication.</li>
 * </ul>
 * Without a secure device lock, the app goes back to the PIN login.
 */
public class DummyAuthenticationActivityForDeviceLock extends BaseActivity<Object> {

    private static final String EXTRA_SETUP = "device_lock_setup";
    private static final int REQUEST_CONFIRM_CREDENTIALS = 1;

    @Inject
    AuthenticationService authenticationService;

    public static Intent createIntent(Context context) {
        return new Intent(context, DummyAuthenticationActivityForDeviceLock.class).putExtra(EXTRA_SETUP, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PinComponentProvider) ServiceLocator.get()).pinComponent().injectDeviceLockActivity(this);
        if (savedInstanceState != null) {
            // The system screen is already showing; its result arrives in onActivityResult.
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        Intent confirmIntent = keyguardManager.createConfirmDeviceCredentialIntent(
            getString(R.string.device_lock_confirm_title), getString(R.string.device_lock_confirm_description));
        if (confirmIntent == null) {
            authenticationService.setPinEnabled(true);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(confirmIntent, REQUEST_CONFIRM_CREDENTIALS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CONFIRM_CREDENTIALS) {
            return;
        }
        boolean confirmed = resultCode == RESULT_OK;
        if (getIntent().getBooleanExtra(EXTRA_SETUP, false)) {
            if (confirmed) {
                Intent loginIntent = authenticationService.getLoginIntent();
                if (loginIntent.getBooleanExtra(DeviceLockAuthHandler.SETUP_SUCCESS, false)) {
                    authenticationService.notifySetupSuccess();
                } else {
                    startActivity(loginIntent);
                }
            }
        } else if (confirmed) {
            authenticationService.unlock();
            authenticationService.markAuthenticated();
        } else {
            authenticationService.lock();
        }
        setResult(confirmed ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
