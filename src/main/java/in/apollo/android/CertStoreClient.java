package in.apollo.android;

import javax.inject.Inject;

/**
 * Client of the certificate store that CertificateSigner works with.
 */
public class CertStoreClient {

    @Inject
    public CertStoreClient() {
    }
}
