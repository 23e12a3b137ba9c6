package in.apollo.android.push_messaging;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.Provides;

/**
 * Binds the source of the device's push token: the Firebase instance id token.
 */
@dagger.Module
public class PushModule {

    @Provides
    PushTokenMediator.PushTokenProvider providePushTokenProvider() {
        return () -> FirebaseInstanceId.getInstance().getToken();
    }
}
