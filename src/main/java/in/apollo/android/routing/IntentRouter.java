package in.apollo.android.routing;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

import timber.log.Timber;

/**
 * Opens "intent:" links, which describe an Android intent in the link itself.
 */
public final class IntentRouter {

    private static final String SCHEME_INTENT = "intent";

    private IntentRouter() {
    }

    public static boolean canRoute(Uri uri) {
        return uri != null && SCHEME_INTENT.equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Null when the link does not describe a valid intent.
     */
    public static Intent createIntent(Uri uri) {
        try {
            return Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            Timber.w(e, "Invalid intent link %s", uri);
            return null;
        }
    }
}
