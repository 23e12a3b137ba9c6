/*
 * Immutable holder for the door endpoint's TLS host and port plus a compression flag.
 */
package in.zeta.apollo.door;

public final class EndpointConfig {
    public final String tlsHost;
    public final int tlsPort;
    public final boolean isCompressed;

    public EndpointConfig(String tlsHost, int tlsPort, boolean isCompressed) {
        this.tlsHost = tlsHost;
        this.tlsPort = tlsPort;
        this.isCompressed = isCompressed;
    }
}
