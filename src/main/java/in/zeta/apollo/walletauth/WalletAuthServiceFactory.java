/*
 * Dagger factory that builds WalletAuthService by passing one value from each of seven providers
 * to the module. The constructor only stores the module and the providers. get() reads every
 * provider and calls provideWalletAuthService, then rejects a null result with an exception that
 * names the @Provides rule.
 */
package in.zeta.apollo.walletauth;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.wallet.WalletAuthModule;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.apollo.wallet.WalletAuthServiceClient;

import javax.inject.Provider;

/**
 * Dagger factory for WalletAuthService. Every get() asks the module again with fresh values from
 * the providers, and a null result throws.
 */
public final class WalletAuthServiceFactory implements Factory<WalletAuthService> {
  private final WalletAuthModule module;
  /**
   * Every field below is asked for a value on each get(), never when the factory is built.
   */
  private final Provider<Context> contextProvider;
  private final Provider<SigningAuthority> signingAuthorityProvider;
  /**
   * Supplies the door client, usually through WalletAuthServiceClientFactory, so the order in
   * which these factories are built matters.
   */
  private final Provider<WalletAuthServiceClient> walletAuthServiceClientProvider;
  private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<UAInfoProvider> uaInfoProviderProvider;
  /**
   * Supplies the pool that runs the service's future callbacks.
   */
  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  public WalletAuthServiceFactory(WalletAuthModule module, Provider<Context> contextProvider,
      Provider<SigningAuthority> signingAuthorityProvider,
      Provider<WalletAuthServiceClient> walletAuthServiceClientProvider,
      Provider<EncryptedStoreService> encryptedStoreServiceProvider,
      Provider<UserAuthManager> userAuthManagerProvider, Provider<UAInfoProvider> uaInfoProviderProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider shows up only
    // at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert signingAuthorityProvider != null;
    this.signingAuthorityProvider = signingAuthorityProvider;
    assert walletAuthServiceClientProvider != null;
    this.walletAuthServiceClientProvider = walletAuthServiceClientProvider;
    assert encryptedStoreServiceProvider != null;
    this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert uaInfoProviderProvider != null;
    this.uaInfoProviderProvider = uaInfoProviderProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
  }

  @Override
  public WalletAuthService get() {
    // Java evaluates arguments left to right, so the providers are asked in parameter order,
    // context first. Nothing is cached here, so each call makes a new service with a new key-value
    // store. A provider that throws stops the build before the module is called.
    return Preconditions.checkNotNull(module.provideWalletAuthService(contextProvider.get(),
        signingAuthorityProvider.get(), walletAuthServiceClientProvider.get(), encryptedStoreServiceProvider.get(),
        userAuthManagerProvider.get(), uaInfoProviderProvider.get(), threadPoolServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only wraps the constructor, with the same argument order.
   */
  public static Factory<WalletAuthService> create(WalletAuthModule module, Provider<Context> contextProvider,
      Provider<SigningAuthority> signingAuthorityProvider,
      Provider<WalletAuthServiceClient> walletAuthServiceClientProvider,
      Provider<EncryptedStoreService> encryptedStoreServiceProvider,
      Provider<UserAuthManager> userAuthManagerProvider, Provider<UAInfoProvider> uaInfoProviderProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider) {
    return new WalletAuthServiceFactory(module, contextProvider, signingAuthorityProvider,
        walletAuthServiceClientProvider, encryptedStoreServiceProvider, userAuthManagerProvider,
        uaInfoProviderProvider, threadPoolServiceProvider);
  }
}
