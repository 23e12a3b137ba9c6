/*
 * Dagger module that provides one transport per component, plus the door service built on it. Both
 * are built from the endpoint and SSL settings passed to the module's constructor.
 * provideTransport picks the socket factory from the SSL settings. provideDoorService wires the
 * resulting transport to the push handler and the user-agent provider.
 */
package in.zeta.apollo.door;

import android.app.Application;
import android.net.SSLCertificateSocketFactory;

import dagger.Module;
import dagger.Provides;

import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.door.model.SslSettings;
import in.zeta.apollo.push.PushMessageHandler;

import javax.inject.Singleton;
import javax.net.ssl.SSLSocketFactory;

@Module
public class DoorModule {
    private final EndpointConfig endpoint;
    private final Application application;
    private final SslSettings doorConfig;
    public DoorModule(EndpointConfig endpoint, Application application,
                      SslSettings doorConfig) {
        this.endpoint = endpoint;
        this.application = application;
        // Fails at construction when the SSL settings are missing, since provideTransport reads
        // them on every call.
        dagger.internal.Preconditions.checkNotNull(doorConfig);
        this.doorConfig = doorConfig;
    }

    /**
     * One door service per component, so the door authenticator and the requests share its
     * connection.
     */
    @Provides
    @Singleton
    public DoorService provideDoorService(ReconnectingTransport reconnectingTransport, PushMessageHandler pushMessageHandler,
                                          UAInfoProvider uaInfoGenerator) {
        return new DoorServiceImpl(reconnectingTransport, pushMessageHandler, uaInfoGenerator);
    }

    /**
     * One transport per component: the door service's connection.
     */
    @Provides
    @Singleton
    public ReconnectingTransport provideTransport()  {
        SSLSocketFactory sslSocketFactory;

        if (doorConfig.isSslPinningEnabled()) {
            // With pinning on, the factory comes from TrustKit and is keyed by the endpoint's TLS
            // host.
            sslSocketFactory = com.datatheorem.android.trustkit.TrustKit.getInstance().getSSLSocketFactory(endpoint.tlsHost);
        } else if (doorConfig.isSslEnabled()) {
            sslSocketFactory = SSLCertificateSocketFactory.getDefault(0, null);
        } else {
            sslSocketFactory = SSLCertificateSocketFactory.getDefault(0, null);
        }
        return new ReconnectingTransport(endpoint, sslSocketFactory, "ApolloDoor");
    }
}
