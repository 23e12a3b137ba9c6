/*
 * Two SSL flags where pinning only counts when SSL is on, so (false, true) reports pinning as
 * disabled.
 */
package in.zeta.apollo.door.model;

public class SslSettings {
    private final boolean enableSsl;
    private final boolean enableSslPinning;

    public SslSettings(boolean enableSsl, boolean enableSslPinning) {
        this.enableSsl = enableSsl;
        this.enableSslPinning = enableSslPinning;
    }

    public boolean isSslEnabled() {
        return enableSsl;
    }

    public boolean isSslPinningEnabled() {
        return enableSsl && enableSslPinning;
    }
}
