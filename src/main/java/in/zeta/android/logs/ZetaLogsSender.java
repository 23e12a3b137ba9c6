/*
 * Extends the shared LogsSender with wallet details and a follow-up record. The constructor sets
 * the inherited file name, email subject and email body, and buildLogs supplies the log text as
 * one line per wallet card program. sendLogsSilently starts the inherited sendLogs, and only when
 * that future succeeds with true does it write a send-logs trigger into the user's collection, so
 * no trigger is written after a false or failed send. Both steps are asynchronous and report their
 * outcome only through Timber logs.
 */
package in.zeta.android.logs;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.apollo.android.locker.Locker;
import in.apollo.android.logging.LogsSender;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.CardProgram;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

/**
 *
 * Sends logs silently and marks the send-logs user trigger as done
 *
 */
public class ZetaLogsSender extends LogsSender {


  private final Context context;
  private final WalletManager walletService;
  @Named("collectionsService")
  private final CollectionSyncManager collectionsService;
  /**
   * One Gson instance is shared by all senders; Gson is thread-safe, and here it only converts the
   * trigger to a JSON tree.
   */
  private static final Gson gson = new Gson();

  @Inject
  public ZetaLogsSender(Context context,
                        Locker locker,
                        @Named("doorAuthenticator") DoorAuthenticator doorAuthenticator,
                        @Named("userAuthManager") UserAuthManager userAuthManager,
                        WalletManager walletService,
                        GatekeeperManager gatekeeperManager,
                        @Named("collectionsService") CollectionSyncManager collectionsService) {
    // The superclass receives the shared auth and config services; userAuthManager, used later in
    // triggerSendLogsUserTrigger, is not declared in this class and is inherited from LogsSender.
    super(locker, doorAuthenticator, userAuthManager, gatekeeperManager);

    this.context = context;
    this.walletService = walletService;
    this.collectionsService = collectionsService;
    // logFileName, emailSubject and emailBody are inherited fields, assigned here after the super
    // call because a constructor must call super first.
    logFileName = "sdp-logs.zip";
    emailSubject = buildEmailSubject();
    emailBody = buildEmailBody();
  }


  private String buildEmailSubject() {
    // Formats to "Sdp Error Report : v8.9.7"; the version is a fixed string in this method.
    return String.format("%s : v%s", "Sdp Error Report", "8.9.7");
  }

  private String buildEmailBody() {
    // The leading blank lines leave room above the marker line for the user's text.
    return "\n\n\n\n\nPlease write your feedback/report above this line\n";
  }

  @Override
  protected String buildLogs() {
    // Each card program adds one line of the form "Zeta Wallet Card ID = <cardID>, card balance =
    // <amount>"; with no card programs the result is an empty string.
    StringBuilder logs = new StringBuilder();
    for (CardProgram cardProgram : walletService.getCardPrograms()) {
      logs.append("Zeta Wallet Card ID = ").append(cardProgram.cardID).append(", card balance = ").append(cardProgram.amount);
      logs.append("\n");
    }
    return logs.toString();
  }


  /**
   * Returns at once without waiting; the outcome of the send is seen only through the callback
   * below, which decides whether triggerSendLogsUserTrigger runs.
   */
  public void sendLogsSilently() {

    Futures.addCallback(sendLogs(context, null, true),
        new FutureCallback<Boolean>() {
          @Override
          public void onSuccess(Boolean result) {
            // Only a true result records the trigger; false leaves the user trigger untouched and
            // just logs at debug level.
            if (result == true) {
              Timber.d("Successfully sent logs silently");
              triggerSendLogsUserTrigger();
            } else {
              Timber.d("Failed to send logs silently");
            }

          }

          @Override
          public void onFailure(Throwable t) {
            // Errors from the send are logged as warnings and not rethrown, so callers of
            // sendLogsSilently never see them.
            Timber.w(t, "Error while sending logs silently");
          }
        });

  }

  /**
   * Builds a SendLogsTrigger with didSendLogs true and sends its Gson JSON tree to the prefix
   * "user_triggers.<userId>" with action type "app.sendLogs"; for user id 7 the prefix is
   * "user_triggers.7".
   */
  private void triggerSendLogsUserTrigger() {
    SendLogsPayload payload = new SendLogsPayload(true);
    SendLogsTrigger sendLogsTrigger = new SendLogsTrigger(payload, SendLogsTrigger.SEND_LOGS_TRIGGER_ACTION_TYPE);

    String userPrefix = "user_triggers." + userAuthManager.getUserId();
    // The same constant is both the trigger's own actionType field and the actionType argument of
    // sendItem, so the two always match.
    String actionType = SendLogsTrigger.SEND_LOGS_TRIGGER_ACTION_TYPE;
    Futures.addCallback(collectionsService.sendItem(userPrefix, actionType, gson.toJsonTree(sendLogsTrigger)),
        new FutureCallback<JsonObject>() {
          @Override
          public void onSuccess(JsonObject result) {
            Timber.d("Successfully set app.sendLogs user trigger as done");
          }

          @Override
          public void onFailure(Throwable t) {
            // A failed write is only logged; logs already sent are not affected, and nothing here
            // retries the trigger.
            Timber.w(t, "Unable to set app.sendLogs user trigger as done");
          }
        });
  }

}
