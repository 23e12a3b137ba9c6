/*
 * Recognises copy-to-clipboard deep links and carries them out. canHandle checks the link, handle
 * reads its text parameter, and copyToClipboard puts that text on the system clipboard.
 */
package in.zeta.android.commons.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

/**
 * Deep links the app acts on in place, without opening a screen: "copyToClipboard?text=..."
 * copies the text, under any scheme.
 */
public final class CommonsUriHandler {

    private static final String AUTHORITY_COPY_TO_CLIPBOARD = "copyToClipboard";
    private static final String PARAM_TEXT = "text";

    private CommonsUriHandler() {
    }

    public static boolean canHandle(Uri uri) {
        // The authority is matched ignoring case, and the scheme and path are not checked. A text
        // parameter that is present but empty still passes, because only a missing one is
        // rejected.
        return uri != null && AUTHORITY_COPY_TO_CLIPBOARD.equalsIgnoreCase(uri.getAuthority())
                && uri.getQueryParameter(PARAM_TEXT) != null;
    }

    public static void handle(Context context, Uri uri) {
        copyToClipboard(context, uri.getQueryParameter(PARAM_TEXT));
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The text serves as both the clip's label and its content.
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }
}
