/*
 * Dagger factory that creates the wallet door client by calling the module with the current
 * HandyDoorApi from its provider.
 */
package in.zeta.apollo.walletauth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.wallet.WalletAuthModule;
import in.zeta.apollo.wallet.WalletAuthServiceClient;

import javax.inject.Provider;

/**
 * Dagger factory for WalletAuthServiceClient. Every get() asks the module again, and a null result
 * throws.
 */
public final class WalletAuthServiceClientFactory implements Factory<WalletAuthServiceClient> {
  private final WalletAuthModule module;
  /**
   * This provider is asked again on every get(), so each call receives whatever door it hands out
   * at that moment.
   */
  private final Provider<HandyDoorApi> handyDoorProvider;

  public WalletAuthServiceClientFactory(WalletAuthModule module, Provider<HandyDoorApi> handyDoorProvider) {
    // These asserts only run when assertions are enabled.
    assert module != null;
    this.module = module;
    assert handyDoorProvider != null;
    this.handyDoorProvider = handyDoorProvider;
  }

  @Override
  public WalletAuthServiceClient get() {
    // Each call builds a new client, and nothing here caches it.
    return Preconditions.checkNotNull(module.provideWalletAuthServiceClient(handyDoorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletAuthServiceClient> create(WalletAuthModule module,
      Provider<HandyDoorApi> handyDoorProvider) {
    return new WalletAuthServiceClientFactory(module, handyDoorProvider);
  }
}
