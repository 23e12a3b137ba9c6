package in.zeta.apollo.widgets.ui.widgets;

import android.net.Uri;

/**
 * A screen part that reacts to a deep link handed on by its host.
 */
public interface DeepLinkHandler {

    void handleDeepLink(Uri uri);
}
