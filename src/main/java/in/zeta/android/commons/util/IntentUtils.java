/*
 * Builds a mailto URI and a SENDTO intent that opens an email composer with the recipient, subject
 * and body filled in.
 */
package in.zeta.android.commons.util;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
    public static Intent createEmailIntent(final String to, final String subject, final String body) {
        final Uri emailUri = buildMailtoUri(to, subject, body);
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(emailUri);
        return intent;
    }

    public static Uri buildMailtoUri(final String to, final String subject, final String body) {
        // Only subject and body are percent-encoded, while to is inserted as given; for example,
        // subject "Hi there" becomes "Hi%20there".
        return Uri.parse("mailto:" + to + "?subject=" +
                Uri.encode(subject) + "&body=" + Uri.encode(body));
    }
}
