/*
 * Read-only holder for a connection's type, number and prepaid flag; the shown code has only
 * getters and no setters.
 */
package in.zeta.android.corpben.model;

public class ConnectionInfo {

    private ConnectionType connectionType;
    private String number;
    private boolean prepaid;

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public String getNumber() {
        return number;
    }

    public boolean isPrepaid() {
        return prepaid;
    }

    /**
     * Kinds of connection a ConnectionInfo can describe.
     */
    public enum ConnectionType {
        MOBILE, LANDLINE, BROADBAND, DATACARD
    }

}
