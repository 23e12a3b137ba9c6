/*
 * Holds a signing authority and a certificate store client, both received through the @Inject
 * constructor so that Dagger can build this class.
 */
package in.apollo.android;

import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Inject;

public class CertificateSigner {
    private SigningAuthority userSigningAuthority;
    private CertStoreClient certStoreClient;

    @Inject
    public CertificateSigner(SigningAuthority userSigningAuthority, CertStoreClient certStoreClient) {
        this.userSigningAuthority = userSigningAuthority;
        this.certStoreClient = certStoreClient;
    }
}
