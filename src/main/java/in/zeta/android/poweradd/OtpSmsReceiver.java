package in.zeta.android.poweradd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS and hands on the first one-time password found: a standalone group of 4 to 8
 * digits in a message that mentions an OTP (or "one time password").
 */
public abstract class OtpSmsReceiver extends BroadcastReceiver {

    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");
    private static final Pattern OTP_MENTION = Pattern.compile("(?i)\\botp\\b|one\\s*time\\s*password");

    public abstract void onOtpReceived(String otp);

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
