// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService, which firebase-iid no longer has in
// the versions Maven Central serves (19.0.0 and later). Written from its subclass
// PushInstanceListenerService.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that is started when the instance ID token has to be refreshed, with the action
 * {@link #ACTION_TOKEN_REFRESH}: it calls onTokenRefresh() and stops.
 */
public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_TOKEN_REFRESH.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called when the token has to be fetched and registered again. */
    public void onTokenRefresh() {
    }
}
