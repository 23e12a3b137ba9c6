/*
 * Recognises the "sendLogs" deep-link authority, and sends ACRA a silent error report with no
 * exception attached.
 */
package in.zeta.android.util;

import android.net.Uri;

import org.acra.ACRA;

public class DiagnosticsUtils {
    private static final String DEEPLINKING_AUTHORITY = "sendLogs";

    public static void reportSilentException() {
        ACRA.getErrorReporter().handleSilentException(null);
    }

    public static boolean isSendLogsDeeplink(Uri uri) {
        return uri.getAuthority().equals(DEEPLINKING_AUTHORITY);
    }

}
