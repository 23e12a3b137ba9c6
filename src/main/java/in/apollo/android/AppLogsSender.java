/*
 * Sets up the shared log-sending base class for this app and adds a silent send path. The
 * constructor fills the inherited file name, email subject and email body. sendLogsSilently starts
 * sendLogs, and when that future completes with true, markSendLogsTriggerDone writes a per-user
 * trigger item through the collection sync manager. Both steps run asynchronously, and their
 * outcomes are only logged through Timber, never returned to the caller.
 */
package in.apollo.android;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.apollo.android.locker.Locker;
import in.apollo.android.logging.LogsSender;
import in.apollo.android.logging.LogsRequest;
import in.apollo.android.logging.SendLogsTrigger;
import in.apollo.android.n.ApolloSdkConfig;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Inject;

import timber.log.Timber;

public class AppLogsSender extends LogsSender {

    private static final Gson gson = new Gson();

    private final Context context;
    private final CollectionSyncManager collectionsService;
    private final ApolloSdkConfig apolloSdkConfig;

    @Inject
    public AppLogsSender(Context context, Locker locker, DoorAuthenticator authenticator,
                          UserAuthManager userAuthManager, GatekeeperManager gatekeeperManager,
                          CollectionSyncManager collectionsService,
                          ApolloSdkConfig apolloSdkConfig) {
        super(locker, authenticator, userAuthManager, gatekeeperManager);

        this.context = context;
        this.collectionsService = collectionsService;
        // logFileName, emailSubject and emailBody are inherited fields set after super().
        // apolloSdkConfig must be assigned before buildEmailSubject runs, because the subject
        // reads the SDK version from it.
        this.logFileName = "acme-logs.zip";
        this.apolloSdkConfig = apolloSdkConfig;
        this.emailSubject = buildEmailSubject();
        this.emailBody = buildEmailBody();
    }

    private String buildEmailSubject() {
        // Gives e.g. "Acme Error Report : v2.1" when the SDK version is "2.1".
        return String.format("%s : v%s", "Acme Error Report", apolloSdkConfig.getSdkVersion());
    }

    private String buildEmailBody() {
        // The leading blank lines leave room above the marker line for the user to type.
        return "\n\n\n\n\nPlease write your feedback/report above this line\n";
    }

    @Override
    protected String getLogsFolderName() {
        return "";
    }

    public void sendLogsSilently() {
        // Starts the base class's send with a null second argument and the flag set to true. The
        // Boolean in the returned future decides below whether the trigger is marked done.
        ListenableFuture<Boolean> sendLogsArchive = sendLogs(context, null, true);

        // The raw FutureCallback receives Object, so onSuccess casts it to Boolean.
        // Futures.addCallback without an executor runs the callback on the thread that completes
        // the future.
        Futures.addCallback(sendLogsArchive, new FutureCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((Boolean) result);
            }

            /**
             * Handles the untyped callback result as a Boolean.
             *
             * @param sent Result of 'createLogsArchive'
             */
            public void handleResult(Boolean sent) {
                // Only true marks the trigger done; false is just logged and nothing is retried.
                if (sent) {
                    Timber.d("Successfully sent logs silently");
                    markSendLogsTriggerDone();
                } else {
                    Timber.d("Failed to send logs silently");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t, "Error while sending logs silently");
            }
        });
    }

    /**
     * Update send logs trigger on collections service
     */
    private void markSendLogsTriggerDone() {
        // The trigger payload is a LogsRequest built with true, wrapped in a SendLogsTrigger
        // tagged "app.sendLogs", the same name used below as the item id.
        LogsRequest logsRequest = new LogsRequest(true);

        SendLogsTrigger trigger = new SendLogsTrigger(logsRequest, "app.sendLogs");

        // The key is per user, e.g. user id 42 gives "user_triggers.42". userAuthManager is the
        // field inherited from LogsSender.
        String key = "user_triggers." + userAuthManager.getUserId();

        // Gson turns the trigger into a JSON tree, which is sent as item "app.sendLogs" under that
        // key; the outcome is only logged.
        ListenableFuture<JsonObject> updateTriggers = collectionsService.sendItem(key, "app.sendLogs", gson.toJsonTree(trigger));

        Futures.addCallback(updateTriggers, new FutureCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((JsonObject) result);
            }

            public void handleResult(JsonObject result) {
                Timber.d("Successfully set app.sendLogs user trigger as done");
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t, "Unable to set app.sendLogs user trigger as done");
            }
        });
    }
}
