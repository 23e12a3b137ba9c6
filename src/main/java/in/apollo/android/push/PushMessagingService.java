package in.apollo.android.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.apollo.android.push_messaging.PushMessageReceiver;
import in.apollo.android.push_messaging.PushMessageReceiverFactory;

/**
 * The app's Firebase messaging service: each push Firebase delivers is handed to the
 * PushMessageReceiver, which dispatches its payload or shows its notification.
 */
public class PushMessagingService extends FirebaseMessagingService {

    private PushMessageReceiver pushMessageReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        pushMessageReceiver = PushMessageReceiverFactory.create().get();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        pushMessageReceiver.onMessageReceived(remoteMessage);
    }
}
