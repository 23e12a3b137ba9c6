package in.apollo.android.logging;

/**
 * Payload of the "app.sendLogs" user trigger. Once logs were sent the trigger is stored back with
 * didSendLogs set, which disables it.
 */
public class LogsRequest {

    private final boolean didSendLogs;

    public LogsRequest(boolean didSendLogs) {
        this.didSendLogs = didSendLogs;
    }

    public boolean isDisabled() {
        return didSendLogs;
    }
}
