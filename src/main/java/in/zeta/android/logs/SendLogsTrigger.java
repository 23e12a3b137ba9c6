/*
 * Pairs a send-logs payload with an action type; ZetaLogsSender builds one and turns its public
 * fields into JSON with Gson.
 */
package in.zeta.android.logs;

public class SendLogsTrigger {

    public static final String SEND_LOGS_TRIGGER_ACTION_TYPE = "app.sendLogs";

    public final SendLogsPayload payload;
    public final String actionType;

    public SendLogsTrigger(SendLogsPayload payload, String actionType) {
        this.payload = payload;
        this.actionType = actionType;
    }
}
