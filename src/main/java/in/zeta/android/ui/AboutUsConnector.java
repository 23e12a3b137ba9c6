package in.zeta.android.ui;

import android.content.Context;
import android.content.Intent;

import in.zeta.android.ui.d.AppInfo;

/**
 * Supplies the about screen with the app's details and turns its in-app links into intents.
 */
public interface AboutUsConnector {

    /**
     * Null when the details are not available yet, for example before the user profile is
     * loaded.
     */
    AppInfo createHomeScreenModel();

    Intent getDeepLinkIntent(Context context, String linkUrl);
}
