/*
 * A check starts once the PIN circles view reports four digits, and the result comes back on the
 * UI thread. A match marks the user authenticated and finishes with RESULT_OK. A mismatch locks
 * the service, counts the attempt, and either shows the count or, when the extra allows, cancels
 * the screen.
 */
package in.apollo.android.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import in.apollo.android.PinComponentProvider;
import in.apollo.android.R;
import in.apollo.android.p.a.PinActivityBinding;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.apollo.auth2.AuthenticationService;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The app's lock screen for the PIN login: the app opens again once the app PIN is entered.
 * Every wrong PIN counts as a failed authentication; when the extra
 * ARG_FINISH_AFTER_MIN_INCORRECT_ATTEMPTS is set, the screen gives up after MAX_INCORRECT_ATTEMPTS
 * of them. "Forgot PIN" starts setting a new PIN.
 */
public class PinActivity extends BaseActivity<Object> {

    /**
     * Package-visible so other screens in this package can set it on the intent.
     */
    static final String ARG_FINISH_AFTER_MIN_INCORRECT_ATTEMPTS = "ARG_FINISH_AFTER_MIN_INCORRECT_ATTEMPTS";
    private static final int MAX_INCORRECT_ATTEMPTS = 5;
    /**
     * The PIN is checked only when exactly this many digits have been entered.
     */
    private static final int PIN_LENGTH = 4;

    @Inject
    AuthenticationService authenticationService;

    private PinActivityBinding binding;
    /**
     * Counts wrong PINs for this instance only; it starts at zero each time the activity is
     * created.
     */
    private int incorrectAttempts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PinComponentProvider) ServiceLocator.get()).pinComponent().injectPinActivity(this);
        // The screen uses the pin_activity binding directly rather than setContentLayout, binding
        // the theme through setConfig.
        binding = DataBindingUtil.setContentView(this, R.layout.pin_activity);
        binding.setConfig(bindingViewModel);
        binding.setLifecycleOwner(this);
        binding.tvPinActivityMessage.setText(R.string.pin_enter_title);
        binding.incorrectAttemptsView.setVisibility(View.GONE);
        // Forgot PIN is left entirely to the authentication service; this screen stays open.
        binding.forgotPin.setOnClickListener(v -> authenticationService.resetPin());
        binding.pinCirclesView.setListener(pin -> {
            if (pin.length() == PIN_LENGTH) {
                // The entered digits are handled before the result arrives; a failure then shows
                // an error on the same view.
                binding.pinCirclesView.onPinAccepted();
                verify(pin.toCharArray());
            }
        });
    }

    private void verify(char[] pin) {
        // Passing runOnUiThread as the executor makes both callbacks run on the main thread, where
        // they touch views and finish the activity.
        Futures.addCallback(authenticationService.verifyPin(pin, true), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Authenticated is marked before finishing, so the screen that resumes already
                // sees the unlocked state.
                authenticationService.markAuthenticated();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.d(t, "PIN not accepted");
                onIncorrectPin();
            }
        }, this::runOnUiThread);
    }

    private void onIncorrectPin() {
        incorrectAttempts++;
        // Each wrong PIN locks the service again, even if the screen stays open for another try.
        authenticationService.lock();
        // With the extra set and a limit of 5, the fifth wrong PIN ends the screen with
        // RESULT_CANCELED. Without the extra, the user can keep trying.
        if (getIntent().getBooleanExtra(ARG_FINISH_AFTER_MIN_INCORRECT_ATTEMPTS, false)
                && incorrectAttempts >= MAX_INCORRECT_ATTEMPTS) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        binding.incorrectAttemptsView.setVisibility(View.VISIBLE);
        // The count is both the plural quantity and the format argument, so after two wrong PINs
        // the plural is chosen for 2 and shows 2.
        binding.incorrectAttemptsView.setText(getResources().getQuantityString(
            R.plurals.pin_incorrect_attempts, incorrectAttempts, incorrectAttempts));
        binding.pinCirclesView.showError();
    }

    /**
     * The lock screen can't be dismissed: back leaves the app instead.
     */
    @Override
    public void onBackPressed() {
        // Sending the task to the background keeps this screen on top of the app, so returning to
        // the app shows the lock again.
        moveTaskToBack(true);
    }
}
