package in.apollo.android.push_messaging;

import dagger.Provides;

@dagger.Module
public class PushMessageReceiverModule {

    /**
     * The receiver injects itself through the push messaging component when it is built.
     */
    @Provides
    static PushMessageReceiver providePushMessageReceiver() {
        return new PushMessageReceiverImpl();
    }
}
