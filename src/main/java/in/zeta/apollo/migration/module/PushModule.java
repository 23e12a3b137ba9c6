/*
 * Builds the component's one PushMessageHandler from the injected Context and ServerStateManager,
 * tagging it with a fixed namespace.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;

import dagger.Provides;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.apollo.push.PushMessageHandler;

import javax.inject.Singleton;

/**
 * The handler of pushes arriving over the door or FCM.
 */
@dagger.Module
public class PushModule {
    /**
     * The same namespace value is handed to every handler this module creates.
     */
    private static final String NAMESPACE = "app";
    private final Context context;

    public PushModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public PushMessageHandler providePushMessageHandler(Context context, ServerStateManager serverStateManager) {
        return new PushMessageHandler(context, serverStateManager, NAMESPACE);
    }
}
