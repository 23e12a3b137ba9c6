/*
 * Binds server state and user-agent info as singletons; the module carries a Context given at
 * construction.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;

import dagger.Provides;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Server time and user-agent info, shared by the door and everything above it.
 */
@dagger.Module
public class CommonsModule {
    private final Context context;

    public CommonsModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public ServerStateManager provideServerStateManager(Context context) {
        return new ServerStateManager(context);
    }

    @Provides
    @Singleton
    public UAInfoProvider provideUAInfoGenerator(@Named("authType") String authType, @Named("appId") String appId,
                                                 @Named("appName") String appName) {
        // Uses the Context field passed to the constructor; the named values are passed to
        // UAInfoProvider in the order app name, auth type, app id.
        return new UAInfoProvider(context, appName, authType, appId, false, null);
    }
}
