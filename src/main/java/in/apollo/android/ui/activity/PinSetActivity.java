package in.apollo.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.Arrays;

import in.apollo.android.PinComponentProvider;
import in.apollo.android.R;
import in.apollo.android.p.a.PinErrorBinding;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.apollo.auth2.AuthenticationService;

import javax.inject.Inject;

/**
 * Sets the app PIN: the PIN is entered, then entered again to confirm. A confirmed PIN is handed
 * to the authentication service, which reports the finished setup, and the screen ends with
 * RESULT_OK. Two PINs that differ start the entry again.
 */
public class PinSetActivity extends BaseActivity<Object> {

    private static final int PIN_LENGTH = 4;

    @Inject
    AuthenticationService authenticationService;

    private PinErrorBinding binding;
    /**
     * The PIN of the first entry while the confirmation is asked, else null.
     */
    private char[] firstPin;

    public static Intent createIntent(Context context) {
        return new Intent(context, PinSetActivity.class);
    }

    /**
     * The result comes back to the fragment's onActivityResult under requestCode.
     */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PinComponentProvider) ServiceLocator.get()).pinComponent().injectPinSetActivity(this);
        binding = DataBindingUtil.setContentView(this, R.layout.pin_error);
        binding.setConfig(bindingViewModel);
        binding.setLifecycleOwner(this);
        binding.tvPinActivityMessage.setText(R.string.pin_set_title);
        showFirstEntry();
        binding.pinCirclesView.setListener(pin -> {
            if (pin.length() == PIN_LENGTH) {
                onPinEntered(pin.toCharArray());
            }
        });
    }

    private void showFirstEntry() {
        firstPin = null;
        binding.tvPinActivitySubmessage.setText(R.string.pin_set_enter);
    }

    private void onPinEntered(char[] pin) {
        if (firstPin == null) {
            firstPin = pin;
            binding.incorrectAttemptsView.setVisibility(View.GONE);
            binding.tvPinActivitySubmessage.setText(R.string.pin_set_confirm);
            binding.pinCirclesView.reset();
        } else if (Arrays.equals(firstPin, pin)) {
            binding.pinCirclesView.onPinAccepted();
            authenticationService.setPin(pin);
            authenticationService.notifySetupSuccess();
            setResult(RESULT_OK);
            finish();
        } else {
            binding.incorrectAttemptsView.setVisibility(View.VISIBLE);
            binding.incorrectAttemptsView.setText(R.string.pin_set_mismatch);
            binding.pinCirclesView.showError();
            showFirstEntry();
        }
    }
}
