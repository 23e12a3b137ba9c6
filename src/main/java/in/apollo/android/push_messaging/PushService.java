package in.apollo.android.push_messaging;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Keeps the device's push token registered with the server for the signed-in user.
 */
public interface PushService {
    void clearRegistration();

    void saveRegistrationId(String id);

    boolean isRegistered();

    /**
     * Starts a registration of the saved token; the future tells whether the server accepted it.
     */
    ListenableFuture<Boolean> getPushTokenSyncFuture();
}
