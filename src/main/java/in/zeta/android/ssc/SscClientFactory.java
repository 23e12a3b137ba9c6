/*
 * Produces SscClient objects for dependency injection. Each get or newInstance call reads both
 * providers again and builds a new client. create is the static way to obtain the factory.
 */
package in.zeta.android.ssc;

import dagger.internal.Factory;

import in.zeta.apollo.door.handy.HandyDoorApi;

/**
 * Factory for creating instances of {@link SscClient}.
 */
public final class SscClientFactory implements Factory<SscClient> {
  @Override public SscClient get() {
    return newInstance();
  }

  private final javax.inject.Provider<HandyDoorApi> handyDoorProvider;
  private final javax.inject.Provider<String> appIdProvider;

  public SscClientFactory(javax.inject.Provider<HandyDoorApi> handyDoorProvider,
                          javax.inject.Provider<String> appIdProvider) {
    assert handyDoorProvider != null;
    this.handyDoorProvider = handyDoorProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
  }

  public SscClient newInstance() {
    // Provider order follows SscClient's constructor: the door API first, then the app ID.
    return new SscClient(handyDoorProvider.get(), appIdProvider.get());
  }

  public static Factory<SscClient> create(
      javax.inject.Provider<HandyDoorApi> handyDoorProvider,
      javax.inject.Provider<String> appIdProvider) {
    return new SscClientFactory(handyDoorProvider, appIdProvider);
  }
}
