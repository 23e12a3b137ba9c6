package in.zeta.android.poweradd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import in.zeta.android.onboarding2.OnboardingStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS and hands on the first one-time password found: a standalone group of 4 to 8
 * digits in a message that mentions an OTP (or "one time password"). Declared in the manifest, it
 * posts the code as the verification code received; a screen's own receiver takes it itself.
 */
public class OtpSmsReceiver extends BroadcastReceiver {

    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");
    private static final Pattern OTP_MENTION = Pattern.compile("(?i)\\botp\\b|one\\s*time\\s*password");

    public void onOtpReceived(String otp) {
        OnboardingStore.verificationCodeReceivedEvent.post(otp);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            String body = message == null ? null : message.getMessageBody();
            if (body != null && OTP_MENTION.matcher(body).find()) {
                Matcher matcher = OTP_PATTERN.matcher(body);
                if (matcher.find()) {
                    onOtpReceived(matcher.group(1));
                    return;
                }
            }
        }
    }
}
