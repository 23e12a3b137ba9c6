/*
 * Supplies a CollectionsClient by calling provideCollectionsClient on the held CollectionsModule
 * with the handyDoor API and the debug flag, both read fresh from their providers on each get().
 */
package in.zeta.apollo.migration.module;

import in.zeta.apollo.collections.CollectionsClient;
import in.zeta.apollo.door.handy.HandyDoorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CollectionsClient. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class CollectionsClientModule_ProvideCollectionsClientFactory implements Factory<CollectionsClient> {
  private final CollectionsModule module;
  private final Provider<HandyDoorApi> handyDoorProvider;
  /**
   * A boxed Boolean: the module takes Boolean as well, so a null flag passes through to
   * CollectionsClient unchanged rather than failing here.
   */
  private final Provider<Boolean> isDebugProvider;

  public CollectionsClientModule_ProvideCollectionsClientFactory(CollectionsModule module, Provider<HandyDoorApi> handyDoorProvider, Provider<Boolean> isDebugProvider) {
    assert module != null;
    this.module = module;
    assert handyDoorProvider != null;
    this.handyDoorProvider = handyDoorProvider;
    assert isDebugProvider != null;
    this.isDebugProvider = isDebugProvider;
  }

  @Override
  public CollectionsClient get() {
    // The door provider must be the one bound under the name handyDoor, matching the module's
    // qualifier; a null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideCollectionsClient(handyDoorProvider.get(), isDebugProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectionsClient> create(CollectionsModule module, Provider<HandyDoorApi> handyDoorProvider, Provider<Boolean> isDebugProvider) {
    return new CollectionsClientModule_ProvideCollectionsClientFactory(module, handyDoorProvider, isDebugProvider);
  }
}
