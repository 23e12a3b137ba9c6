/*
 * Asks for a phone number and sends a preset text message to it through the platform's default
 * SmsManager. The arguments supply the title text, the input hint and the message body. The send
 * button is enabled only while the phone field is non-empty, and the separator colour changes with
 * that state. Pressing send turns the input into an E.164 number using the injected country code,
 * then sends the message, dismisses this dialog and shows a success dialog. A parse failure or a
 * send exception shows a toast instead.
 */
package in.zeta.android.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.EditTextValidator;
import in.zeta.android.commons.util.PhoneNumberUtils;
import in.zeta.android.commons.util.ToastUtils;
import javax.inject.Inject;

import timber.log.Timber;

public class SendSMSDialog extends BaseBindingDialog {

    /**
     * Argument keys for the title text, the input hint and the message body.
     */
    public static final String ARG_BODY = "body";
    public static final String ARG_HINT = "hint";
    public static final String ARG_SMS_MESSAGE = "message";

    private static Intent mCompletedIntent;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.send_btn)
    Button sendBtn;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.line_separator)
    View separatorView;
    private String smsMsg;
    @Inject
    CountryCodeProvider countryCodeProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sms_dialog, container, false);
        ButterKnife.bind(this, view);
        ZetaApplication.getComponent(getActivity()).inject(this);
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Bundle args = getArguments();
        // Expects arguments to be set; if getArguments returns null, the calls here throw.
        titleTv.setText(args.getString(ARG_BODY));
        phoneEt.setHint(args.getString(ARG_HINT));
        smsMsg = args.getString(ARG_SMS_MESSAGE);
        return view;
    }

    /**
     * Runs on every text change through the binding's TextWatcher and keeps the button state and
     * separator colour matched to whether the field is empty.
     */
    @OnTextChanged
    protected void enableOrDisableSendButton() {
        boolean isEmpty = EditTextValidator.isEmpty(phoneEt);
        sendBtn.setEnabled(!isEmpty);
        if (!isEmpty)
            separatorView.setBackgroundColor(getResources().getColor(R.color.zeta_theme_dark));
        else
            separatorView.setBackgroundColor(getResources().getColor(R.color.line_separator));

    }

    /**
     * Despite its name, this both checks and sends. The trimmed input is parsed against the
     * provider's country code and formatted as E.164 (a plus sign, the country code, then the
     * subscriber number) before it is passed to sendSms.
     */
    @OnClick
    protected void isValidNumber() {
        // Switches the separator to the action bar colour while the number is processed.
        separatorView.setBackgroundColor(getResources().getColor(R.color.action_bar_bg));
        String phone = ToastUtils.getTrimmedText(phoneEt);
        try {
            String parsedPhone = PhoneNumberUtils.parsePhoneNumber(phone, countryCodeProvider.getCountryCode()).toE164();
            sendSms(parsedPhone);
        } catch (PhoneNumberUtils.PhoneNumberException e) {
            // On a parse failure the separator returns to its default colour and a toast asks for
            // a valid number.
            separatorView.setBackgroundColor(getResources().getColor(R.color.line_separator));
            Timber.v(e, "Invalid Phone Number " + phone);
            ToastUtils.showToast(getActivity(), "Enter a valid Phone number");
        }
    }

    private void showSuccessDialog() {

        // Shown from the activity because this dialog has already been dismissed when the method
        // runs.
        ConfigurableDialog.showWithResIds(getActivity(), R.string.sms_sent, 0, R.string.ok, R.drawable.green_tick, mCompletedIntent, true, ContextCompat.getColor(getContext(), R.color.purple_3));
    }

    private void sendSms(String phone) {

        // sendTextMessage gets null sent and delivery intents, so success here means only that the
        // call returned without throwing, not that the message was delivered.
        SmsManager smsMgr = SmsManager.getDefault();
        try {
            Toast toast = Toast.makeText(getActivity(), "Sending SMS...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            smsMgr.sendTextMessage(phone, null, smsMsg, null, null);
            getDialog().dismiss();
            showSuccessDialog();
        } catch (Exception ex) {
            Timber.w(ex, "Sending SMS with message " + smsMsg + " failed to Phone number " + phone);
            Toast.makeText(getActivity(), "Sending SMS failed, please try again.", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }
}
