/*
 * Handles an incoming push message. It reads the data map, drops messages whose origin is
 * "helpshift", works out a display priority, and then either passes a JSON payload to the push
 * handler or shows a notification. If there is no payload, or the handler reports it as unhandled,
 * it shows a notification instead, with a tap intent resolved from the message url. Any failure
 * while processing is caught; when the message carries notification analytics, an error event is
 * logged with them. Dependencies come from the component returned by the service locator during
 * construction, so that component must exist before a receiver is created.
 */
package in.apollo.android.push_messaging;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import logging.core.Logger;

import in.apollo.android.push_messaging.connector.PushMessagingConnector;
import in.apollo.android.push_messaging.di.PushMessagingComponent;
import in.apollo.android.push_messaging.di.PushMessagingComponentProvider;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.push.PushNotification;
import in.zeta.apollo.notification.NotificationDisplayer;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class PushMessageReceiverImpl implements PushMessageReceiver {
    @Inject
    Context context;
    @Inject
    @Named("appEndpoint")
    String appScheme;
    @Inject
    PushMessagingConnector pushMessagingConnector;
    @Inject
    PushMessageHandler pushMessageHandler;
    @Inject
    NotificationDisplayer notificationService;
    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;

    private final Gson gson = new Gson();

    public PushMessageReceiverImpl() {
        // The object ServiceLocator returns must be a PushMessagingComponentProvider, or this cast throws.
        PushMessagingComponent pushMessagingComponent = ((PushMessagingComponentProvider) ServiceLocator.get()).getPushMessagingComponent();
        pushMessagingComponent.inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Starts as an empty map so the catch block can still read from it if getData itself
        // throws; the lookup then gives null, and Gson returns null for null input.
        Map<String, String>  messageData= new HashMap<>();
        try {
            String from = remoteMessage.getFrom();
            messageData = remoteMessage.getData();
            String origin = messageData.get("origin");
            // A blank or missing origin falls through to normal processing; only the exact value
            // "helpshift" is dropped, and no notification is shown for it.
            if (!StringUtils.isBlank(origin) && origin.equals("helpshift")) {
                Logger.warn("HelpShift support is removed, message will be ignored.");
                return;
            }
            Logger.debug("Push Message from %s, bundle %s", from, messageData);
            String message = messageData.get("body");
            String url = messageData.get("url");
            // Defaults to PRIORITY_HIGH; the round trip through String and parseInt yields the
            // same int.
            int priority = Integer.parseInt(String.valueOf(Notification.PRIORITY_HIGH));
            if(messageData.containsKey("priority"))
                priority = Integer.parseInt(messageData.get("priority"));
            // Values outside PRIORITY_MIN..PRIORITY_MAX (-2..2) fall back to high: a priority of
            // "5" becomes PRIORITY_HIGH (1), while "-1" is kept.
            priority = priority < Notification.PRIORITY_MIN || priority > Notification.PRIORITY_MAX ? Notification.PRIORITY_HIGH : priority;
            Logger.verbose("PushMessage Body: %s", message);

            processPayload(messageData, message, url, priority);
        }
        catch (Throwable t) {
            // Nested try so a failure while reporting the error cannot escape onMessageReceived;
            // the original throwable is still logged after it.
            try {
                String  notificationJson = messageData.get("notification");
                PushNotification pushNotification = gson.fromJson(notificationJson, PushNotification.class);
                if(pushNotification != null && pushNotification.analytics != null){
                    JsonObject analytics = pushNotification.analytics ;
                    Bundle params = new Bundle();
                    notificationService.addAnalyticsAttributes(analytics, params);
                    // The bundle is logged under the fixed error event name, so any event_name
                    // entry copied in from the analytics is removed first.
                    params.remove("event_name");
                    zetaAnalyticsManager.logEvent("Name_Announce_Push_Error", params);
                }
            } catch (Exception e) {
                Logger.warn(e);
            }
            Logger.warn(t, "Failed processing GCM push message");
        }

    }

    /**
     * Parses "payloads", "notification" and "attributes" as JSON and takes "pushID" raw. Missing
     * keys give null, and malformed JSON throws, which the caller's catch handles.
     */
    private void processPayload(Map<String,String> data, String message, String url, int priority) {
        final JsonObject payload = gson.fromJson(data.get("payloads"), JsonObject.class);
        final PushNotification pushNotification = gson.fromJson(data.get("notification"), PushNotification.class);
        final String pushId = data.get("pushID");
        final JsonObject attributes = gson.fromJson(data.get("attributes"), JsonObject.class);
        final JsonObject zetaAnalytics = pushNotification != null ? pushNotification.analytics : null;

        // A null, JSON-null or empty payload object all mean a plain notification message, so the
        // handler is skipped.
        if(payload == null || payload.isJsonNull() || payload.entrySet().size() == 0){
            showNotification(message, url, priority, pushNotification, zetaAnalytics);
            return;
        }

        // The handler gets the literal "GCM" and an empty string as its first two arguments; false
        // means nothing recognised the payload.
        boolean payloadHandled = pushMessageHandler.handlePush("GCM", "", message, payload, pushNotification, pushId, attributes);
        if (!payloadHandled) {
            String errorMessage = "Push message with unknown payload received " + payload;
            // Logs an unknown payload at wtf level, but the user still gets the notification text.
            Logger.wtf(new RuntimeException(errorMessage), errorMessage);
            showNotification(message, url, priority, pushNotification, zetaAnalytics);
        }
    }

    /**
     * Resolves the launch intent from the url, then passes it to the displayer along with the
     * injected appScheme.
     */
    private void showNotification(String message, String url, int priority, PushNotification pushNotification, JsonObject zetaAnalytics) {
        Intent targetIntent = pushMessagingConnector.resolveLaunchIntent(context, url);
        notificationService.showNotification(message, priority, url, targetIntent, pushNotification, zetaAnalytics, appScheme);
    }
}
