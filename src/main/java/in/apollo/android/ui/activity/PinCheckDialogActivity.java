/*
 * Takes a four-digit PIN from the pin circles view and passes it to the authentication service's
 * verifyPin. The future's callbacks run on the UI thread. On success the screen ends with
 * RESULT_OK. On failure an error is shown and the screen stays open for another try. The
 * forgot-PIN link and the back key both end the screen with RESULT_CANCELED, the link after asking
 * the service to reset the PIN.
 */
package in.apollo.android.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import in.apollo.android.PinComponentProvider;
import in.apollo.android.R;
import in.apollo.android.p.a.PinFragmentBinding;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.apollo.auth2.AuthenticationService;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A dialog that asks for the app PIN before a sensitive step. It checks the PIN without changing
 * the lock state and finishes with RESULT_OK once the PIN is right, or RESULT_CANCELED when the
 * user backs out.
 */
public class PinCheckDialogActivity extends BaseActivity<Object> {

    /**
     * Number of digits the listener waits for before verifying; shorter entries are ignored.
     */
    private static final int PIN_LENGTH = 4;

    @Inject
    AuthenticationService authenticationService;

    private PinFragmentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PinComponentProvider) ServiceLocator.get()).pinComponent().injectPinCheckDialogActivity(this);
        binding = DataBindingUtil.setContentView(this, R.layout.pin_fragment);
        binding.setConfig(bindingViewModel);
        binding.setLifecycleOwner(this);
        binding.tvPinActivityMessage.setText(R.string.pin_check_title);
        // Resetting the PIN still returns RESULT_CANCELED, so the caller gets no confirmation from
        // this path.
        binding.forgotPin.setOnClickListener(v -> {
            authenticationService.resetPin();
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.pinCirclesView.setListener(pin -> {
            // The listener gets the whole entry so far, so "123" is ignored and "1234" is sent for
            // verification.
            if (pin.length() == PIN_LENGTH) {
                binding.pinCirclesView.onPinAccepted();
                verify(pin.toCharArray());
            }
        });
    }

    private void verify(char[] pin) {
        // runOnUiThread is the executor, so both callbacks may touch views and call finish.
        Futures.addCallback(authenticationService.verifyPin(pin, false), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.d(t, "PIN not accepted");
                // A wrong PIN keeps the screen open, with the incorrect-PIN text and the circles
                // in their error state.
                binding.tvPinActivityMessage.setText(R.string.pin_incorrect);
                binding.pinCirclesView.showError();
            }
        }, this::runOnUiThread);
    }

    @Override
    public void onBackPressed() {
        // Set before super, so the result is in place when the default back handling finishes the
        // activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
