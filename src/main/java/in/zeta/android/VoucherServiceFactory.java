/*
 * Dagger factory that constructs a new VoucherService on every get(), resolving the voucher
 * client, signing authority and user auth manager from their providers at that moment. The
 * providers are held unresolved, so whether instances are shared is decided by them; create() just
 * wraps the constructor.
 */
package in.zeta.android;

import dagger.internal.Factory;

import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class VoucherServiceFactory implements Factory<VoucherService> {
  private final Provider<VoucherPhpClient> sodexoPhpClientProvider;
  private final Provider<SigningAuthority> signingAuthorityProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;

  public VoucherServiceFactory(
      Provider<VoucherPhpClient> sodexoPhpClientProvider,
      Provider<SigningAuthority> signingAuthorityProvider,
      Provider<UserAuthManager> userAuthManagerProvider) {
    // These checks run only with assertions enabled; otherwise a null provider is accepted here
    // and fails later, when get() calls it.
    assert sodexoPhpClientProvider != null;
    this.sodexoPhpClientProvider = sodexoPhpClientProvider;
    assert signingAuthorityProvider != null;
    this.signingAuthorityProvider = signingAuthorityProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  @Override
  public VoucherService get() {
    // Argument order matches the VoucherService constructor: client, signing authority, then user
    // auth manager.
    return new VoucherService(
        sodexoPhpClientProvider.get(),
        signingAuthorityProvider.get(),
        userAuthManagerProvider.get());
  }

  public static Factory<VoucherService> create(
      Provider<VoucherPhpClient> sodexoPhpClientProvider,
      Provider<SigningAuthority> signingAuthorityProvider,
      Provider<UserAuthManager> userAuthManagerProvider) {
    return new VoucherServiceFactory(sodexoPhpClientProvider, signingAuthorityProvider, userAuthManagerProvider);
  }
}
