/*
 * Email helpers. One finds a matching address in a list; the other turns "emailUs" deep links into
 * a chooser for a mailto intent that carries the link's recipient and subject.
 */
package in.zeta.android.util;

import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Strings;
import in.zeta.android.onboarding.model.Email;

import java.util.List;

public class EmailUtils {
    private static final String DEEPLINKING_AUTHORITY = "emailUs";
    private static final String ARG_EMAIL_ID = "emailID";
    private static final String ARG_SUBJECT = "subject";

    public static Email findAccountByEmail(List<Email> emails, final String accountEmail) {
        for (Email e : emails) {
            if (Strings.nullToEmpty(e.email).trim().equalsIgnoreCase(Strings.nullToEmpty(accountEmail).trim())) {
                return e;
            }
        }
        return null;
    }

    public static boolean isEmailDeeplink(Uri uri) {
        return uri.getAuthority().equals(DEEPLINKING_AUTHORITY);
    }

    public static Intent createEmailIntent(Uri uri) {
        // The subject is URL-encoded before being joined in, and the body is always encoded from
        // an empty value.
        String mailURI = "mailto:" + uri.getQueryParameter(ARG_EMAIL_ID) + "?subject=" + Uri.encode(uri.getQueryParameter(ARG_SUBJECT)) + "&body=" + Uri.encode("");
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse(mailURI));
        return Intent.createChooser(mailIntent, "Send email");
    }
}
