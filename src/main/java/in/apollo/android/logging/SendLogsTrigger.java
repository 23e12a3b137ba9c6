package in.apollo.android.logging;

/**
 * A user trigger item of the user_triggers collection that asks the app to send its logs.
 */
public class SendLogsTrigger {

    public final LogsRequest payload;
    public final String actionType;

    public SendLogsTrigger(LogsRequest payload, String actionType) {
        this.payload = payload;
        this.actionType = actionType;
    }
}
