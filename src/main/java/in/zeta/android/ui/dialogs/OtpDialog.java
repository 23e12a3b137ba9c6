/*
 * Shows an OTP entry dialog that sits at the bottom of the screen at full width, with an on-screen
 * keypad that types into a text field. The keypad's next button hands the typed text to an
 * optional listener and closes the dialog. Views are bound only in onCreate, so setOtp works only
 * after the dialog has been created, for example by showing it.
 */
package in.zeta.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;

import com.sodexo.philippines.R;

import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

public class OtpDialog extends Dialog {
  private OtpListener listener;
  private ZetaWhiteKeyPad keypad;
  private EditText otpView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.poweradd_enter_otp_dialog);
    keypad = findViewById(R.id.keypad);
    otpView = findViewById(R.id.otp_text);
    keypad.setInputField(otpView);
    keypad.setNextButtonClickListener(new ZetaWhiteKeyPad.NextButtonClickListener() {
      @Override
      public void onNextClicked() {
        // A null listener is allowed. The dialog still dismisses, and the entered text is dropped.
        if (listener != null) {
          listener.onOtpEntered(otpView.getText().toString());
        }
        dismiss();
      }
    });
    otpView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The next button is enabled once at least six characters are entered
        keypad.setNextEnabled(s.length() >= 6);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // Pinning the window to the bottom and matching the parent's width makes the dialog span the
    // screen along its lower edge.
    getWindow().setGravity(Gravity.BOTTOM);
    final WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(params);
  }

  /**
   * Setting the text fires the watcher above, so a six-character value enables the next button and
   * a five-character one leaves it disabled. Before onCreate, otpView is null and this throws.
   */
  public void setOtp(String otp) {
    otpView.setText(otp);
  }

  public void setOtpListener(OtpListener listener) {
    this.listener = listener;
  }

  protected OtpDialog(Context context) {
    super(context);
  }

  public interface OtpListener {
    public void onOtpEntered(String otp);
  }
}
