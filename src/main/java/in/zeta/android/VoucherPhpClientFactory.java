/*
 * Dagger factory producing a new VoucherPhpClient on each get(), resolving the door API from its
 * provider at that call; create() is a static form of the constructor.
 */
package in.zeta.android;

import dagger.internal.Factory;

import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

public final class VoucherPhpClientFactory implements Factory<VoucherPhpClient> {
  private final Provider<HandyDoorApi> handyDoorProvider;

  public VoucherPhpClientFactory(
      Provider<HandyDoorApi> handyDoorProvider) {
    assert handyDoorProvider != null;
    this.handyDoorProvider = handyDoorProvider;
  }

  @Override
  public VoucherPhpClient get() {
    return new VoucherPhpClient(
        handyDoorProvider.get());
  }

  public static Factory<VoucherPhpClient> create(
      Provider<HandyDoorApi> handyDoorProvider) {
    return new VoucherPhpClientFactory(handyDoorProvider);
  }
}
