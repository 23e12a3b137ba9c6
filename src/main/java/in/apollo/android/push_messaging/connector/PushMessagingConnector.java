package in.apollo.android.push_messaging.connector;

import android.content.Context;
import android.content.Intent;

/**
 * Gives the intent a push notification opens for the url it carries.
 */
public interface PushMessagingConnector {
    Intent resolveLaunchIntent(Context context, String url);
}
