package in.zeta.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.acs.AcsService;
import in.zeta.android.acs.AcsUiConnector;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.notification.NotificationDisplayer;
import in.zeta.apollo.push.PushMessageHandler;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class AcsServiceModule implements Factory<AcsService> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<HandyDoorApi> handyDoorProvider;
    private final Provider<AcsUiConnector> acsUiConnectorProvider;
    private final Provider<PushMessageHandler> pushMessageHandlerProvider;
    private final Provider<NotificationDisplayer> notificationDisplayerProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;

    public AcsServiceModule(AppModule module, Provider<Context> contextProvider, Provider<HandyDoorApi> handyDoorProvider, Provider<AcsUiConnector> acsUiConnectorProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<NotificationDisplayer> notificationDisplayerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
        assert acsUiConnectorProvider != null;
        this.acsUiConnectorProvider = acsUiConnectorProvider;
        assert pushMessageHandlerProvider != null;
        this.pushMessageHandlerProvider = pushMessageHandlerProvider;
        assert notificationDisplayerProvider != null;
        this.notificationDisplayerProvider = notificationDisplayerProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
    }

    @Override
    public AcsService get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideAcsService(contextProvider.get(), handyDoorProvider.get(), acsUiConnectorProvider.get(), pushMessageHandlerProvider.get(), notificationDisplayerProvider.get(), gatekeeperManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AcsService> provideAcsService(AppModule module, Provider<Context> contextProvider, Provider<HandyDoorApi> handyDoorProvider, Provider<AcsUiConnector> acsUiConnectorProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<NotificationDisplayer> notificationDisplayerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider) {
        return new AcsServiceModule(module, contextProvider, handyDoorProvider, acsUiConnectorProvider, pushMessageHandlerProvider, notificationDisplayerProvider, gatekeeperManagerProvider);
    }
}
