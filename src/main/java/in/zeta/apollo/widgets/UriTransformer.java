package in.zeta.apollo.widgets;

import android.net.Uri;

/**
 * Rewrites a URI before it is opened, for example by adding query parameters.
 */
public interface UriTransformer {

    Uri appendParams(Uri uri);
}
