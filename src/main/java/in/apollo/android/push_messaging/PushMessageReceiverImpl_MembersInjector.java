/*
 * Dagger members injector for PushMessageReceiverImpl. It holds one provider for each injected
 * field of the receiver. On injectMembers it takes one value from each provider and writes it
 * straight into the receiver's package-visible fields. These fields (context, appScheme,
 * connector, handler, displayer and analytics manager) are the ones the receiver reads in
 * onMessageReceived, processPayload and showNotification.
 */
package in.apollo.android.push_messaging;

import android.content.Context;

import dagger.MembersInjector;

import in.apollo.android.push_messaging.connector.PushMessagingConnector;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.notification.NotificationDisplayer;

import javax.inject.Provider;

public final class PushMessageReceiverImpl_MembersInjector implements MembersInjector<PushMessageReceiverImpl> {
  private final Provider<NotificationDisplayer> notificationServiceProvider;
  private final Provider<PushMessageHandler> pushMessageHandlerProvider;
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
  private final Provider<PushMessagingConnector> pushMessagingConnectorProvider;
  /**
   * Supplies the receiver's appScheme field, which the receiver declares under the name
   * "appEndpoint"; because it is a plain String, a wrong binding would not be caught by type.
   */
  private final Provider<String> appSchemeProvider;
  private final Provider<Context> contextProvider;

  /**
   * The asserts run only when JVM assertions are enabled; otherwise a null provider shows up later
   * as a NullPointerException inside injectMembers.
   */
  public PushMessageReceiverImpl_MembersInjector(Provider<NotificationDisplayer> notificationServiceProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<PushMessagingConnector> pushMessagingConnectorProvider, Provider<String> appSchemeProvider, Provider<Context> contextProvider) {  
    assert notificationServiceProvider != null;
    this.notificationServiceProvider = notificationServiceProvider;
    assert pushMessageHandlerProvider != null;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert pushMessagingConnectorProvider != null;
    this.pushMessagingConnectorProvider = pushMessagingConnectorProvider;
    assert appSchemeProvider != null;
    this.appSchemeProvider = appSchemeProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<PushMessageReceiverImpl> create(Provider<NotificationDisplayer> notificationServiceProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<PushMessagingConnector> pushMessagingConnectorProvider, Provider<String> appSchemeProvider, Provider<Context> contextProvider) {  
      return new PushMessageReceiverImpl_MembersInjector(notificationServiceProvider, pushMessageHandlerProvider, zetaAnalyticsManagerProvider, pushMessagingConnectorProvider, appSchemeProvider, contextProvider);
  }

  @Override
  public void injectMembers(PushMessageReceiverImpl instance) {
    // Fails fast with a clear message instead of a bare NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are called in this order once per injection; if one throws, the fields before it
    // are already set and the rest stay null.
    instance.notificationService = this.notificationServiceProvider.get();
    instance.pushMessageHandler = this.pushMessageHandlerProvider.get();
    instance.zetaAnalyticsManager = this.zetaAnalyticsManagerProvider.get();
    instance.pushMessagingConnector = this.pushMessagingConnectorProvider.get();
    instance.appScheme = this.appSchemeProvider.get();
    instance.context = this.contextProvider.get();
  }
}
