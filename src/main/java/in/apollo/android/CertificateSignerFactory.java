/*
 * Builds CertificateSigner instances for Dagger from two providers and resolves both again on
 * every get() call. The constructor asserts that the providers are non-null when assertions are
 * enabled. create is a static wrapper over the constructor.
 */
package in.apollo.android;

import dagger.internal.Factory;

import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Provider;

public final class CertificateSignerFactory implements Factory<CertificateSigner> {
  private final Provider<SigningAuthority> signingAuthorityProvider;

  private final Provider<CertStoreClient> certStoreClientProvider;

  public CertificateSignerFactory(
      javax.inject.Provider<SigningAuthority> signingAuthorityProvider,
      javax.inject.Provider<CertStoreClient> certStoreClientProvider) {
    assert signingAuthorityProvider != null;
    this.signingAuthorityProvider = signingAuthorityProvider;
    assert certStoreClientProvider != null;
    this.certStoreClientProvider = certStoreClientProvider;
  }

  @Override
  public CertificateSigner get() {
    // The argument order matches the CertificateSigner constructor: signing authority first, then
    // certificate store client.
    return new CertificateSigner(signingAuthorityProvider.get(), certStoreClientProvider.get());
  }

  public static Factory<CertificateSigner> create(
      javax.inject.Provider<SigningAuthority> signingAuthorityProvider,
      javax.inject.Provider<CertStoreClient> certStoreClientProvider) {
    return new CertificateSignerFactory(signingAuthorityProvider, certStoreClientProvider);
  }
}
