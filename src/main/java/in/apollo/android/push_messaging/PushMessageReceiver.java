package in.apollo.android.push_messaging;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Handles a push message delivered by Firebase messaging.
 */
public interface PushMessageReceiver {
    void onMessageReceived(RemoteMessage remoteMessage);
}
