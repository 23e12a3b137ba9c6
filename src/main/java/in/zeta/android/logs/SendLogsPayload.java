/*
 * Holds one flag, set only through the constructor, saying whether logs were sent.
 */
package in.zeta.android.logs;

public class SendLogsPayload {

  private boolean didSendLogs;

  public SendLogsPayload(boolean didSendLogs) {
    this.didSendLogs = didSendLogs;
  }

  public boolean isDidSendLogs() {
    return didSendLogs;
  }
}
